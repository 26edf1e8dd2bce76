// Stand-in for Cataclysm's ModEffect (com.github.L_Ender.cataclysm.init.ModEffect): the effects this mod names.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.RegistryObject;

public class ModEffect {
    public static final RegistryObject<MobEffect> EFFECTGHOST_SICKNESS = reg("ghost_sickness");
    public static final RegistryObject<MobEffect> EFFECTGHOST_FORM = reg("ghost_form");

    private static RegistryObject<MobEffect> reg(String name) {
        return RegistryObject.of(new ResourceLocation("cataclysm", name), new MobEffect());
    }
}
