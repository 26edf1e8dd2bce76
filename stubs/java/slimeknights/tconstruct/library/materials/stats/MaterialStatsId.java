// Stand-in for Tinkers' Construct's MaterialStatsId: the id of a material stat type (head, limb, ...).
package slimeknights.tconstruct.library.materials.stats;

import net.minecraft.resources.ResourceLocation;

public class MaterialStatsId extends ResourceLocation {
    public MaterialStatsId(String namespace, String path) {
        super(namespace, path);
    }
}
