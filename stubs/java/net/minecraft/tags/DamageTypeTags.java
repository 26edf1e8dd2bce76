// Stand-in for Minecraft's DamageTypeTags (net.minecraft.tags.DamageTypeTags): only the tags this mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(new ResourceLocation("bypasses_invulnerability"));
    public static final TagKey<DamageType> f_268524_ = new TagKey<>(new ResourceLocation("is_projectile"));

    private DamageTypeTags() {
    }
}
