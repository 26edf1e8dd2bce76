// Stand-in for Tinkers' Construct's IMaterialItem: an item made of one material, stored in the stack's "Material" tag.
package slimeknights.tconstruct.library.tools.part;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;

public interface IMaterialItem {
    String MATERIAL_TAG = "Material";
    MaterialId UNKNOWN_ID = new MaterialId("tconstruct", "unknown");

    static MaterialVariantId getMaterialFromStack(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(MATERIAL_TAG) ? new MaterialId(tag.m_128461_(MATERIAL_TAG)) : UNKNOWN_ID;
    }
}
