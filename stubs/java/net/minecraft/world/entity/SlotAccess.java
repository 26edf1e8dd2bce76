// Stand-in for Minecraft's SlotAccess (net.minecraft.world.entity.SlotAccess): only the type (the mod passes it on).
package net.minecraft.world.entity;

public interface SlotAccess {
}
