// Stand-in for Forge's PlayerInteractEvent (net.minecraftforge.event.entity.player): main-hand left clicks.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;

    protected PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return player.m_9236_();
    }

    public InteractionHand getHand() {
        return InteractionHand.MAIN_HAND;
    }

    public ItemStack getItemStack() {
        return player.m_21120_(getHand());
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        /**
         * Drops the position and face; Forge's event keeps both, with getters, plus its use-block
         * and use-item results.
         */
        public LeftClickBlock(Player player, BlockPos pos, Direction face) {
            super(player);
        }
    }

    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(Player player) {
            super(player);
        }
    }
}
