// Stand-in for Cataclysm's ScreenShake_Entity (com.github.L_Ender.cataclysm.entity.effect): a shake marker added to the level.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ScreenShake_Entity extends Entity {
    private float radius;
    private int duration;

    public ScreenShake_Entity(EntityType<? extends ScreenShake_Entity> type, Level level) {
        super(type, level);
    }

    public ScreenShake_Entity(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
        this(ModEntities.SCREEN_SHAKE.get(), level);
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.radius = radius;
        this.duration = duration;
    }

    /** Adds a shake on the server side only; a client level adds no entities, as in Minecraft. */
    public static void ScreenShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
        if (!level.f_46443_) {
            level.m_7967_(new ScreenShake_Entity(level, pos, radius, magnitude, duration, fadeDuration));
        }
    }

    public float getRadius() { return radius; }

    public int getDuration() { return duration; }

}
