// Stand-in for Minecraft's Attributes (net.minecraft.world.entity.ai.attributes.Attributes): the attributes this mod and the stand-ins name.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0);

    private Attributes() {
    }
}
