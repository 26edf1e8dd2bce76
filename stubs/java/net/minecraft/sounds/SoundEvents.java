// Stand-in for Minecraft's SoundEvents (net.minecraft.sounds.SoundEvents): the sounds this mod names, each a distinct event named after its field.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11687_ = sound("f_11687_");
    public static final SoundEvent f_11797_ = sound("f_11797_");
    public static final SoundEvent f_11913_ = sound("f_11913_");
    public static final SoundEvent f_12376_ = sound("f_12376_");
    public static final SoundEvent f_12513_ = sound("f_12513_");

    private SoundEvents() {
    }

    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
