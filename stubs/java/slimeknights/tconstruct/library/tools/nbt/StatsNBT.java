// Stand-in for Tinkers' Construct's StatsNBT: a tool's stats, each stat's default when absent.
package slimeknights.tconstruct.library.tools.nbt;

import net.minecraft.nbt.CompoundTag;

import slimeknights.tconstruct.library.tools.stat.FloatToolStat;

public class StatsNBT {
    private final CompoundTag tag;

    public StatsNBT(CompoundTag tag) {
        this.tag = tag;
    }

    public float get(FloatToolStat stat) {
        return tag != null && tag.m_128441_(stat.getName()) ? tag.m_128457_(stat.getName()) : stat.getDefaultValue();
    }
}
