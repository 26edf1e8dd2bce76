/*
 * Laser beam projectile that carries a Tinkers power value and a scale, with damage taken as power
 * times scale. The constructor and setPower both derive damage from the pair. The save and load
 * methods write and read both values; when no power was saved, it is rebuilt from damage and
 * scale.
 */
package org.hp.tinkers_of_cataclysm.entity;

import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.entity.ProjectileWithPower;

public class GatlingLaserBeamEntity extends Laser_Beam_Entity implements ProjectileWithPower {
    private float power;
    private float powerScale = 1.0F;

    public GatlingLaserBeamEntity(LivingEntity shooter, Vec3 direction, Level level, float power, float powerScale) {
        // Damage handed to the parent is power times scale, but never below 0.5, so power 0.2 at
        // scale 1 gives 0.5 rather than 0.2.
        super(shooter, direction, level, Math.max(0.5F, power * powerScale));
        this.power = power;
        // A scale of zero or below falls back to 1, which also keeps the division in the load
        // method from dividing by zero.
        this.powerScale = powerScale > 0.0F ? powerScale : 1.0F;
    }

    @Override
    public float getPower() {
        return this.power;
    }

    public void setPower(float power) {
        this.power = power;
        // Unlike the constructor, the floor here is 0, so power 0.2 at scale 2 gives damage 0.4.
        this.setDamage(Math.max(0.0F, power * this.powerScale));
    }

    @Override
    public float getDamage() {
        return super.getDamage();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("tic_power", this.power);
        compound.m_128350_("tic_power_scale", this.powerScale);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Scale is read before power so that the fallback division below uses the loaded scale.
        if (compound.m_128425_("tic_power_scale", 5)) {
            float loadedScale = compound.m_128457_("tic_power_scale");
            this.powerScale = loadedScale > 0.0F ? loadedScale : 1.0F;
        }
        if (compound.m_128425_("tic_power", 5)) {
            this.power = compound.m_128457_("tic_power");
        } else {
            // When no power was saved, power is damage over scale, so damage 6 at scale 2 gives 3.
            this.power = this.getDamage() / this.powerScale;
        }
    }
}
