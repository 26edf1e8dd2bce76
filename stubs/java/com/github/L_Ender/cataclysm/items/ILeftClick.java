// Stand-in for Cataclysm's ILeftClick (com.github.L_Ender.cataclysm.items.ILeftClick): only what this mod calls.
package com.github.L_Ender.cataclysm.items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ILeftClick {
    boolean onLeftClick(ItemStack stack, LivingEntity attacker);
}
