// Stand-in for Tinkers' Construct's BlockInteractionModifierHook: using the tool on a block.
package slimeknights.tconstruct.library.modifiers.hook.interaction;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/**
 * Lacks the public interface's afterBlockUse; beforeBlockUse passes, as there.
 */
public interface BlockInteractionModifierHook {
    default InteractionResult beforeBlockUse(IToolStackView tool, ModifierEntry modifier, UseOnContext context, InteractionSource source) {
        return InteractionResult.PASS;
    }
}
