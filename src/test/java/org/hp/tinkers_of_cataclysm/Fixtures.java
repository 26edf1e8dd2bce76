package org.hp.tinkers_of_cataclysm;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

/**
 * Levels, players and tool stacks as the host would hand them to the mod.
 */
public final class Fixtures {
    private Fixtures() {
    }

    public static ServerLevel serverLevel() {
        return new ServerLevel(new MinecraftServer());
    }

    /** A survival player added to the level, holding the stack in the main hand. */
    public static ServerPlayer player(ServerLevel level, ItemStack mainHand) {
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        player.m_21008_(InteractionHand.MAIN_HAND, mainHand);
        return player;
    }

    /** A tool stack of the item with 100 durability; modifiers, materials and stats are added on ToolStack.from. */
    public static ItemStack tool(Item item) {
        ItemStack stack = new ItemStack(item);
        ToolStack.from(stack).setStat(ToolStats.DURABILITY, 100);
        return stack;
    }
}
