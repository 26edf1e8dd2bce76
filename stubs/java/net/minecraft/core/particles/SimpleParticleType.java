// Stand-in for Minecraft's SimpleParticleType (net.minecraft.core.particles.SimpleParticleType): a particle kind without options.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
