// Stand-in for Tinkers' Construct's MaterialRegistry: the known materials and the stat types each has (a few host materials by default).
package slimeknights.tconstruct.library.materials;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import slimeknights.tconstruct.library.materials.definition.MaterialId;
import slimeknights.tconstruct.library.materials.stats.MaterialStatsId;
import slimeknights.tconstruct.tools.stats.HeadMaterialStats;
import slimeknights.tconstruct.tools.stats.LimbMaterialStats;

public final class MaterialRegistry {
    private static final Map<MaterialId, Set<MaterialStatsId>> MATERIALS = new LinkedHashMap<>();
    static {
        register(new MaterialId("tconstruct", "wood"), HeadMaterialStats.ID, LimbMaterialStats.ID);
        register(new MaterialId("tconstruct", "iron"), HeadMaterialStats.ID);
        register(new MaterialId("tconstruct", "slimewood"), LimbMaterialStats.ID);
    }

    private MaterialRegistry() {
    }

    public static void register(MaterialId material, MaterialStatsId... statTypes) {
        MATERIALS.put(material, Set.of(statTypes));
    }

    /** The live map, in registration order. */
    public static Map<MaterialId, Set<MaterialStatsId>> getMaterials() {
        return MATERIALS;
    }
}
