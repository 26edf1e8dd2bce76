// Stand-in for Tinkers' Construct's LimbMaterialStats: only its stat type id.
package slimeknights.tconstruct.tools.stats;

import slimeknights.tconstruct.library.materials.stats.MaterialStatsId;

public final class LimbMaterialStats {
    public static final MaterialStatsId ID = new MaterialStatsId("tconstruct", "limb");

    private LimbMaterialStats() {
    }
}
