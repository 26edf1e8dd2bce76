// Stand-in for Cataclysm's RingParticleOptions (com.github.L_Ender.cataclysm.client.particle.Options): keeps its arguments.
package com.github.L_Ender.cataclysm.client.particle.Options;

import net.minecraft.core.particles.ParticleOptions;

public record RingParticleOptions(float yaw, float pitch, int duration, int r, int g, int b, float a, float scale,
                                  boolean facesCamera, int behavior) implements ParticleOptions {
}
