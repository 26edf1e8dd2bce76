/*
 * Turns a Tinkers' launcher tool into a held-fire laser gun that spends a redstone charge, stored
 * in the tool's persistent data, one unit per volley. m_7203_ checks breakage, an off-hand shield,
 * modifier hooks and ammo before use starts. While use continues, m_5929_ turns ticks held and the
 * draw-speed fire rate into pulses: each calls fireLaserPulse, which spawns GatlingLaserBeamEntity
 * beams on the server, and costs one charge plus, outside creative, one durability. An empty tool
 * goes through handleAutoReload, which takes one item from the inventory, sets a cooldown and ends
 * use. A separate "Charged" stack flag marks active firing, and slot clicks also refill the
 * charge.
 */
package org.hp.tinkers_of_cataclysm.item;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.init.ModSounds;

import java.text.DecimalFormat;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolActions;

import org.hp.tinkers_of_cataclysm.client.LaserGatlingClientExtension;
import org.hp.tinkers_of_cataclysm.entity.GatlingLaserBeamEntity;
import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.build.ConditionalStatModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.capability.PersistentDataCapability;
import slimeknights.tconstruct.library.tools.definition.ToolDefinition;
import slimeknights.tconstruct.library.tools.helper.ModifierUtil;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.item.ranged.ModifiableLauncherItem;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;
import slimeknights.tconstruct.tools.TinkerModifiers;

public class LaserGatlingItem extends ModifiableLauncherItem {

    /**
     * Both accessors keep the charge within 0..this value, and every reload sets it straight to
     * this value instead of adding to it. Multishot beams in one pulse share a single charge.
     */
    public static final int MAX_REDSTONE_CHARGE = 50;
    /**
     * Fire rate at draw speed 1; getShotsPerSecond scales it linearly, so draw speed 1.5 gives 15
     * shots per second.
     */
    public static final float BASE_SHOTS_PER_SECOND = 10F;
    /**
     * Auto-reload cooldown at draw speed 1; handleAutoReload divides it by the draw speed.
     */
    public static final int BASE_RELOAD_COOLDOWN_TICKS = 20;
    /**
     * Angle in degrees between neighbouring multishot beams, turned about the `up` vector in
     * fireLaserPulse.
     */
    public static final float MULTISHOT_SPREAD_DEGREES = 4F;
    /**
     * The charge lives under this key in the tool's persistent data, not in the raw stack tag; no
     * key means an empty tool.
     */
    public static final ResourceLocation KEY_REDSTONE_CHARGE = ResourceLocation.fromNamespaceAndPath("tinkers_of_cataclysm", "redstone_charge");
    public static final Predicate<ItemStack> REDSTONE_PREDICATE = stack -> stack.m_150930_(Items.f_42451_);

    /**
     * Stack-tag flag, separate from the charge, that is set while the gun is firing; see
     * setCharged.
     */
    private static final String TAG_CHARGED = "Charged";
    /**
     * Tooltip numbers show at most two decimals with no trailing zeros, e.g. 12.5 rather than
     * 12.50.
     */
    private static final DecimalFormat STAT_FORMAT = new DecimalFormat("0.##");

    public LaserGatlingItem(Item.Properties properties, ToolDefinition definition) {
        super(properties, definition);
    }

    @Override
    public Predicate<ItemStack> m_6437_() {
        return REDSTONE_PREDICATE;
    }

    @Override
    public int m_6615_() {
        return 15;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        // m_5929_ derives ticks held as this value minus pTimeLeft, so pulse timing counts from
        // zero when use begins.
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        // The blocking animation shows only when a modifier grants shield blocking; otherwise the
        // bow pose is used.
        return ModifierUtil.canPerformAction(ToolStack.from(pStack), ToolActions.SHIELD_BLOCK) ? UseAnim.BLOCK : UseAnim.BOW;
    }

    // Reload by right-clicking a redstone slot with the tool in the cursor.
    @Override
    public boolean m_142207_(ItemStack pStack, Slot pSlot, ClickAction pAction, Player pPlayer) {
        // Any slot interaction the parent class handles takes priority, and a reload is tried only
        // when it declines.
        if (super.m_142207_(pStack, pSlot, pAction, pPlayer)) {
            return true;
        }
        if (pAction == ClickAction.SECONDARY && pSlot.m_150651_(pPlayer)) {
            ItemStack other = pSlot.m_7993_();
            // Only the ammo item reloads; any other stack gets false and is left to normal click
            // handling.
            if (!other.m_150930_(Items.f_42451_)) {
                return false;
            }
            ToolStack tool = ToolStack.from(pStack);
            // A full tool refuses the click, so no ammo item is spent for nothing.
            if (getRedstoneCharge(tool) >= MAX_REDSTONE_CHARGE) {
                return false;
            }
            if (!pPlayer.m_150110_().f_35937_) {
                other.m_41774_(1);
            }
            // One item refills to the full 50 whatever the old charge was; a tool with 3 left
            // becomes 50 for one item.
            setRedstoneCharge(tool, MAX_REDSTONE_CHARGE);
            playReloadSound(pPlayer);
            return true;
        }
        return false;
    }

    // Reload by right-clicking the tool's slot with redstone in the cursor.
    @Override
    public boolean m_142305_(ItemStack pStack, ItemStack pOther, Slot pSlot, ClickAction pAction, Player pPlayer, SlotAccess pAccess) {
        if (super.m_142305_(pStack, pOther, pSlot, pAction, pPlayer, pAccess)) {
            return true;
        }
        // Same rules as m_142207_ with the roles swapped: the ammo is the cursor stack pOther, and
        // one item is taken from it.
        if (pAction == ClickAction.SECONDARY && pSlot.m_150651_(pPlayer) && pOther.m_150930_(Items.f_42451_)) {
            ToolStack tool = ToolStack.from(pStack);
            if (getRedstoneCharge(tool) >= MAX_REDSTONE_CHARGE) {
                return false;
            }
            if (!pPlayer.m_150110_().f_35937_) {
                pOther.m_41774_(1);
            }
            setRedstoneCharge(tool, MAX_REDSTONE_CHARGE);
            playReloadSound(pPlayer);
            return true;
        }
        return false;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand hand) {
        ItemStack stack = pPlayer.m_21120_(hand);
        ToolStack tool = ToolStack.from(stack);
        // A broken tool fails at once, before shields, modifiers or ammo are considered.
        if (tool.isBroken()) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Let a ready off-hand shield take over while sneaking.
        if (hand == InteractionHand.MAIN_HAND) {
            ItemStack offHand = pPlayer.m_21206_();
            if (!offHand.m_41619_()
                    && offHand.canPerformAction(ToolActions.SHIELD_BLOCK)
                    && !pPlayer.m_36335_().m_41519_(offHand.m_41720_())
                    && pPlayer.m_36341_()) {
                return InteractionResultHolder.m_19098_(stack);
            }
        }

        // Modifiers get first refusal: the first hook whose result passes m_19077_ ends the method
        // with that result, so that click never checks ammo or fires.
        for (ModifierEntry entry : tool.getModifierList()) {
            InteractionResult result = entry.getHook(ModifierHooks.GENERAL_INTERACT)
                    .onToolUse(tool, entry, pPlayer, hand, InteractionSource.RIGHT_CLICK);
            if (result.m_19077_()) {
                return new InteractionResultHolder<>(result, stack);
            }
        }

        // Redstone ammo check. Creative players skip ammo requirements.
        if (getRedstoneCharge(tool) <= 0 && !tryReloadFromInventory(tool, pPlayer)) {
            // A true result from tryReloadFromInventory has already refilled the tool.
            signalNoAmmo(pLevel, pPlayer);
            return InteractionResultHolder.m_19100_(stack);
        }

        // Use starts through the Tinkers' helper with the blocking modifier id. The Charged flag
        // is set only after ammo is confirmed, so an empty gun never enters the firing state.
        GeneralInteractionModifierHook.startUsing(tool, TinkerModifiers.blocking.getId(), pPlayer, hand);
        setCharged(stack, true);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level pLevel, LivingEntity pEntityLiving, ItemStack pStack, int pTimeLeft) {
        super.m_5929_(pLevel, pEntityLiving, pStack, pTimeLeft);

        ToolStack tool = ToolStack.from(pStack);
        // A tool that broke mid-use stops the use at once and drops the firing flag.
        if (tool.isBroken()) {
            setCharged(pStack, false);
            pEntityLiving.m_5810_();
            return;
        }
        // The flag is set again on every call, so it holds for as long as use continues.
        setCharged(pStack, true);

        // Draw Speed directly drives how quickly the gatling cycles, and therefore how much redstone ammo/durability is consumed.
        float drawSpeed = Math.max(0.1F, ConditionalStatModifierHook.getModifiedStat(tool, pEntityLiving, ToolStats.DRAW_SPEED));
        float shotsPerSecond = getShotsPerSecond(drawSpeed);

        // On the first call usedTicks is 0, and the clamp stops a pTimeLeft above the duration
        // from giving a negative tick.
        long usedTicks = Math.max(0L, (long) this.m_8105_(pStack) - pTimeLeft);
        int pulses = getPulsesForTick(usedTicks, shotsPerSecond);

        for (int i = 0; i < pulses; i++) {
            // The charge is read again on each pulse because the previous pulse may have lowered
            // it.
            int charge = getRedstoneCharge(tool);
            if (charge <= 0) {
                handleAutoReload(pLevel, pEntityLiving, pStack, tool, drawSpeed);
                return;
            }

            fireLaserPulse(pLevel, pEntityLiving, tool);

            // Only the server spends charge and durability. On the client the loop repeats
            // fireLaserPulse, which there only plays sound, using the last charge it saw.
            if (!pLevel.f_46443_) {
                boolean isCreative = pEntityLiving instanceof Player player && player.m_150110_().f_35937_;
                charge = charge - 1;
                setRedstoneCharge(tool, charge);

                // Durability loss happens every shot (non-creative only).
                if (!isCreative && ToolDamageUtil.damageAnimated(tool, 1, pEntityLiving, pEntityLiving.m_7655_())) {
                    setCharged(pStack, false);
                    pEntityLiving.m_5810_();
                    return;
                }

                // Reloading right after the last shot means the next tick never starts with an
                // empty tool.
                if (charge <= 0) {
                    handleAutoReload(pLevel, pEntityLiving, pStack, tool, drawSpeed);
                    return;
                }
            }
        }
    }

    @Override
    public void m_5551_(ItemStack toolStack, Level pLevel, LivingEntity pEntityLiving, int pTimeCharged) {
        super.m_5551_(toolStack, pLevel, pEntityLiving, pTimeCharged);
        // Release runs the parent's handling first and then clears the firing flag.
        setCharged(toolStack, false);
    }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
        super.onStopUsing(stack, entity, count);
        setCharged(stack, false);
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);
        // The flag may stay set only while the holder is using this exact stack object; ==
        // compares identity, so a stack in any other slot counts as not in use.
        boolean shouldBeCharged = pEntity instanceof LivingEntity living && living.m_6117_() && living.m_21211_() == pStack;
        // The tag is written only when the flag is actually set, so idle inventory ticks leave it
        // untouched.
        if (!shouldBeCharged && isCharged(pStack)) {
            setCharged(pStack, false);
        }
    }

    @Override
    public List<Component> getStatInformation(IToolStackView tool, @Nullable Player player, List<Component> tooltips, TooltipKey key, TooltipFlag tooltipFlag) {
        tooltips = super.getStatInformation(tool, player, tooltips, key, tooltipFlag);

        float laserDamage = computeLaserDamage(tool, player);
        // With a player the stats include conditional modifiers; a null player falls back to the
        // tool's base stats, the same split computeLaserDamage makes.
        float drawSpeed = player != null
                ? ConditionalStatModifierHook.getModifiedStat(tool, player, ToolStats.DRAW_SPEED)
                : tool.getStats().get(ToolStats.DRAW_SPEED);
        // Uses the same 0.1 floor as m_5929_, so the shown fire rate matches the firing loop; draw
        // speed 0.8 shows 8.
        float shotsPerSecond = getShotsPerSecond(Math.max(0.1F, drawSpeed));
        int charge = getRedstoneCharge(tool);

        tooltips.add(Component.m_237110_("item.tinkers_of_cataclysm.laser_gatling.stat.laser_damage", STAT_FORMAT.format(laserDamage))
                .m_130940_(ChatFormatting.GRAY));
        tooltips.add(Component.m_237110_("item.tinkers_of_cataclysm.laser_gatling.stat.fire_rate", STAT_FORMAT.format(shotsPerSecond))
                .m_130940_(ChatFormatting.GRAY));
        // Shows the charge out of MAX_REDSTONE_CHARGE, in red while any charge is left and dark
        // gray at zero.
        tooltips.add(Component.m_237110_("item.tinkers_of_cataclysm.laser_gatling.stat.redstone_charge", charge, MAX_REDSTONE_CHARGE)
                .m_130940_(charge > 0 ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));

        return tooltips;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        ToolStack tool = ToolStack.from(pStack);
        int charge = getRedstoneCharge(tool);
        pTooltipComponents.add(Component.m_237115_("item.tinkers_of_cataclysm.laser_gatling.description").m_130940_(ChatFormatting.DARK_GREEN));
        pTooltipComponents.add(Component.m_237110_("item.tinkers_of_cataclysm.laser_gatling.stat.redstone_charge", charge, MAX_REDSTONE_CHARGE)
                .m_130940_(charge > 0 ? ChatFormatting.RED : ChatFormatting.DARK_GRAY));
        // super runs last, so the description and charge lines appear above whatever the parent
        // adds.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ClientInitializer.register(consumer);
    }

    public static int getRedstoneCharge(IToolStackView tool) {
        // Whatever number is stored, the result is clamped: a stored 80 reads as 50 and -5 reads
        // as 0.
        return Mth.m_14045_(tool.getPersistentData().getInt(KEY_REDSTONE_CHARGE), 0, MAX_REDSTONE_CHARGE);
    }

    public static void setRedstoneCharge(IToolStackView tool, int charge) {
        int clamped = Mth.m_14045_(charge, 0, MAX_REDSTONE_CHARGE);
        // Zero is stored as no key at all. A call such as setRedstoneCharge(tool, 75) stores 50,
        // and -3 removes the key.
        if (clamped <= 0) {
            tool.getPersistentData().remove(KEY_REDSTONE_CHARGE);
        } else {
            tool.getPersistentData().putInt(KEY_REDSTONE_CHARGE, clamped);
        }
    }

    public static boolean isCharged(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack without a tag is not charged, and reading never creates a tag.
        return tag != null && tag.m_128471_(TAG_CHARGED);
    }

    public static void setCharged(ItemStack stack, boolean charged) {
        // Setting the flag goes through m_41784_, while clearing touches only a tag that already
        // exists, so passing false never adds a tag.
        if (charged) {
            stack.m_41784_().m_128379_(TAG_CHARGED, true);
        } else {
            CompoundTag tag = stack.m_41783_();
            if (tag != null) {
                tag.m_128473_(TAG_CHARGED);
            }
        }
    }

    /**
     * Tooltip value: projectile damage times velocity (floored at 0.1) times the configured damage
     * over 7, never below 0.5. Damage 4, velocity 2 and config 7 give 8; config 14 gives 16.
     * fireLaserPulse does not use this product: it passes damage and the velocity-times-config
     * factor to the beam separately.
     */
    public static float computeLaserDamage(IToolStackView tool, @Nullable LivingEntity holder) {
        // Laser damage is derived from the tool's projectile damage and velocity stats.
        float projectileDamage = holder != null
                ? ConditionalStatModifierHook.getModifiedStat(tool, holder, ToolStats.PROJECTILE_DAMAGE)
                : tool.getStats().get(ToolStats.PROJECTILE_DAMAGE);
        float velocity = holder != null
                ? ConditionalStatModifierHook.getModifiedStat(tool, holder, ToolStats.VELOCITY)
                : tool.getStats().get(ToolStats.VELOCITY);

        float configScale = (float) (CMCommonConfig.LaserGatling.damage / 7.0);
        return Math.max(0.5F, projectileDamage * Math.max(0.1F, velocity) * configScale);
    }

    public static float getShotsPerSecond(float drawSpeed) {
        // Never below one shot per second: draw speed 0.05 would give 0.5 but returns 1.
        return Math.max(1F, BASE_SHOTS_PER_SECOND * drawSpeed);
    }

    /**
     * Counts how many whole-shot boundaries the tick crosses, so fractional rates spread evenly.
     * At 10 shots per second (0.5 per tick), tick 0 gives floor(0.5)-0 = 0 and tick 1 gives 1-0 =
     * 1. At 30 shots per second ticks alternate 1 and 2, and n ticks total floor(n × rate / 20).
     */
    private static int getPulsesForTick(long usedTicks, float shotsPerSecond) {
        long start = (long) Math.floor((double) usedTicks * shotsPerSecond / 20.0D);
        long end = (long) Math.floor((double) (usedTicks + 1L) * shotsPerSecond / 20.0D);
        return Math.max(0, (int) (end - start));
    }

    /**
     * Runs when the charge reaches zero. It always clears the flag and stops use. For players it
     * either refills from the inventory with a cooldown on this item or signals no ammo, and other
     * users just stop.
     */
    private void handleAutoReload(Level level, LivingEntity user, ItemStack stack, ToolStack tool, float drawSpeed) {
        setCharged(stack, false);

        if (user instanceof Player player) {
            if (tryReloadFromInventory(tool, player)) {
                // Cooldown is 20 ticks divided by draw speed (floored at 0.25), rounded, and at
                // least 4. Draw speed 1 gives 20, 2 gives 10, 10 gives 4 (raised from 2), and 0.1
                // gives 80.
                int cooldown = Math.max(4, Math.round(BASE_RELOAD_COOLDOWN_TICKS / Math.max(0.25F, drawSpeed)));
                player.m_36335_().m_41524_(this, cooldown);
                playReloadSound(player);
            } else {
                signalNoAmmo(level, player);
            }
        }

        user.m_5810_();
    }

    private static boolean tryReloadFromInventory(ToolStack tool, Player player) {
        // Creative players are refilled for free, without any inventory search.
        if (player.m_150110_().f_35937_) {
            setRedstoneCharge(tool, MAX_REDSTONE_CHARGE);
            return true;
        }

        ItemStack ammo = findRedstoneAmmo(player);
        if (ammo.m_41619_()) {
            return false;
        }

        // This shrinks the live stack returned by findRedstoneAmmo, so the item leaves the hand or
        // inventory slot directly.
        ammo.m_41774_(1);
        setRedstoneCharge(tool, MAX_REDSTONE_CHARGE);
        return true;
    }

    /**
     * Search order is m_21206_ (the off hand), then m_21205_, then each inventory slot from index
     * 0. The first match is returned as the live stack, or the shared empty stack when nothing
     * matches.
     */
    private static ItemStack findRedstoneAmmo(Player player) {
        if (REDSTONE_PREDICATE.test(player.m_21206_())) {
            return player.m_21206_();
        }
        if (REDSTONE_PREDICATE.test(player.m_21205_())) {
            return player.m_21205_();
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (REDSTONE_PREDICATE.test(stack)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    // The client shows the message and the server plays the sound, so each side does one of them.
    private static void signalNoAmmo(Level level, Player player) {
        if (level.f_46443_) {
            player.m_5661_(Component.m_237115_("item.tinkers_of_cataclysm.laser_gatling.no_ammo").m_130940_(ChatFormatting.RED), true);
        } else {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.8F, 1.2F);
        }
    }

    private static void playReloadSound(Player player) {
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12376_, SoundSource.PLAYERS, 0.45F, 1.5F);
    }

    /**
     * Plays the firing sound with pitch jitter on both sides. On the server it then builds one
     * beam per multishot lane, aims and jitters it, gives it the tool's modifiers and runs
     * PROJECTILE_LAUNCH hooks before adding it to the level.
     */
    private static void fireLaserPulse(Level level, LivingEntity shooter, ToolStack tool) {
        RandomSource random = level.m_213780_();
        shooter.m_146850_(GameEvent.f_223698_);
        // The difference of two random draws centres the pitch variation on 1.0.
        shooter.m_5496_(ModSounds.HARBINGER_LASER.get(), 0.2F, 1.0F + (random.m_188501_() - random.m_188501_()) * 0.2F);

        if (level.f_46443_) {
            return;
        }

        // Negative projectile damage is floored at zero here, whereas computeLaserDamage floors
        // its final product at 0.5.
        float projectileDamage = Math.max(0F, ConditionalStatModifierHook.getModifiedStat(tool, shooter, ToolStats.PROJECTILE_DAMAGE));
        float velocity = ConditionalStatModifierHook.getModifiedStat(tool, shooter, ToolStats.VELOCITY);
        float configScale = (float) (CMCommonConfig.LaserGatling.damage / 7.0);
        float powerScale = Math.max(0.1F, velocity) * configScale;
        // Beam speed factor is velocity clamped to 0.3..3, times 0.1: velocity 1 gives 0.1, 5
        // gives 0.3 and 0.1 gives 0.03.
        double accelerationPower = 0.1D * Mth.m_14036_(velocity, 0.3F, 3.0F);

        float inaccuracy = ModifierUtil.getInaccuracy(tool, shooter);
        int multishot = tool.getModifierLevel(TinkerModifiers.multishot.getId());
        // Each multishot level adds two beams: level 2 gives 5 beams with centre index 2.
        int beamCount = 1 + multishot * 2;
        int centerIndex = beamCount / 2;

        Vec3 baseDirection = shooter.m_20252_(1F).m_82541_();
        Vec3 up = shooter.m_20289_(1F);
        ModifierNBT beamModifiers = tool.getModifiers();

        for (int index = 0; index < beamCount; index++) {
            // Offsets are symmetric around the centre: with 5 beams, indices 0..4 give -8, -4, 0,
            // 4 and 8 degrees.
            float yawOffset = (index - (beamCount - 1) * 0.5F) * MULTISHOT_SPREAD_DEGREES;
            Quaternionf rotation = new Quaternionf().setAngleAxis(
                    yawOffset * ((float) Math.PI / 180F),
                    up.f_82479_, up.f_82480_, up.f_82481_);

            Vector3f orientedVector = baseDirection.m_252839_().rotate(rotation);
            // Each axis gets its own random offset, scaled by 0.0172275 times the tool's
            // inaccuracy, before the vector is normalised again.
            Vec3 shotDirection = new Vec3(orientedVector.x(), orientedVector.y(), orientedVector.z())
                    .m_82520_(
                            random.m_216328_(0.0D, 0.0172275D * inaccuracy),
                            random.m_216328_(0.0D, 0.0172275D * inaccuracy),
                            random.m_216328_(0.0D, 0.0172275D * inaccuracy))
                    .m_82541_();

            GatlingLaserBeamEntity beamEntity = new GatlingLaserBeamEntity(shooter, shotDirection, level, projectileDamage, powerScale);

            // Yaw and pitch are set in degrees from the final jittered direction; direction
            // (0,0,1) gives yaw atan2(1,0) in degrees plus 90 = 180, and pitch 0.
            float yaw = (float) (Mth.m_14136_(shotDirection.f_82481_, shotDirection.f_82479_) * (180D / Math.PI)) + 90F;
            float pitch = (float) -(Mth.m_14136_(
                    shotDirection.f_82480_,
                    Math.sqrt(shotDirection.f_82479_ * shotDirection.f_82479_ + shotDirection.f_82481_ * shotDirection.f_82481_))
                    * (180D / Math.PI));
            beamEntity.m_146922_(yaw);
            beamEntity.m_146926_(pitch);
            beamEntity.m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_() * 0.8D, shooter.m_20189_());
            beamEntity.accelerationPower = accelerationPower;
            // Initial motion is the direction scaled by accelerationPower, the same value stored
            // on the entity.
            beamEntity.m_20256_(shotDirection.m_82490_(accelerationPower));

            EntityModifierCapability.EntityModifiers entityModifiers = EntityModifierCapability.getCapability(beamEntity);
            // Modifiers are attached only when the beam has the capability; otherwise this step is
            // skipped.
            if (entityModifiers != null) {
                entityModifiers.addModifiers(beamModifiers);
            }
            ModDataNBT persistentData = PersistentDataCapability.getOrWarn(beamEntity);

            // Only the centre beam is primary, so the hooks get true for exactly one beam per
            // pulse.
            boolean isPrimary = index == centerIndex;
            for (ModifierEntry entry : beamModifiers.getModifiers()) {
                entry.getHook(ModifierHooks.PROJECTILE_LAUNCH)
                        .onProjectileLaunch(tool, entry, shooter, beamEntity, null, persistentData, isPrimary);
            }

            // The beam is added only after every hook has run, so their changes are in place when
            // it enters the level.
            level.m_7967_(beamEntity);
        }
    }

    private static final class ClientInitializer {
        /**
         * Passes the shared LaserGatlingClientExtension.INSTANCE to the consumer; initializeClient
         * only forwards here.
         */
        private static void register(Consumer<IClientItemExtensions> consumer) {
            consumer.accept(LaserGatlingClientExtension.INSTANCE);
        }
    }
}
