// Stand-in for Cataclysm's Cursed_Sandstorm_Entity (com.github.L_Ender.cataclysm.entity.projectile): keeps shooter, motion, damage, target, setup.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * This stub has no tick logic, so the sandstorm neither moves nor damages its target or anything
 * else, unlike Cataclysm's projectile.
 */
public class Cursed_Sandstorm_Entity extends Projectile {
    private float damage;
    private LivingEntity target;
    private int up;

    public Cursed_Sandstorm_Entity(EntityType<? extends Cursed_Sandstorm_Entity> type, Level level) {
        super(type, level);
    }

    public Cursed_Sandstorm_Entity(LivingEntity shooter, double dx, double dy, double dz, Level level, float damage,
                                   LivingEntity target) {
        this(ModEntities.CURSED_SANDSTORM.get(), level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
        m_20256_(new Vec3(dx, dy, dz));
        this.damage = damage;
        this.target = target;
    }

    public void setUp(int ticks) { this.up = ticks; }

    public int getUp() { return up; }

    public float getDamage() { return damage; }

    public LivingEntity getTarget() { return target; }
}
