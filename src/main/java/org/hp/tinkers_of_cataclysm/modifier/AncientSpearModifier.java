/*
 * Single-level modifier that fires a sandstorm projectile in front of the player, either on a
 * main-hand left click or after a melee hit. Both triggers call fireSandstorm. It checks again
 * that it is running on the server, that the main-hand item carries the modifier and is unbroken,
 * and that a 10-tick cooldown stored on the player has passed. It then aims along the player's
 * look direction and spawns the projectile one block ahead horizontally, half a block below eye
 * level.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.projectile.Sandstorm_Projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * 古老之矛（Ancient Spear）modifier
 * 激活方式1：主手左键点击 → 释放沙尘暴
 * 激活方式2：主手近战命中 → 释放沙尘暴
 */
public class AncientSpearModifier extends NoLevelsModifier implements
        GeneralInteractionModifierHook,
        MeleeHitModifierHook {

    /** 沙尘暴伤害：6点 */
    private static final float SANDSTORM_DAMAGE = 6.0F;
    /** 冷却时间（tick），避免左键连点时过于高频伤害 */
    private static final long COOLDOWN_TICKS = 10L;
    /** 冷却时间戳的 NBT 键，存储在玩家数据中 */
    private static final String COOLDOWN_KEY = "tinkers_of_cataclysm_ancient_spear_last_trigger";

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    // 主手左键点击触发
    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source) {
        // Other sources, the off hand and broken tools return PASS, leaving the interaction to
        // other handlers.
        if (source == InteractionSource.LEFT_CLICK
                && hand == InteractionHand.MAIN_HAND
                && !tool.isBroken()) {
            // The client also returns CONSUME, so both sides report the same result, but only the
            // server spawns the projectile.
            if (player.m_9236_().f_46443_) {
                return InteractionResult.CONSUME;
            }
            fireSandstorm(player);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /**
     * 近战命中后调用，由玩家攻击时触发沙尘暴。
     */
    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        Entity attacker = context.getAttacker();
        // Non-player attackers never fire a sandstorm.
        if (attacker instanceof Player player) {
            if (!player.m_9236_().f_46443_ && !tool.isBroken()) {
                // When a left click and a melee hit fire close together, the shared cooldown keeps
                // both from producing a sandstorm within 10 ticks.
                fireSandstorm(player);
            }
        }
    }

    /**
     * 检查物品是否拥有古老之矛modifier
     * 适配所有 IModifiable 物品（覆盖模式化工具）
     */
    public static boolean hasModifier(ItemStack stack) {
        // Empty stacks and items that are not IModifiable are rejected before ToolStack.from is
        // reached.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return false;
        }
        ToolStack tool = ToolStack.from(stack);
        // A broken tool counts as not having the modifier, whatever its level.
        return !tool.isBroken() && tool.getModifierLevel(Tinkers_of_cataclysm.ANCIENT_SPEAR_MODIFIER) > 0;
    }

    /**
     * 向玩家面前发射一次沙尘暴
     */
    public static void fireSandstorm(Player player) {
        Level level = player.m_9236_();

        // 只在服务端触发
        if (level.f_46443_) {
            return;
        }

        // 检查主手是否持有古老之矛
        if (!hasModifier(player.m_21205_())) {
            return;
        }

        // 冷却检查：防止左键连点时过高频率生成沙尘暴
        long gameTime = level.m_46467_();
        long lastTrigger = player.getPersistentData().m_128454_(COOLDOWN_KEY);
        // For example, with a last trigger at 200, a call at 205 returns and a call at 210 fires
        // and stores 210. A stored stamp ahead of the current time resets the cooldown instead of
        // blocking.
        if (gameTime < lastTrigger || gameTime - lastTrigger >= COOLDOWN_TICKS) {
            player.getPersistentData().m_128356_(COOLDOWN_KEY, gameTime);
        } else {
            return;
        }

        // 根据视线方向计算发射方向与水平偏移（角度转弧度）
        float yawRadians = player.m_146908_() * 0.017453292F;
        float pitchRadians = player.m_146909_() * 0.017453292F;
        // This is the unit look vector. Yaw 0 with pitch 0 gives (0, 0, 1), and pitch -90 (looking
        // straight up) gives Y = 1.
        double directionX = -Mth.m_14031_(yawRadians) * Mth.m_14089_(pitchRadians);
        double directionY = -Mth.m_14031_(pitchRadians);
        double directionZ = Mth.m_14089_(yawRadians) * Mth.m_14089_(pitchRadians);
        // The offset ignores pitch, so the spawn point is always one block ahead on the horizontal
        // plane.
        double horizontalX = -Mth.m_14031_(yawRadians);
        double horizontalZ = Mth.m_14089_(yawRadians);

        Sandstorm_Projectile sandstorm = new Sandstorm_Projectile(player, directionX, directionY, directionZ, level, SANDSTORM_DAMAGE);
        sandstorm.setState(1);
        // The projectile is placed half a block below the player's eye height, offset by the
        // horizontal unit vector.
        sandstorm.m_6034_(
                player.m_20185_() + horizontalX,
                player.m_20188_() - 0.5,
                player.m_20189_() + horizontalZ
        );
        level.m_7967_(sandstorm);
    }
}
