// Stand-in for Cataclysm's ModParticle (com.github.L_Ender.cataclysm.init.ModParticle): the particle types this mod names.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

public class ModParticle {
    public static final RegistryObject<SimpleParticleType> LIGHTNING_EXPLODE = reg("lightning_explode");
    public static final RegistryObject<SimpleParticleType> CURSED_ALGIZ = reg("cursed_algiz");

    private static RegistryObject<SimpleParticleType> reg(String name) {
        return RegistryObject.of(new ResourceLocation("cataclysm", name), new SimpleParticleType());
    }
}
