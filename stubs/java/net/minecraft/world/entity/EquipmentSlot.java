// Stand-in for Minecraft's EquipmentSlot (net.minecraft.world.entity.EquipmentSlot): only what this mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
