// Stand-in for Cataclysm's Sandstorm_Projectile (com.github.L_Ender.cataclysm.entity.projectile): keeps shooter, motion, damage and state.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * This stub has no tick logic, so the projectile never moves or deals its damage, and its state
 * changes nothing, unlike Cataclysm's sandstorm.
 */
public class Sandstorm_Projectile extends Projectile {
    private float damage;
    private int state;

    public Sandstorm_Projectile(EntityType<? extends Sandstorm_Projectile> type, Level level) {
        super(type, level);
    }

    public Sandstorm_Projectile(LivingEntity shooter, double dx, double dy, double dz, Level level, float damage) {
        this(ModEntities.SANDSTORM_PROJECTILE.get(), level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
        m_20256_(new Vec3(dx, dy, dz));
        this.damage = damage;
    }

    public void setState(int state) { this.state = state; }

    public int getState() { return state; }

    public float getDamage() { return damage; }
}
