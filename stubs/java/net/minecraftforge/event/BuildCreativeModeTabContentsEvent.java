// Stand-in for Forge's BuildCreativeModeTabContentsEvent (net.minecraftforge.event): collects one tab's stacks.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final List<ItemStack> stacks = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
        this.tab = tab;
    }

    public CreativeModeTab getTab() {
        return tab;
    }

    /**
     * No tab visibility is kept here; the game's one-argument accept files the stack as visible in
     * both parent and search tabs.
     */
    public void m_246342_(ItemStack stack) {
        stacks.add(stack);
    }

    public void m_246326_(ItemLike item) {
        m_246342_(new ItemStack(item.m_5456_()));
    }

    /** The stacks accepted so far, in order. */
    public List<ItemStack> getStacks() {
        return stacks;
    }
}
