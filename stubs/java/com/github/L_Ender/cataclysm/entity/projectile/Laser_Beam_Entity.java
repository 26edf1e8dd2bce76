// Stand-in for Cataclysm's Laser_Beam_Entity (com.github.L_Ender.cataclysm.entity.projectile): keeps shooter, direction and damage.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Laser_Beam_Entity extends Projectile {
    public double accelerationPower = 0.1D;
    private Vec3 direction = Vec3.f_82478_;
    private float damage;

    public Laser_Beam_Entity(EntityType<? extends Laser_Beam_Entity> type, Level level) {
        super(type, level);
    }

    /**
     * Motion is set once from the direction times accelerationPower, but with no tick the beam
     * never flies or hits, unlike Cataclysm's beam, which travels and damages what it strikes.
     */
    public Laser_Beam_Entity(LivingEntity shooter, Vec3 direction, Level level, float damage) {
        this(ModEntities.LASER_BEAM.get(), level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
        this.direction = direction;
        m_20256_(direction.m_82490_(accelerationPower));
        this.damage = damage;
    }

    public Vec3 getDirection() { return direction; }

    public float getDamage() { return damage; }

    public void setDamage(float damage) { this.damage = damage; }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Damage", damage);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        damage = tag.m_128457_("Damage");
    }
}
