// Stand-in for Tinkers' Construct's MaterialId: a material's id.
package slimeknights.tconstruct.library.materials.definition;

import net.minecraft.resources.ResourceLocation;

public class MaterialId extends ResourceLocation implements MaterialVariantId {
    public MaterialId(String namespace, String path) {
        super(namespace, path);
    }

    public MaterialId(String id) {
        super(id);
    }

    public MaterialId getId() {
        return this;
    }
}
