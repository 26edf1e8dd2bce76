// Stand-in for hpslib's StructureEyeRegistry (org.hp.hpslib.tinkers.structure.StructureEyeRegistry): keeps the registered eyes by id.
package org.hp.hpslib.tinkers.structure;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureEyeRegistry {
    public record Eye(ResourceLocation id, TagKey<Structure> structures, String translationKey) {
    }

    private static final Map<ResourceLocation, Eye> EYES = new LinkedHashMap<>();

    /** A second registration under the same id replaces the first. */
    public static synchronized void register(ResourceLocation id, TagKey<Structure> structures, String translationKey) {
        EYES.put(id, new Eye(id, structures, translationKey));
    }

    public static synchronized List<Eye> getEyes() {
        return List.copyOf(EYES.values());
    }
}
