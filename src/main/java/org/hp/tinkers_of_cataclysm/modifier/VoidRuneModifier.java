/*
 * Lets a right-click with the tool spread a fan of void runes over the ground in front of the
 * player. The general use hook and the before-block-use hook both pass to triggerRunes, which
 * checks the click, the tool and the item cooldown. On the server it then plays a sound, shakes
 * the screen, starts the cooldown and walks seven fan directions, placing five runes at growing
 * distances along each. spawnRune drops each rune onto the first sturdy surface below the player's
 * height, a few blocks down at most. Rune damage and cooldown length come from the Cataclysm
 * common config.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.BlockInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class VoidRuneModifier extends NoLevelsModifier implements GeneralInteractionModifierHook, BlockInteractionModifierHook {
    /**
     * Seven directions: straight ahead plus three on each side at ±0.3, ±0.6 and ±0.9 radians,
     * about ±52° at the outermost.
     */
    private static final int FAN_DIRECTION_COUNT = 7;
    // 每个方向放置 5 个连续符文，间距 1.75 格
    private static final int RUNES_PER_DIRECTION = 5;
    private static final float FAN_ROTATION_STEP = 0.3F;
    private static final double RUNE_DISTANCE = 1.75;
    /**
     * How many blocks below the player's floored foot height the ground search may reach before a
     * rune is dropped.
     */
    private static final int RUNE_SEARCH_DEPTH = 3;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
        hookBuilder.addHook(this, ModifierHooks.BLOCK_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source) {
        return triggerRunes(tool, player, source);
    }

    @Override
    public InteractionResult beforeBlockUse(IToolStackView tool, ModifierEntry modifier, UseOnContext context, InteractionSource source) {
        // The context's player may be null; triggerRunes returns PASS in that case.
        return triggerRunes(tool, context.m_43723_(), source);
    }

    // 仅右键触发，左键无效
    private static InteractionResult triggerRunes(IToolStackView tool, Player player, InteractionSource source) {
        // Any source other than right-click, a missing player or a broken tool passes the
        // interaction on untouched.
        if (source != InteractionSource.RIGHT_CLICK || player == null || tool.isBroken()) {
            return InteractionResult.PASS;
        }
        if (!tool.hasTag(TinkerTags.Items.INTERACTABLE_RIGHT)) return InteractionResult.PASS;
        Level level = player.m_9236_();
        // On the client the click is consumed without effect; all spawning happens on the server
        // below.
        if (level.f_46443_) return InteractionResult.CONSUME;
        // 冷却检查
        if (player.m_36335_().m_41519_(tool.getItem())) return InteractionResult.CONSUME;

        // 全程在服务端执行
        ServerLevel serverLevel = (ServerLevel) level;
        // The look vector includes pitch, but only its horizontal angle is used below, so looking
        // up or down does not shorten the fan.
        Vec3 forward = player.m_20154_();
        // The ground search starts one block above the feet and may go down to three blocks below
        // the floored foot height; feet at y 64.3 search from 65.3 down to block y 61.
        double sourceY = player.m_20186_() + 1.0;
        int minY = Mth.m_14107_(player.m_20186_()) - RUNE_SEARCH_DEPTH;

        // 音效
        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.EXPLOSION.get(), player.m_5720_(), 1.5F, 0.8F + player.m_217043_().m_188501_() * 0.4F);
        // 镜头震动
        ScreenShake_Entity.ScreenShake(serverLevel, player.m_20182_(), 30.0F, 0.1F, 0, 30);
        // The cooldown is set on the tool's item before the runes spawn, and the earlier check
        // refuses re-use until it runs out.
        player.m_36335_().m_41524_(tool.getItem(), CMCommonConfig.VoidForge.cooldown);

        for (int fanIndex = 0; fanIndex < FAN_DIRECTION_COUNT; fanIndex++) {
            float rotation = getRotationOffset(fanIndex);
            // Rotates the look vector about the vertical axis by this direction's offset in
            // radians.
            Vec3 direction = forward.m_82524_(rotation);
            // 计算方向的水平角度（用于放置符文坐标）
            float horizontalAngle = (float) Math.atan2(direction.f_82481_, direction.f_82479_);
            for (int runeIndex = 0; runeIndex < RUNES_PER_DIRECTION; runeIndex++) {
                // Distances are 1.75, 3.5, 5.25, 7.0 and 8.75 blocks; the rune index doubles as
                // the warmup delay, so nearer runes get smaller values.
                double distance = RUNE_DISTANCE * (runeIndex + 1);
                double runeX = player.m_20185_() + Math.cos(horizontalAngle) * distance;
                double runeZ = player.m_20189_() + Math.sin(horizontalAngle) * distance;
                // spawnRune's result is ignored, so a spot with no ground in range just gets no
                // rune.
                spawnRune(serverLevel, runeX, sourceY, runeZ, minY, horizontalAngle, runeIndex, player);
            }
        }
        return InteractionResult.CONSUME;
    }

    // 符文扇旋转偏移
    private static float getRotationOffset(int fanIndex) {
        // Indices alternate right and left of forward with growing size; any other index gives 0.
        return switch (fanIndex) {
            case 0 -> 0.0F;
            case 1 -> FAN_ROTATION_STEP;
            case 2 -> -FAN_ROTATION_STEP;
            case 3 -> FAN_ROTATION_STEP * 2.0F;
            case 4 -> -FAN_ROTATION_STEP * 2.0F;
            case 5 -> FAN_ROTATION_STEP * 3.0F;
            case 6 -> -FAN_ROTATION_STEP * 3.0F;
            default -> 0.0F;
        };
    }

    // 在地面上放置符文实体
    private static boolean spawnRune(ServerLevel level, double x, double maxY, double z, int minY, float rotation, int warmupDelay, LivingEntity caster) {
        // Starts at the block containing the spawn point; each pass moves one block down until the
        // block beneath has a sturdy top face.
        BlockPos pos = BlockPos.m_274561_(x, maxY, z);
        double yOffset = 0.0;
        // 从玩家高度向下搜索地面
        while (pos.m_123342_() >= minY) {
            BlockPos below = pos.m_7495_();
            if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                pos = below;
                continue;
            }
            // If the landing block is not air, such as a slab, the rune is raised to the top of
            // its collision shape, e.g. 0.5 above the block's base for a bottom slab; an empty
            // collision shape keeps an offset of 0.
            if (!level.m_46859_(pos)) {
                VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
                if (!shape.m_83281_()) {
                    yOffset = shape.m_83297_(Direction.Axis.Y);
                }
            }
            Void_Rune_Entity rune = new Void_Rune_Entity(level, x, pos.m_123342_() + yOffset, z,
                    rotation, warmupDelay, (float) CMCommonConfig.VoidForge.runeDamage, caster);
            // Returns whether the level accepted the rune entity.
            return level.m_7967_(rune);
        }
        // No sturdy surface down to minY, so no rune is placed.
        return false;
    }
}
