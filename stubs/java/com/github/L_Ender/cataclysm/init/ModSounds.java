// Stand-in for Cataclysm's ModSounds (com.github.L_Ender.cataclysm.init.ModSounds): the sounds this mod names.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final RegistryObject<SoundEvent> FLAME_BURST = reg("flame_burst");
    public static final RegistryObject<SoundEvent> SWORD_STOMP = reg("sword_stomp");
    public static final RegistryObject<SoundEvent> EXPLOSION = reg("explosion");
    public static final RegistryObject<SoundEvent> HARBINGER_LASER = reg("harbinger_laser");

    private static RegistryObject<SoundEvent> reg(String name) {
        ResourceLocation id = new ResourceLocation("cataclysm", name);
        return RegistryObject.of(id, new SoundEvent(id));
    }
}
