// Stand-in for ForgeMod (net.minecraftforge.common.ForgeMod): Forge's entity reach attribute.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    /**
     * Plain Attribute here, unbounded; Forge's reach attribute is ranged from 0 to 1024.
     */
    public static final RegistryObject<Attribute> ENTITY_REACH =
            RegistryObject.of(new ResourceLocation("forge", "entity_reach"), new Attribute("forge.entity_reach", 3.0D));

    private ForgeMod() {
    }
}
