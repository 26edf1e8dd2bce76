/*
 * A Tinkers' Construct modifiable tool that charges while held and then releases a row of
 * Flame_Strike_Entity along the player's facing direction. Every hold handler first calls
 * hasActiveModifier and hands control to ModifiableItem when a modifier interaction is active, so
 * the charge path runs only when none is. The charge time and the strike damage come from the
 * tool's level of Tinkers_of_cataclysm.INCINERATOR_MODIFIER and from its attack stat, scaled
 * against CMCommonConfig.Incinerator.attackDamage. The same helpers feed the tooltip, and an
 * unbroken tool in the main hand also adds entity reach.
 */
package org.hp.tinkers_of_cataclysm.item;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.init.ModSounds;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.ToolActions;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.hp.tinkers_of_cataclysm.client.TheIncineratorClientExtension;
import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.hook.build.ConditionalStatModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

public class TheIncineratorItem extends ModifiableItem {
    /**
     * A fixed UUID makes the reach modifier the same one each time the attribute map is rebuilt,
     * so it never stacks with itself.
     */
    public static final UUID ENTITY_REACH_UUID = UUID.fromString("9d5a61e8-41b3-4f28-9c61-72e50a42c914");
    /**
     * Added with ADDITION to ForgeMod.ENTITY_REACH, which gives two extra blocks of reach against
     * entities.
     */
    public static final double BONUS_ENTITY_REACH = 2.0D;
    /**
     * 60 ticks is 3 seconds, since the tooltip divides ticks by 20.
     */
    public static final int BASE_CHARGE_TICKS = 60;
    public static final int STRIKE_COUNT = 10;
    public static final float BASE_FLAME_STRIKE_DAMAGE = 6.0F;
    public static final float FLAME_STRIKE_HP_DAMAGE = 2.0F;
    public static final float SOUL_RESONANCE_DAMAGE_MULTIPLIER = 1.2F;
    /**
     * Keeps at most two decimals and drops trailing zeros: 7.2 prints as "7.2" and 6.0 prints as
     * "6".
     */
    private static final DecimalFormat STAT_FORMAT = new DecimalFormat("0.##");

    public TheIncineratorItem(Properties properties, ToolDefinition toolDefinition) {
        super(properties, toolDefinition);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(IToolStackView tool, EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> base = super.getAttributeModifiers(tool, slot);
        // Reach is added only in the main hand and only while the tool is unbroken, and the base
        // entries are copied into a new immutable map.
        if (slot == EquipmentSlot.MAINHAND && !tool.isBroken()) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(base);
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(ENTITY_REACH_UUID, "Incinerator entity reach", BONUS_ENTITY_REACH, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return base;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.m_43723_();
        // Modifier block interactions run only for a non-null player for whom m_36341_ holds;
        // otherwise the result is PASS.
        return player != null && player.m_36341_() ? super.onItemUseFirst(stack, context) : InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        return player != null && player.m_36341_() ? super.m_6225_(context) : InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Entity interactions from modifiers are gated by the same m_36341_ check.
        return player.m_36341_() ? super.m_6880_(stack, player, target, hand) : InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ToolStack tool = ToolStack.from(stack);
        // A broken tool never charges.
        if (tool.isBroken()) {
            return InteractionResultHolder.m_19100_(stack);
        } else if (hand == InteractionHand.MAIN_HAND) {
            // let a ready shield in the offhand take the use action
            ItemStack offhand = player.m_21206_();
            // Returning m_19098_ without starting to use this stack leaves the use action to the
            // offhand item.
            if (!offhand.m_41619_() && offhand.canPerformAction(ToolActions.SHIELD_BLOCK) && !player.m_36335_().m_41519_(offhand.m_41720_())) {
                return InteractionResultHolder.m_19098_(stack);
            }
        }

        // When m_36341_ holds, modifier interactions get the first chance, and their result wins
        // only if m_19077_ is true; otherwise the code falls through to charging.
        if (player.m_36341_()) {
            InteractionResultHolder<ItemStack> modifierResult = super.m_7203_(level, player, hand);
            if (modifierResult.m_19089_().m_19077_()) {
                return modifierResult;
            }
        }

        // This is the same tracker that m_5551_ fills with CMCommonConfig.Incinerator.cooldown
        // after a successful release.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // finishUsing is applied to the tool before the hand starts using it, ahead of the
        // hasActiveModifier checks in the hold handlers.
        GeneralInteractionModifierHook.finishUsing(tool);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The long duration gives elapsed = 72000 - remaining; for example, 71940 remaining means
        // 60 ticks held.
        return hasActiveModifier(stack) ? super.m_8105_(stack) : 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return hasActiveModifier(stack) ? super.m_6164_(stack) : UseAnim.BOW;
    }

    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int count) {
        if (hasActiveModifier(stack)) {
            super.m_5929_(level, living, stack, count);
            return;
        }

        ToolStack tool = ToolStack.from(stack);
        if (tool.isBroken()) {
            living.m_5810_();
            return;
        }

        // The sound plays only on the tick where elapsed equals the requirement, so each hold
        // plays it at most once.
        int elapsed = this.m_8105_(stack) - count;
        int required = getRequiredChargeTicks(tool);
        if (elapsed == required) {
            // A pitch of 1.15 tells apart a tool that carries soul resonance.
            living.m_5496_(ModSounds.FLAME_BURST.get(), 1.0F, hasSoulResonance(tool) ? 1.15F : 1.0F);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (hasActiveModifier(stack)) {
            super.m_5551_(stack, level, living, timeLeft);
            return;
        }
        // Only players can release strikes.
        if (!(living instanceof Player player)) {
            return;
        }

        ToolStack tool = ToolStack.from(stack);
        if (tool.isBroken()) {
            return;
        }

        int elapsed = this.m_8105_(stack) - timeLeft;
        int required = getRequiredChargeTicks(tool);
        // An early release does nothing: it spawns no strikes, sets no cooldown and deals no
        // durability damage.
        if (elapsed < required) {
            return;
        }

        float strikeDamage = computeFlameStrikeDamage(tool, player);
        boolean soul = hasSoulResonance(tool);
        // The ground search starts one block above the feet and goes down to two blocks below the
        // feet's block.
        double headY = player.m_20186_() + 1.0D;
        int minY = Mth.m_14107_(player.m_20186_()) - 2;
        // Adding 90 degrees lets cos and sin map the yaw onto X and Z: a yaw of 0 gives cos 0 and
        // sin 1, so the strikes step along +Z.
        float yawRadians = (float) Math.toRadians(90.0F + player.m_146908_());

        // a line of flame strikes in the facing direction, each one delayed a little more
        boolean hasSucceeded = false;
        for (int index = 0; index < STRIKE_COUNT; ++index) {
            // The strikes sit at 2.25, 4.5 and so on up to 22.5 blocks, with waits of 0, 1, 3, 4,
            // 6, 7, 9, 10, 12 and 13 ticks. The same wait is passed as both the wait and the
            // delay, and each strike gets a duration of 40 and a radius of 1.
            double distance = 2.25D * (index + 1);
            int wait = (int) (1.5F * index);
            if (spawnFlameStrike(player.m_20185_() + Mth.m_14089_(yawRadians) * distance,
                    player.m_20189_() + Mth.m_14031_(yawRadians) * distance,
                    minY,
                    headY,
                    yawRadians,
                    40,
                    wait,
                    wait,
                    level,
                    1.0F,
                    strikeDamage,
                    FLAME_STRIKE_HP_DAMAGE,
                    soul,
                    player)) {
                hasSucceeded = true;
            }
        }

        // The cooldown and the cost apply only if at least one strike found ground.
        if (hasSucceeded) {
            // The cooldown and durability are changed only when level.f_46443_ is false.
            if (!level.f_46443_) {
                player.m_36335_().m_41524_(this, CMCommonConfig.Incinerator.cooldown);
                // Durability is skipped when f_35937_ is set, and otherwise the cost is 2 points.
                if (!player.m_150110_().f_35937_) {
                    // The hand is the offhand only when that slot holds this exact stack object;
                    // otherwise it is the main hand.
                    InteractionHand hand = player.m_21206_() == stack ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                    ToolDamageUtil.damageAnimated(tool, 2, player, hand);
                }
            }
            // The shake and the sound run on both sides, because spawnFlameStrike reports success
            // without spawning when f_46443_ is true.
            ScreenShake_Entity.ScreenShake(level, player.m_20182_(), 30.0F, 0.15F, 0, 30);
            player.m_5496_(ModSounds.SWORD_STOMP.get(), 1.0F, 1.0F);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        // With no active modifier, the stack is returned unchanged.
        return hasActiveModifier(stack) ? super.m_5922_(stack, level, living) : stack;
    }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        if (hasActiveModifier(stack)) {
            super.onStopUsing(stack, entity, count);
        }
    }

    @Override
    public List<Component> getStatInformation(IToolStackView tool, @Nullable Player player, List<Component> tooltips, TooltipKey key, TooltipFlag tooltipFlag) {
        tooltips = super.getStatInformation(tool, player, tooltips, key, tooltipFlag);
        // A null player falls back to the unmodified attack stat, so the tooltip shows base
        // values.
        float strikeDamage = computeFlameStrikeDamage(tool, player);
        // For example, 60 ticks shows as 3 seconds, and 40 ticks at level 1 shows as 2 seconds.
        float chargeSeconds = getRequiredChargeTicks(tool) / 20.0F;
        tooltips.add(Component.m_237110_("item.tinkers_of_cataclysm.the_incinerator.stat.flame_damage",
                STAT_FORMAT.format(strikeDamage), STAT_FORMAT.format(FLAME_STRIKE_HP_DAMAGE)).m_130940_(ChatFormatting.GRAY));
        tooltips.add(Component.m_237110_("item.tinkers_of_cataclysm.the_incinerator.stat.charge_time",
                STAT_FORMAT.format(chargeSeconds)).m_130940_(ChatFormatting.GRAY));
        if (hasSoulResonance(tool)) {
            tooltips.add(Component.m_237115_("item.tinkers_of_cataclysm.the_incinerator.stat.soul_resonance").m_130940_(ChatFormatting.AQUA));
        }
        return tooltips;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // These lines go above the ones from super: first the description, then either the soul
        // hint or the loot warning.
        tooltip.add(Component.m_237115_("item.tinkers_of_cataclysm.the_incinerator.description").m_130940_(ChatFormatting.DARK_GREEN));
        if (hasSoulResonance(ToolStack.from(stack))) {
            tooltip.add(Component.m_237115_("item.tinkers_of_cataclysm.the_incinerator.soul_hint").m_130940_(ChatFormatting.AQUA));
        } else {
            tooltip.add(Component.m_237115_("item.tinkers_of_cataclysm.the_incinerator.loot_warning").m_130940_(ChatFormatting.GOLD));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ClientInitializer.register(consumer);
    }

    /**
     * The soul resonance level is the tool's level of INCINERATOR_MODIFIER.
     */
    public static int getSoulResonanceLevel(IToolStackView tool) {
        return tool.getModifierLevel(Tinkers_of_cataclysm.INCINERATOR_MODIFIER);
    }

    public static boolean hasSoulResonance(IToolStackView tool) {
        return getSoulResonanceLevel(tool) > 0;
    }

    /**
     * Each level takes 20 ticks off the 60-tick base, with a floor of 30. Level 1 gives 40 ticks,
     * and level 2 or higher gives 30.
     */
    public static int getRequiredChargeTicks(IToolStackView tool) {
        int level = getSoulResonanceLevel(tool);
        if (level <= 0) {
            return BASE_CHARGE_TICKS;
        }
        return Math.max(30, BASE_CHARGE_TICKS - 20 * level);
    }

    public static float computeFlameStrikeDamage(IToolStackView tool, @Nullable LivingEntity living) {
        float toolAttack = living != null ? ConditionalStatModifierHook.getModifiedStat(tool, living, ToolStats.ATTACK_DAMAGE)
                : tool.getStats().get(ToolStats.ATTACK_DAMAGE);
        // A negative attack is clamped to 0, so the total is at least 1.
        float totalAttackDamage = 1.0F + Math.max(0.0F, toolAttack);
        // scale relative to the configured attack damage of the original weapon
        float baseline = (float) Math.max(1.0D, CMCommonConfig.Incinerator.attackDamage);
        // For example, an attack of 11 with a baseline of 12 gives 12 × 6/12 = 6, and soul
        // resonance raises that to 7.2. The result is at least 1 before the multiplier.
        float scaled = Math.max(1.0F, totalAttackDamage * (BASE_FLAME_STRIKE_DAMAGE / baseline));
        return hasSoulResonance(tool) ? scaled * SOUL_RESONANCE_DAMAGE_MULTIPLIER : scaled;
    }

    public static boolean hasActiveModifier(ItemStack stack) {
        // The active modifier is compared with ModifierEntry.EMPTY by reference.
        return GeneralInteractionModifierHook.getActiveModifier(ToolStack.from(stack)) != ModifierEntry.EMPTY;
    }

    private static boolean spawnFlameStrike(double x, double z, double minY, double maxY, float rotation, int duration, int wait, int delay,
                                            Level level, float radius, float damage, float hpDamage, boolean soul, @Nullable LivingEntity owner) {
        // search downwards from maxY for a block standing on a sturdy top face
        BlockPos blockPos = BlockPos.m_274561_(x, maxY, z);
        // A do-while loop always checks the start position before it checks the range. For feet at
        // y = 64.0, it tests 65, 64, 63 and 62, then stops at 61.
        boolean foundSurface = false;
        double collisionHeight = 0.0D;
        do {
            BlockPos below = blockPos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            if (belowState.m_60783_(level, below, Direction.UP)) {
                // When m_46859_ is false for the standing block, the top of its collision shape
                // lifts the strike; a slab, for example, gives 0.5.
                if (!level.m_46859_(blockPos)) {
                    VoxelShape shape = level.m_8055_(blockPos).m_60812_(level, blockPos);
                    if (!shape.m_83281_()) {
                        collisionHeight = shape.m_83297_(Direction.Axis.Y);
                    }
                }
                foundSurface = true;
                break;
            }
        } while ((blockPos = blockPos.m_7495_()).m_123342_() >= minY);

        // A column with no sturdy top face in range gets no strike and returns false.
        if (!foundSurface) {
            return false;
        }
        // The entity spawns only when f_46443_ is false, yet the method still returns true so that
        // both sides agree on success.
        if (!level.f_46443_) {
            Flame_Strike_Entity strike = new Flame_Strike_Entity(level, x, blockPos.m_123342_() + collisionHeight, z, rotation, duration, wait, delay,
                    radius, damage, hpDamage, soul, owner);
            level.m_7967_(strike);
        }
        return true;
    }

    /**
     * initializeClient passes the single TheIncineratorClientExtension.INSTANCE to Forge through
     * this nested class.
     */
    private static final class ClientInitializer {
        private static void register(Consumer<IClientItemExtensions> consumer) {
            consumer.accept(TheIncineratorClientExtension.INSTANCE);
        }
    }
}
