// Stand-in for Minecraft's UseOnContext (net.minecraft.world.item.context.UseOnContext): a use of an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;

    /**
     * Stores neither the hit nor the held stack, both of which Minecraft's context keeps from
     * construction on.
     */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
    }

    public Player m_43723_() {
        return player;
    }

    public ItemStack m_43722_() {
        return player == null ? ItemStack.f_41583_ : player.m_21120_(hand);
    }
}
