// Stand-in for Cataclysm's Spark_Entity (com.github.L_Ender.cataclysm.entity.projectile): keeps shooter and damage settings.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * The area damage and radius are stored but never used, and with no impact handling nothing is
 * hurt, unlike Cataclysm's spark.
 */
public class Spark_Entity extends Projectile {
    private float damage, areaDamage, areaRadius;

    public Spark_Entity(EntityType<? extends Spark_Entity> type, Level level) {
        super(type, level);
    }

    public Spark_Entity(Level level, LivingEntity shooter) {
        this(ModEntities.SPARK.get(), level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_());
    }

    public void setDamage(float damage) { this.damage = damage; }

    public void setAreaDamage(float areaDamage) { this.areaDamage = areaDamage; }

    public void setAreaRadius(float areaRadius) { this.areaRadius = areaRadius; }

    public float getDamage() { return damage; }

}
