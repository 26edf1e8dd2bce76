// Stand-in for Minecraft's TagKey (net.minecraft.tags.TagKey): a tag id, equal by id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
