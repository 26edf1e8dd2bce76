// Stand-in for Minecraft's EntityDataSerializer (net.minecraft.network.syncher.EntityDataSerializer): only the type of a data value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
