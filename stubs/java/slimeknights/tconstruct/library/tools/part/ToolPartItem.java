// Stand-in for Tinkers' Construct's ToolPartItem: a tool part made of a material with the given stat type.
package slimeknights.tconstruct.library.tools.part;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.materials.MaterialRegistry;
import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;
import slimeknights.tconstruct.library.materials.stats.MaterialStatsId;

public class ToolPartItem extends Item implements IMaterialItem {
    private final MaterialStatsId materialStatId;

    public ToolPartItem(Item.Properties properties, MaterialStatsId materialStatId) {
        super(properties);
        this.materialStatId = materialStatId;
    }

    public ItemStack withMaterial(MaterialVariantId material) {
        ItemStack stack = new ItemStack(this);
        stack.m_41784_().m_128359_(MATERIAL_TAG, material.getId().toString());
        return stack;
    }

    /** One stack per registered material that has this part's stat type (only showOnlyMaterial if not empty). */
    public void addVariants(Consumer<ItemStack> items, String showOnlyMaterial) {
        for (Map.Entry<MaterialId, Set<MaterialStatsId>> material : MaterialRegistry.getMaterials().entrySet()) {
            if (material.getValue().contains(materialStatId) && (showOnlyMaterial.isEmpty() || showOnlyMaterial.equals(material.getKey().toString()))) {
                items.accept(withMaterial(material.getKey()));
            }
        }
    }
}
