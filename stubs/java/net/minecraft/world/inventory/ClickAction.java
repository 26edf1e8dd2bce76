// Stand-in for Minecraft's ClickAction (net.minecraft.world.inventory.ClickAction): only what this mod calls.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
