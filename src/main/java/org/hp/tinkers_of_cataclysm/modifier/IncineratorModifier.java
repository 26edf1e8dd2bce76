/*
 * Lets a tool carrying this modifier be held like a bow; when released after charging, it sends a
 * line of ten flame strikes out from the player. onToolUse starts the use, onUsingTick plays a
 * sound at the moment the charge completes, and onStoppedUsing spawns the strikes. Each strike
 * sits on the first supporting surface found by scanning down from one block above the player. The
 * item cooldown, screen shake and a second sound follow only if at least one strike spawned. Tools
 * whose item is TheIncineratorItem are passed over by this modifier.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.hp.tinkers_of_cataclysm.item.TheIncineratorItem;
import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class IncineratorModifier extends NoLevelsModifier implements GeneralInteractionModifierHook {
    /**
     * Elapsed use ticks needed before release fires the strikes.
     */
    private static final int CHARGE_TICKS = 60;
    private static final int STRIKE_COUNT = 10;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player,
                                       InteractionHand hand, InteractionSource source) {
        // TheIncineratorItem gets PASS here, so this modifier never starts its use.
        if (tool.getItem() instanceof TheIncineratorItem) {
            return InteractionResult.PASS;
        }

        // Only a right-click with an unbroken tool starts charging; CONSUME keeps the use going.
        if (source == InteractionSource.RIGHT_CLICK && !tool.isBroken()) {
            GeneralInteractionModifierHook.startUsing(tool, modifier.getId(), player, hand);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    @Override
    public int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        // Elapsed time is computed as this value minus timeLeft, so both charge checks depend on
        // it.
        return 72000;
    }

    @Override
    public UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.BOW;
    }

    @Override
    public void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // Equality plays the sound once, at exactly 60 elapsed ticks (timeLeft 71940).
        if (getUseDuration(tool, modifier) - timeLeft == CHARGE_TICKS) {
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ModSounds.FLAME_BURST.get(), entity.m_5720_(), 1.0f, 1.0f);
        }
    }

    @Override
    public void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || entity.m_9236_().f_46443_) {
            return;
        }

        // Releasing before 60 ticks does nothing and applies no cooldown.
        if (getUseDuration(tool, modifier) - timeLeft < CHARGE_TICKS) {
            return;
        }

        Level level = entity.m_9236_();
        // The surface scan for each strike starts one block above the player's Y.
        double headY = player.m_20186_() + 1.0;

        // The scan goes no lower than two below the player's Y as rounded by Mth.m_14107_.
        int minY = Mth.m_14107_(player.m_20186_()) - 2;

        // The player's yaw plus 90 degrees, in radians; the X and Z offsets below are both derived
        // from this angle.
        float yawRadians = (float) Math.toRadians(90.0F + player.m_146908_());

        boolean hasSucceeded = false;
        for(int index = 0; index < STRIKE_COUNT; ++index) {
            // Strikes are 2.25 blocks apart, from 2.25 out for the first to 22.5 for the tenth.
            double distance = 2.25 * (index + 1);
            // The truncated delay staggers the strikes as 0, 1, 3, 4, 6, 7, 9, 10, 12, 13 ticks,
            // so the line travels outward.
            int wait = (int)(1.5F * index);
            if (spawnFlameStrike(
                    player.m_20185_() + Mth.m_14089_(yawRadians) * distance,
                    player.m_20189_() + Mth.m_14031_(yawRadians) * distance,
                    minY, headY, yawRadians,
                    40, wait, wait, level,
                    1.0F, player)) {
                // A single strike that spawns is enough for the cooldown and effects below.
                hasSucceeded = true;
            }
        }

        if (hasSucceeded) {
            // The cooldown length comes from CMCommonConfig.Incinerator.cooldown.
            player.m_36335_().m_41524_(player.m_21211_().m_41720_(), CMCommonConfig.Incinerator.cooldown);
            ScreenShake_Entity.ScreenShake(level, player.m_20182_(), 30.0F, 0.15F, 0, 30);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.SWORD_STOMP.get(), player.m_5720_(), 1.0f, 1.0f);
        }
    }

    private static boolean spawnFlameStrike(double x, double z, double minY, double maxY, float rotation,
                                            int duration, int wait, int delay, Level level, float radius,
                                            @Nullable LivingEntity owner) {
        // The scan starts at maxY and checks the block below each position.
        BlockPos blockPos = BlockPos.m_274561_(x, maxY, z);
        boolean foundSurface = false;
        double collisionHeight = 0.0;

        // The do-while always tests the starting position once, even if it is already below minY.
        do {
            BlockPos below = blockPos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            // The surface is found when the block below has a sturdy upward face.
            if (belowState.m_60783_(level, below, Direction.UP)) {
                // If the position itself holds a block with a non-empty collision shape, the
                // strike is lifted to that shape's top.
                if (!level.m_46859_(blockPos)) {
                    VoxelShape shape = level.m_8055_(blockPos).m_60812_(level, blockPos);
                    if (!shape.m_83281_()) {
                        collisionHeight = shape.m_83297_(Direction.Axis.Y);
                    }
                }

                foundSurface = true;
                break;
            }

            // No support yet, so step down one block and retry while still at or above minY.
            blockPos = blockPos.m_7495_();
        } while (blockPos.m_123342_() >= minY);

        // No supporting surface within range means no strike and a false result.
        if (!foundSurface) {
            return false;
        }

        // collisionHeight stays 0 unless the inner checks passed, in which case it lifts the strike
        // onto the top of the block's shape.
        Entity flameStrike = new Flame_Strike_Entity(level, x,
                blockPos.m_123342_() + collisionHeight,
                z, rotation, duration, wait, delay,
                radius, TheIncineratorItem.BASE_FLAME_STRIKE_DAMAGE, TheIncineratorItem.FLAME_STRIKE_HP_DAMAGE, false,
                owner);
        // The result reports whether the level accepted the entity.
        return level.m_7967_(flameStrike);
    }
}
