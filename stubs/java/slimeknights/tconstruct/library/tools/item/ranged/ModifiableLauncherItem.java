// Stand-in for Tinkers' Construct's ModifiableLauncherItem: a modifiable ranged weapon with its ammo predicate and range.
package slimeknights.tconstruct.library.tools.item.ranged;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;

public abstract class ModifiableLauncherItem extends ModifiableItem {
    public ModifiableLauncherItem(Properties properties, ToolDefinition toolDefinition) {
        super(properties, toolDefinition);
    }

    public abstract Predicate<ItemStack> m_6437_();

    public abstract int m_6615_();
}
