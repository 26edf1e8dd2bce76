// Stand-in for Minecraft's RandomSource (net.minecraft.util.RandomSource): java.util.Random with a settable seed; tests may subclass it.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource(long seed) {
        random = new Random(seed);
    }

    public static RandomSource m_216327_() {
        return new RandomSource(new Random().nextLong());
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public double m_216328_(double mean, double deviation) {
        return mean + deviation * (m_188500_() - m_188500_());
    }
}
