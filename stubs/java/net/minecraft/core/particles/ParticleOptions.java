// Stand-in for Minecraft's ParticleOptions (net.minecraft.core.particles.ParticleOptions): only the type.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
