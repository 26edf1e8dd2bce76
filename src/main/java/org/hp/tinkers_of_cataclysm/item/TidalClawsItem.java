/*
 * Gives a Tinkers' Construct modifiable tool that launches Cataclysm tidal tentacles at entities
 * and fires a tidal hook on use. The m_7579_ override and onLeftClick both call launchTendonsAt,
 * which spawns one primary tentacle and, for each Tidal Split modifier level, one more tentacle at
 * nearby targets, staggering repeats on the same target. The use path spawns a hook entity and
 * sets the player's hook capability flag, and the release, finish and stop-use overrides clear
 * that flag unless a tool modifier holds the interaction. Tentacle damage scales the tool's attack
 * stat against the Cataclysm config value, and the tooltip shows that figure.
 */
package org.hp.tinkers_of_cataclysm.item;

import com.github.L_Ender.cataclysm.capabilities.HookCapability;
import com.github.L_Ender.cataclysm.capabilities.TidalTentacleCapability;
import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Hook_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity;
import com.github.L_Ender.cataclysm.entity.util.TidalTentacleUtil;
import com.github.L_Ender.cataclysm.init.ModCapabilities;
import com.github.L_Ender.cataclysm.init.ModEntities;
import com.github.L_Ender.cataclysm.items.ILeftClick;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolActions;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.hp.tinkers_of_cataclysm.client.TidalClawsClientExtension;
import org.hp.tinkers_of_cataclysm.entity.TentacleDamageAccess;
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

public class TidalClawsItem extends ModifiableItem implements ILeftClick {

    /**
     * Numerator of the damage ratio in computeTentacleDamage, divided by the configured value.
     */
    public static final float BASE_TENTACLE_DAMAGE = 3.0F;
    public static final double HOOK_MAX_RANGE = 30.0D;
    public static final double HOOK_MAX_SPEED = 12.0D;
    /**
     * Used both as the aim ray length and as the inflation of the attacker's box when searching
     * for targets.
     */
    public static final double TENTACLE_RANGE = 16.0D;
    /**
     * Delay added per tentacle already aimed at the same target, so a third tentacle on one target
     * waits 6 ticks.
     */
    public static final int SPLIT_STAGGER_TICKS = 3;

    /**
     * Drops trailing zeros, so 30.0 shows as "30" and 1.5 as "1.5".
     */
    private static final DecimalFormat STAT_FORMAT = new DecimalFormat("0.##");

    public TidalClawsItem(Item.Properties properties, ToolDefinition toolDefinition) {
        super(properties, toolDefinition);
    }

    /**
     * A broken tool skips the tentacle launch but still returns the superclass result.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ToolStack tool = ToolStack.from(stack);
        if (!tool.isBroken()) {
            launchTendonsAt(tool, attacker, target);
        }
        return super.m_7579_(stack, target, attacker);
    }

    /**
     * Returns false for other items, broken tools and players whose m_36403_(0.5F) value is at
     * most 0.9. A null target from findTentacleTarget makes launchTendonsAt return false, so no
     * durability is spent.
     */
    @Override
    public boolean onLeftClick(ItemStack stack, LivingEntity attacker) {
        if (!(stack.m_41720_() instanceof TidalClawsItem)) {
            return false;
        }

        ToolStack tool = ToolStack.from(stack);
        if (tool.isBroken()) {
            return false;
        }
        if (attacker instanceof Player player && player.m_36403_(0.5F) <= 0.9F) {
            return false;
        }

        Level level = attacker.m_9236_();
        Entity target = findTentacleTarget(level, attacker);
        boolean launched = launchTendonsAt(tool, attacker, target);
        // One durability point is taken only when a launch happened, only where level.f_46443_ is
        // false, and never when the player's f_35937_ ability flag is set.
        if (launched && !level.f_46443_) {
            boolean creative = attacker instanceof Player player && player.m_150110_().f_35937_;
            if (!creative) {
                // Compared by reference; any stack that is not the same object as m_21205_ is
                // treated as the off hand.
                InteractionHand hand = attacker.m_21205_() == stack ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                ToolDamageUtil.damageAnimated(tool, 1, attacker, hand);
            }
        }

        return launched;
    }

    /**
     * The item and entity use overrides below pass to modifier-driven behaviour only when m_36341_
     * holds, and otherwise return PASS.
     */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Player player = context.m_43723_();
        if (player != null && player.m_36341_()) {
            return super.onItemUseFirst(stack, context);
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        if (player != null && player.m_36341_()) {
            return super.m_6225_(context);
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (player.m_36341_()) {
            return super.m_6880_(stack, player, target, hand);
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ToolStack tool = ToolStack.from(stack);

        // A broken tool neither fires a hook nor runs modifier interactions.
        if (tool.isBroken()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (player.m_36341_()) {
            // From the main hand, an off-hand item that can shield-block and has no cooldown wins:
            // m_19098_ is returned with no hook.
            if (hand == InteractionHand.MAIN_HAND) {
                ItemStack offhand = player.m_21206_();
                if (!offhand.m_41619_() && offhand.canPerformAction(ToolActions.SHIELD_BLOCK)
                        && !player.m_36335_().m_41519_(offhand.m_41720_())) {
                    return InteractionResultHolder.m_19098_(stack);
                }
            }

            InteractionResultHolder<ItemStack> modifierResult = super.m_7203_(level, player, hand);
            // The modifier result is kept only if its m_19077_ check holds; otherwise control
            // falls through to the hook.
            if (modifierResult.m_19089_().m_19077_()) {
                return modifierResult;
            }
        }

        // Runs before the hook path starts; the duration, animation and release overrides below
        // branch on whether an active modifier is still recorded on the tool.
        GeneralInteractionModifierHook.finishUsing(tool);
        HookCapability.IHookCapability hookCapability = ModCapabilities.getCapability(player, ModCapabilities.HOOK_CAPABILITY);
        if (hookCapability != null) {
            // The hook entity is spawned only where f_46443_ is false and no hook is flagged, but
            // m_6672_ and the flag update below run on both sides.
            if (!level.f_46443_ && !hookCapability.hasHook()) {
                Tidal_Hook_Entity hookshot = new Tidal_Hook_Entity(ModEntities.TIDAL_HOOK.get(), player, level);
                // Range and speed come from the class constants, and the angles from the player's
                // current rotation.
                hookshot.setProperties(stack, HOOK_MAX_RANGE, HOOK_MAX_SPEED, player.m_146909_(), player.m_146908_(), 0.0F, 1.8000001F);
                level.m_7967_(hookshot);
            }

            player.m_6672_(hand);
            hookCapability.setHasHook(true);
            return InteractionResultHolder.m_19096_(stack);
        }

        // Without a hook capability the use does nothing.
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * With no active modifier, the use lasts a fixed 72000 ticks, so the hook use runs until one
     * of the stop paths below ends it.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        if (hasActiveModifier(stack)) {
            return super.m_8105_(stack);
        }
        return 72_000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        if (hasActiveModifier(stack)) {
            return super.m_6164_(stack);
        }
        return UseAnim.BOW;
    }

    /**
     * Checked every use tick: if the tool breaks mid-use, the hook flag is cleared and
     * living.m_5810_() is called.
     */
    @Override
    public void m_5929_(Level level, LivingEntity living, ItemStack stack, int count) {
        if (hasActiveModifier(stack)) {
            super.m_5929_(level, living, stack, count);
            return;
        }
        if (ToolStack.from(stack).isBroken()) {
            clearHook(living);
            living.m_5810_();
        }
    }

    /**
     * The stack is returned unchanged; only the hook flag is reset.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        if (hasActiveModifier(stack)) {
            return super.m_5922_(stack, level, living);
        }
        clearHook(living);
        return stack;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity living, int timeLeft) {
        if (hasActiveModifier(stack)) {
            super.m_5551_(stack, level, living, timeLeft);
            return;
        }
        clearHook(living);
    }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        if (hasActiveModifier(stack)) {
            super.onStopUsing(stack, entity, count);
            return;
        }
        clearHook(entity);
    }

    /**
     * When player is null, computeTentacleDamage falls back to the raw attack stat, so the shown
     * damage may differ from the damage in combat.
     */
    @Override
    public List<Component> getStatInformation(IToolStackView tool, @Nullable Player player, List<Component> tooltips, TooltipKey key, TooltipFlag tooltipFlag) {
        tooltips = super.getStatInformation(tool, player, tooltips, key, tooltipFlag);
        float tentacleDamage = computeTentacleDamage(tool, player);
        tooltips.add(Component.m_237110_("item.tinkers_of_cataclysm.tidal_claws.stat.tentacle_damage", STAT_FORMAT.format(tentacleDamage))
                .m_130940_(ChatFormatting.GRAY));
        tooltips.add(Component.m_237110_("item.tinkers_of_cataclysm.tidal_claws.stat.hook_range", STAT_FORMAT.format(HOOK_MAX_RANGE))
                .m_130940_(ChatFormatting.GRAY));
        return tooltips;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Added before the superclass lines, so the description sits above whatever the superclass
        // appends.
        tooltip.add(Component.m_237115_("item.tinkers_of_cataclysm.tidal_claws.description").m_130940_(ChatFormatting.DARK_GREEN));
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ClientInitializer.register(consumer);
    }

    /**
     * The client extension class is referenced only from this nested class's method body, reached
     * through initializeClient.
     */
    private static final class ClientInitializer {
        private static void register(Consumer<IClientItemExtensions> consumer) {
            consumer.accept(TidalClawsClientExtension.INSTANCE);
        }
    }

    /**
     * Adds 1 to the attack stat (negatives floored at 0), then scales by 3 over the config value
     * (floored at 1), with a floor of 0.5. Example: attack 5, config 6 gives 6 × (3 / 6) = 3.
     * Attack −2 with config 6 gives 1 × 0.5 = 0.5.
     */
    public static float computeTentacleDamage(IToolStackView tool, @Nullable LivingEntity living) {
        float toolAttack = living != null
                ? ConditionalStatModifierHook.getModifiedStat(tool, living, ToolStats.ATTACK_DAMAGE)
                : tool.getStats().get(ToolStats.ATTACK_DAMAGE);
        float totalAttackDamage = 1.0F + Math.max(0.0F, toolAttack);
        float baseline = (float) Math.max(1.0D, CMCommonConfig.TidalClaws.attackDamage);
        return Math.max(0.5F, totalAttackDamage * (BASE_TENTACLE_DAMAGE / baseline));
    }

    /**
     * Returns false without a tentacle capability or when canLaunchTentacles refuses. Far
     * tentacles are retracted on both sides, but spawning and a true result happen only where
     * f_46443_ is false, a target exists and the primary spawn succeeds.
     */
    public static boolean launchTendonsAt(IToolStackView tool, LivingEntity attacker, @Nullable Entity target) {
        Level level = attacker.m_9236_();
        TidalTentacleCapability.ITentacleCapability capability = ModCapabilities.getCapability(attacker, ModCapabilities.TENTACLE_CAPABILITY);
        if (capability == null || !TidalTentacleUtil.canLaunchTentacles(level, attacker)) {
            return false;
        }

        TidalTentacleUtil.retractFarTentacles(level, attacker);

        if (!level.f_46443_ && target != null) {
            float damage = computeTentacleDamage(tool, attacker);
            if (!spawnSingleTentacle(level, attacker, target, damage, 0, false)) {
                return false;
            }

            // Clamped so that a negative modifier level adds no tentacles.
            int splitLevel = Math.max(0, tool.getModifierLevel(Tinkers_of_cataclysm.TIDAL_SPLIT_MODIFIER));
            if (splitLevel > 0) {
                List<Entity> extraTargets = findSecondaryTentacleTargets(level, attacker, target);
                // The primary comes first, then the extras in the same nearest-first order, so
                // leftover tentacles cycle back starting at the primary.
                List<Entity> fallbackPool = new ArrayList<>(1 + extraTargets.size());
                fallbackPool.add(target);
                fallbackPool.addAll(extraTargets);

                Map<Integer, Integer> assignedCounts = new HashMap<>();
                // Counts are keyed by entity id, and the primary starts at 1, so its first extra
                // tentacle is delayed by 3 ticks.
                assignedCounts.put(target.m_19879_(), 1);

                // Example: level 4 with extras [A, B] gives A at 0, B at 0, the primary at 3 (pool
                // index 0) and A at 3 (pool index 1). With no extras and level 2, the primary gets
                // 3 and then 6.
                for (int i = 0; i < splitLevel; i++) {
                    Entity chosenTarget;
                    if (i < extraTargets.size()) {
                        chosenTarget = extraTargets.get(i);
                    } else {
                        chosenTarget = fallbackPool.get((i - extraTargets.size()) % fallbackPool.size());
                    }

                    int prevAssigned = assignedCounts.getOrDefault(chosenTarget.m_19879_(), 0);
                    int delayTicks = prevAssigned * SPLIT_STAGGER_TICKS;
                    assignedCounts.put(chosenTarget.m_19879_(), prevAssigned + 1);
                    // A failed extra spawn is ignored, and the method still reports true.
                    spawnSingleTentacle(level, attacker, chosenTarget, damage, delayTicks, true);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false only when the entity type yields null. Damage, delay and the bypass flag are
     * applied only if the entity implements TentacleDamageAccess.
     */
    private static boolean spawnSingleTentacle(Level level, LivingEntity attacker, Entity target, float damage, int delayTicks, boolean bypassInitialInvuln) {
        Tidal_Tentacle_Entity tentacle = ModEntities.TIDAL_TENTACLE.get().m_20615_(level);
        if (tentacle == null) {
            return false;
        }
        if (tentacle instanceof TentacleDamageAccess access) {
            access.toc$setTentacleDamage(damage);
            access.toc$setLaunchDelayTicks(delayTicks);
            access.toc$setBypassInitialInvuln(bypassInitialInvuln);
        }
        tentacle.m_20359_(attacker);
        tentacle.setCreatorEntityUUID(attacker.m_20148_());
        tentacle.setToEntityID(target.m_19879_());
        tentacle.setProgress(0.0F);
        // A delayed tentacle gets no from-entity id here and is not recorded as the attacker's
        // last tentacle. Only undelayed spawns update it, so the latest undelayed one wins.
        if (delayTicks <= 0) {
            tentacle.setFromEntityID(attacker.m_19879_());
        }
        level.m_7967_(tentacle);
        if (delayTicks <= 0) {
            TidalTentacleUtil.setLastTentacle(attacker, tentacle);
        }
        return true;
    }

    private static List<Entity> findSecondaryTentacleTargets(Level level, LivingEntity attacker, Entity primaryTarget) {
        List<Entity> candidates = new ArrayList<>();
        // Only LivingEntity instances in the inflated box are searched; the box is axis-aligned,
        // so its corners reach beyond 16 blocks.
        for (LivingEntity candidate : level.m_45976_(LivingEntity.class, attacker.m_20191_().m_82400_(TENTACLE_RANGE))) {
            if (candidate.m_19879_() != primaryTarget.m_19879_() && isValidTentacleTarget(attacker, candidate)) {
                candidates.add(candidate);
            }
        }
        // Sorted ascending by attacker.m_20280_, which fixes the order extra tentacles are handed
        // out.
        candidates.sort(Comparator.comparingDouble(attacker::m_20280_));
        return candidates;
    }

    @Nullable
    private static Entity findTentacleTarget(Level level, LivingEntity attacker) {
        Vec3 eyePos = attacker.m_20299_(1.0F);
        Vec3 lookVec = attacker.m_20154_().m_82490_(TENTACLE_RANGE);
        Vec3 endPos = eyePos.m_82549_(lookVec);
        // The box grows along the look vector and then by 1.25 on every side, covering the whole
        // ray for the entity search.
        AABB raySearchBox = attacker.m_20191_().m_82369_(lookVec).m_82400_(1.25D);

        // An aimed hit may be any entity that passes the filter, while the fallback scan below
        // considers only living entities.
        EntityHitResult aimedHit = ProjectileUtil.m_37304_(
                level,
                attacker,
                eyePos,
                endPos,
                raySearchBox,
                potentialTarget -> isValidTentacleTarget(attacker, potentialTarget));
        if (aimedHit != null) {
            return aimedHit.m_82443_();
        }

        // With no aimed hit, the living candidate with the smallest m_20270_ value wins; null is
        // returned if none is valid.
        Entity closestValid = null;
        for (LivingEntity candidate : level.m_45976_(LivingEntity.class, attacker.m_20191_().m_82400_(TENTACLE_RANGE))) {
            if (!isValidTentacleTarget(attacker, candidate)) {
                continue;
            }

            if (closestValid == null || attacker.m_20270_(candidate) < attacker.m_20270_(closestValid)) {
                closestValid = candidate;
            }
        }

        return closestValid;
    }

    /**
     * Rejects the attacker itself, entities failing m_6084_, pairs where m_7307_ holds either way,
     * and entities failing m_142582_. Mobs then pass; any other entity passes only if its UUID
     * matches the attacker's m_21214_ or m_21188_ entity.
     */
    private static boolean isValidTentacleTarget(LivingEntity attacker, Entity candidate) {
        if (candidate.equals(attacker) || !candidate.m_6084_()) {
            return false;
        }
        if (attacker.m_7307_(candidate) || candidate.m_7307_(attacker)) {
            return false;
        }
        if (!attacker.m_142582_(candidate)) {
            return false;
        }

        if (candidate instanceof Mob) {
            return true;
        }

        LivingEntity lastHurt = attacker.m_21214_();
        if (lastHurt != null && lastHurt.m_20148_().equals(candidate.m_20148_())) {
            return true;
        }

        LivingEntity lastHurtBy = attacker.m_21188_();
        return lastHurtBy != null && lastHurtBy.m_20148_().equals(candidate.m_20148_());
    }

    private static boolean hasActiveModifier(ItemStack stack) {
        // Compared by reference with ModifierEntry.EMPTY.
        return GeneralInteractionModifierHook.getActiveModifier(ToolStack.from(stack)) != ModifierEntry.EMPTY;
    }

    private static void clearHook(LivingEntity entity) {
        // Nothing happens when the entity has no hook capability.
        HookCapability.IHookCapability hookCapability = ModCapabilities.getCapability(entity, ModCapabilities.HOOK_CAPABILITY);
        if (hookCapability != null) {
            hookCapability.setHasHook(false);
        }
    }
}
