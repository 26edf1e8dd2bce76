// Stand-in for Tinkers' Construct's ModifierUtil: tool actions and shot inaccuracy.
package slimeknights.tconstruct.library.tools.helper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.stat.ToolStats;
import slimeknights.tconstruct.tools.TinkerModifiers;

public final class ModifierUtil {
    private ModifierUtil() {
    }

    /** Only shield blocking, given by the blocking modifier on an unbroken tool. */
    public static boolean canPerformAction(IToolStackView tool, ToolAction action) {
        return !tool.isBroken() && ToolActions.SHIELD_BLOCK.equals(action) && tool.getModifierLevel(TinkerModifiers.blocking.getId()) > 0;
    }

    /** 0 at accuracy 1 (the default), growing as accuracy drops. */
    public static float getInaccuracy(IToolStackView tool, LivingEntity living) {
        return Math.max(0, 3 * (1 - tool.getStats().get(ToolStats.ACCURACY)));
    }
}
