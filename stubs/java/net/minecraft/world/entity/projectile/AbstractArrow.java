// Stand-in for Minecraft's AbstractArrow (net.minecraft.world.entity.projectile.AbstractArrow): base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;

    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft also lets an arrow that a player shoots be picked up; there is no pickup rule
     * here.
     */
    public AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1F, shooter.m_20189_());
        m_5602_(shooter);
    }

    public double m_36789_() {
        return baseDamage;
    }

    public void m_36781_(double damage) {
        baseDamage = damage;
    }
}
