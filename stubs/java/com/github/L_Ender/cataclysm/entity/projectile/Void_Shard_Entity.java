// Stand-in for Cataclysm's Void_Shard_Entity (com.github.L_Ender.cataclysm.entity.projectile): keeps owner, position, motion, ignored entity.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Void_Shard_Entity extends Projectile {
    private Entity ignored;

    public Void_Shard_Entity(EntityType<? extends Void_Shard_Entity> type, Level level) {
        super(type, level);
    }

    public Void_Shard_Entity(Level level, LivingEntity owner, double x, double y, double z, Vec3 motion, Entity ignored) {
        this(ModEntities.VOID_SHARD.get(), level);
        m_5602_(owner);
        m_6034_(x, y, z);
        m_20256_(motion);
        this.ignored = ignored;
    }

    public Entity getIgnored() { return ignored; }
}
