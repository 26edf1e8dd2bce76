// Stand-in for Cataclysm's Flame_Strike_Entity (com.github.L_Ender.cataclysm.entity.effect): keeps its constructor arguments.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * This stub has no tick logic, so wait, delay and duration never count down and nothing within the
 * radius takes damage, unlike Cataclysm's flame strike.
 */
public class Flame_Strike_Entity extends Entity {
    private float rotation, radius, damage, hpDamage;
    private int duration, wait, delay;
    private boolean soul;
    private LivingEntity owner;

    public Flame_Strike_Entity(EntityType<? extends Flame_Strike_Entity> type, Level level) {
        super(type, level);
    }

    public Flame_Strike_Entity(Level level, double x, double y, double z, float rotation, int duration, int wait, int delay,
                               float radius, float damage, float hpDamage, boolean soul, LivingEntity owner) {
        this(ModEntities.FLAME_STRIKE.get(), level);
        m_6034_(x, y, z);
        this.rotation = rotation;
        this.duration = duration;
        this.wait = wait;
        this.delay = delay;
        this.radius = radius;
        this.damage = damage;
        this.hpDamage = hpDamage;
        this.soul = soul;
        this.owner = owner;
    }

    public float getRotation() { return rotation; }

    public int getDuration() { return duration; }

    public int getWait() { return wait; }

    public int getDelay() { return delay; }

    public float getRadius() { return radius; }

    public float getDamage() { return damage; }

    public float getHpDamage() { return hpDamage; }

    public boolean isSoul() { return soul; }

    public LivingEntity getOwner() { return owner; }
}
