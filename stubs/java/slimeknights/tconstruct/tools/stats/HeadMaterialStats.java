// Stand-in for Tinkers' Construct's HeadMaterialStats: only its stat type id.
package slimeknights.tconstruct.tools.stats;

import slimeknights.tconstruct.library.materials.stats.MaterialStatsId;

public final class HeadMaterialStats {
    public static final MaterialStatsId ID = new MaterialStatsId("tconstruct", "head");

    private HeadMaterialStats() {
    }
}
