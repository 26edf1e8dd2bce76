// Stand-in for Minecraft's CreativeModeTab (net.minecraft.world.item.CreativeModeTab): a tab known by its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTab {
    private final ResourceLocation id;

    public CreativeModeTab(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CreativeModeTab[" + id + "]";
    }
}
