// Stand-in for Cataclysm's Void_Rune_Entity (com.github.L_Ender.cataclysm.entity.projectile): keeps its constructor arguments.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Void_Rune_Entity extends Entity {
    private float rotation, damage;
    private int warmupDelay;
    private LivingEntity owner;

    public Void_Rune_Entity(EntityType<? extends Void_Rune_Entity> type, Level level) {
        super(type, level);
    }

    public Void_Rune_Entity(Level level, double x, double y, double z, float rotation, int warmupDelay, float damage,
                            LivingEntity owner) {
        this(ModEntities.VOID_RUNE.get(), level);
        m_6034_(x, y, z);
        this.rotation = rotation;
        this.warmupDelay = warmupDelay;
        this.damage = damage;
        this.owner = owner;
    }

    public float getRotation() { return rotation; }

    public int getWarmupDelay() { return warmupDelay; }

    public float getDamage() { return damage; }

    public LivingEntity getOwner() { return owner; }
}
