// Stand-in for Minecraft's MobEffects (net.minecraft.world.effect.MobEffects): the effects this mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19606_ = new MobEffect("effect.minecraft.resistance");
    public static final MobEffect f_19619_ = new MobEffect("effect.minecraft.glowing");

    private MobEffects() {
    }
}
