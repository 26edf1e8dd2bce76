// Stand-in for Minecraft's DamageType (net.minecraft.world.damagesource.DamageType): only the type, for damage type tags.
package net.minecraft.world.damagesource;

public class DamageType {
}
