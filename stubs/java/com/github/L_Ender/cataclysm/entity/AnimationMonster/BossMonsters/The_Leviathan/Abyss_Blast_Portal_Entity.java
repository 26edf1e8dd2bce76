// Stand-in for Cataclysm's Abyss_Blast_Portal_Entity (com.github.L_Ender.cataclysm.entity...The_Leviathan): keeps its constructor arguments.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * This stub has no tick logic, so its warm-up never counts down and it never deals its damage,
 * unlike Cataclysm's portal, which acts after the warm-up.
 */
public class Abyss_Blast_Portal_Entity extends Entity {
    private int warmupDelay;
    private float damage, hpDamage;
    private LivingEntity owner;

    public Abyss_Blast_Portal_Entity(EntityType<? extends Abyss_Blast_Portal_Entity> type, Level level) {
        super(type, level);
    }

    public Abyss_Blast_Portal_Entity(Level level, double x, double y, double z, float yRot, int warmupDelay, float damage,
                                     float hpDamage, LivingEntity owner) {
        this(ModEntities.ABYSS_BLAST_PORTAL.get(), level);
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
