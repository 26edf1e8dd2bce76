// Stand-in for Minecraft's Mob (net.minecraft.world.entity.Mob): only the type (concrete here, so tests can make one).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
