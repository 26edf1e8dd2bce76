// Stand-in for Tinkers' Construct's ToolBuildHandler: builds a tool stack per material for creative tabs.
package slimeknights.tconstruct.library.tools.helper;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.materials.MaterialRegistry;
import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public final class ToolBuildHandler {
    /** Stand-in tools have four parts (the mod's renderers read material indices 0..3). */
    public static final int PARTS = 4;

    private ToolBuildHandler() {
    }

    /** One tool made all of each registered material (only showOnlyMaterial if not empty); a bare tool if none matches. */
    public static void addVariants(Consumer<ItemStack> items, IModifiable item, String showOnlyMaterial) {
        boolean added = false;
        for (MaterialId material : MaterialRegistry.getMaterials().keySet()) {
            if (showOnlyMaterial.isEmpty() || showOnlyMaterial.equals(material.toString())) {
                ItemStack stack = new ItemStack(item.m_5456_());
                ToolStack.from(stack).setMaterials(material, material, material, material);
                items.accept(stack);
                added = true;
            }
        }
        if (!added) {
            items.accept(new ItemStack(item.m_5456_()));
        }
    }
}
