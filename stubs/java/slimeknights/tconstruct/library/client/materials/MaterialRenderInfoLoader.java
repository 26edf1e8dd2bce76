// Stand-in for Tinkers' Construct's MaterialRenderInfoLoader: material render info from a map tests fill.
package slimeknights.tconstruct.library.client.materials;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.definition.MaterialVariantId;

public class MaterialRenderInfoLoader {
    public static final MaterialRenderInfoLoader INSTANCE = new MaterialRenderInfoLoader();
    private final Map<MaterialId, MaterialRenderInfo> renderInfos = new HashMap<>();

    public void put(MaterialVariantId material, int vertexColor) {
        // Entries are keyed by base material, so all variants share one entry; the real loader
        // fills itself from resource-pack files.
        renderInfos.put(material.getId(), new MaterialRenderInfo(vertexColor));
    }

    public Optional<MaterialRenderInfo> getRenderInfo(MaterialVariantId material) {
        return Optional.ofNullable(renderInfos.get(material.getId()));
    }
}
