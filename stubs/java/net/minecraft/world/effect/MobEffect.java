// Stand-in for Minecraft's MobEffect (net.minecraft.world.effect.MobEffect): an effect kind, named for tests.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;

    public MobEffect() {
        this("effect");
    }

    public MobEffect(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
