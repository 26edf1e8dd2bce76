// Stand-in for Minecraft's EntityType (net.minecraft.world.entity.EntityType): a factory of entities.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new);
    /**
     * This type builds a Player here, while Minecraft's player type creates nothing and gives
     * null.
     */
    public static final EntityType<Player> f_20532_ = new EntityType<>((type, level) -> new Player(level));
    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }
}
