// Stand-in for Tinkers' Construct's IToolStackView: read/write view of a tool's data.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

import slimeknights.tconstruct.library.materials.definition.MaterialVariant;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public interface IToolStackView {
    Item getItem();

    boolean hasTag(TagKey<Item> tag);

    List<MaterialVariant> getMaterials();

    ModifierNBT getModifiers();

    List<ModifierEntry> getModifierList();

    int getModifierLevel(ModifierId modifier);

    StatsNBT getStats();

    ModDataNBT getPersistentData();

    int getDamage();

    void setDamage(int damage);

    int getMaxDamage();

    default boolean isBroken() {
        return getDamage() >= getMaxDamage();
    }
}
