// Stand-in for Minecraft's Slot (net.minecraft.world.inventory.Slot): one slot of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int index;

    /**
     * The x and y screen positions are dropped here; Minecraft's Slot keeps them.
     */
    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(index);
    }

    public boolean m_150651_(Player player) {
        return true;
    }
}
