// Stand-in for Minecraft's Structure (net.minecraft.world.level.levelgen.structure.Structure): only the type, for structure tags.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
