// Stand-in for Tinkers' Construct's ConditionalStatModifierHook: the stat as seen by the holder (here the tool's stat).
package slimeknights.tconstruct.library.modifiers.hook.build;

import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.stat.FloatToolStat;

public interface ConditionalStatModifierHook {
    static float getModifiedStat(IToolStackView tool, LivingEntity living, FloatToolStat stat) {
        return tool.getStats().get(stat);
    }
}
