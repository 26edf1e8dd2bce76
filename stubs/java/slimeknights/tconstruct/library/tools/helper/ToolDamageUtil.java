// Stand-in for Tinkers' Construct's ToolDamageUtil: damages a tool (no sound or animation).
package slimeknights.tconstruct.library.tools.helper;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public final class ToolDamageUtil {
    private ToolDamageUtil() {
    }

    /** Adds the damage; true when this broke the tool. */
    public static boolean damageAnimated(IToolStackView tool, int amount, LivingEntity entity, InteractionHand hand) {
        if (amount <= 0 || tool.isBroken()) {
            return false;
        }
        tool.setDamage(tool.getDamage() + amount);
        return tool.isBroken();
    }
}
