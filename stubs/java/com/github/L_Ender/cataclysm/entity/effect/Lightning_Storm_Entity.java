// Stand-in for Cataclysm's Lightning_Storm_Entity (com.github.L_Ender.cataclysm.entity.effect): keeps its position, warm-up, damages and owner.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Lightning_Storm_Entity extends Entity {
    private int warmupDelay;
    private float damage, hpDamage;
    private LivingEntity owner;

    public Lightning_Storm_Entity(EntityType<? extends Lightning_Storm_Entity> type, Level level) {
        super(type, level);
    }

    /**
     * The size argument is dropped and nothing ticks, so no storm ever strikes; Cataclysm's entity
     * uses its size and deals damage once its warm-up ends.
     */
    public Lightning_Storm_Entity(Level level, double x, double y, double z, float yRot, int warmupDelay, float damage,
                                  float hpDamage, LivingEntity owner, float size) {
        this(ModEntities.LIGHTNING_STORM.get(), level);
        m_6034_(x, y, z);
        m_146922_(yRot);
        this.warmupDelay = warmupDelay;
        this.damage = damage;
        this.hpDamage = hpDamage;
        this.owner = owner;
    }

    public int getWarmupDelay() { return warmupDelay; }

    public float getDamage() { return damage; }

    public float getHpDamage() { return hpDamage; }

    public LivingEntity getOwner() { return owner; }
}
