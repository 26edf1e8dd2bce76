// Stand-in for Cataclysm's ModItems (com.github.L_Ender.cataclysm.init.ModItems): the items this mod names, as plain Items.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final RegistryObject<Item> CURSIUM_HELMET = reg("cursium_helmet");
    public static final RegistryObject<Item> CURSIUM_BOOTS = reg("cursium_boots");
    public static final RegistryObject<Item> TIDAL_CLAWS = reg("tidal_claws");

    private static RegistryObject<Item> reg(String name) {
        return RegistryObject.of(new ResourceLocation("cataclysm", name), new Item(new Item.Properties()));
    }
}
