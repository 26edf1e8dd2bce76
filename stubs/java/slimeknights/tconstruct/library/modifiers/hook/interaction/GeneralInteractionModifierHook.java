// Stand-in for Tinkers' Construct's GeneralInteractionModifierHook: right/left click use, with the active modifier kept in the tool's persistent data.
package slimeknights.tconstruct.library.modifiers.hook.interaction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface GeneralInteractionModifierHook {
    ResourceLocation KEY_ACTIVE_MODIFIER = new ResourceLocation("tconstruct", "active_modifier");

    default InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source) {
        return InteractionResult.PASS;
    }

    default int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        return 0;
    }

    default UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.NONE;
    }

    default void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    }

    default void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    }

    static void startUsing(IToolStackView tool, ModifierId modifier, LivingEntity living, InteractionHand hand) {
        tool.getPersistentData().putString(KEY_ACTIVE_MODIFIER, modifier.toString());
        living.m_6672_(hand);
    }

    static void finishUsing(IToolStackView tool) {
        tool.getPersistentData().remove(KEY_ACTIVE_MODIFIER);
    }

    static ModifierEntry getActiveModifier(IToolStackView tool) {
        String active = tool.getPersistentData().getString(KEY_ACTIVE_MODIFIER);
        for (ModifierEntry entry : tool.getModifierList()) {
            if (entry.getId().toString().equals(active)) {
                return entry;
            }
        }
        return ModifierEntry.EMPTY;
    }
}
