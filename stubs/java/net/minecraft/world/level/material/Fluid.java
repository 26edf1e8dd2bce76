// Stand-in for Minecraft's Fluid (net.minecraft.world.level.material.Fluid): only the base type.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
