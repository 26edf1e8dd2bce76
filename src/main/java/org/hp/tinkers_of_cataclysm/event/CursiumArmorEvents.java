/*
 * Applies the Cursium armor set effects, each only while the matching modifier is on the worn
 * piece. handleAbility routes ability type 5 to a helmet scan that puts a timed effect on nearby
 * living entities, and type 7 to a boots backward dodge. Both abilities are gated by a per-item
 * cooldown. Event handlers give the chestplate a death prevention that grants ghost form, the
 * leggings a random chance to cancel attacks, and the boots a shorter fall distance.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModParticle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = "tinkers_of_cataclysm", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CursiumArmorEvents {

    /**
     * Cooldowns and effect length are in ticks; HELMET_RANGE is how far the player's box is grown
     * for the helmet search.
     */
    private static final int HELMET_COOLDOWN = 200;
    private static final int BOOTS_COOLDOWN = 200;
    private static final double HELMET_RANGE = 24.0D;
    private static final int GLOWING_DURATION = 160;

    private CursiumArmorEvents() {
    }

    /**
     * Returns 0 when the stack passes its m_41619_ test or its item is not IModifiable, without
     * building a ToolStack; otherwise it returns the level. Callers treat any value above 0 as the
     * modifier being worn.
     */
    private static int getModifierLevel(ItemStack stack, ModifierId modifierId) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        return ToolStack.from(stack).getModifierLevel(modifierId);
    }

    /**
     * Any other type value does nothing. Each branch checks side, modifier and cooldown itself, so
     * callers need not.
     */
    public static void handleAbility(Player player, int type) {
        if (type == 5) {
            activateHelmet(player);
        } else if (type == 7) {
            activateBoots(player);
        }
    }

    private static void activateHelmet(Player player) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (getModifierLevel(player.m_6844_(EquipmentSlot.HEAD), Tinkers_of_cataclysm.CURSIUM_HELMET_MODIFIER) <= 0) {
            return;
        }
        if (player.m_36335_().m_41519_(ModItems.CURSIUM_HELMET.get())) {
            return;
        }
        // The cooldown starts only if at least one entity was found, so using the helmet with
        // nobody in range costs nothing.
        boolean targetFound = false;
        for (LivingEntity target : player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(HELMET_RANGE),
                entity -> entity != player)) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, GLOWING_DURATION));
            targetFound = true;
        }
        if (targetFound) {
            player.m_36335_().m_41524_(ModItems.CURSIUM_HELMET.get(), HELMET_COOLDOWN);
        }
    }

    private static void activateBoots(Player player) {
        // Besides the side check, the dodge needs the player's m_20096_ check to hold.
        if (player.m_9236_().f_46443_ || !player.m_20096_()) {
            return;
        }
        if (getModifierLevel(player.m_6844_(EquipmentSlot.FEET), Tinkers_of_cataclysm.CURSIUM_BOOTS_MODIFIER) <= 0) {
            return;
        }
        if (player.m_36335_().m_41519_(ModItems.CURSIUM_BOOTS.get())) {
            return;
        }
        float speed = -1.8F;
        // The yaw is turned by 90 degrees so that cosine and sine give the facing, and the negative
        // speed pushes straight back. At yaw 0 the cosine is 0 and the sine is 1, so the push is 0
        // on X and -1.8 on Z.
        float dodgeYaw = (float) Math.toRadians(player.m_146908_() + 90.0F);
        double velocityX = speed * Mth.m_14089_(dodgeYaw);
        double velocityZ = speed * Mth.m_14031_(dodgeYaw);
        Vec3 currentVelocity = player.m_20184_();
        // The backward push is added to the current motion, but vertical motion is replaced with a
        // fixed 0.4 hop.
        player.m_20334_(currentVelocity.f_82479_ + velocityX, 0.4D, currentVelocity.f_82481_ + velocityZ);
        player.f_19812_ = true;
        player.f_19864_ = true;
        // Setting the cooldown after the motion change means a refused dodge never starts it.
        player.m_36335_().m_41524_(ModItems.CURSIUM_BOOTS.get(), BOOTS_COOLDOWN);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Deaths from sources in tag f_268738_ are never prevented.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }
        // Cancelling the death keeps the entity alive at the health set during the rebirth.
        if (tryCursiumChestplateRebirth(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    private static boolean tryCursiumChestplateRebirth(LivingEntity living) {
        ItemStack chestplate = living.m_6844_(EquipmentSlot.CHEST);
        if (!(living.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        // The rebirth is refused while either ghost effect is on the entity. Ghost form is applied
        // below for 100 ticks, so no second rebirth can happen during that time.
        if (getModifierLevel(chestplate, Tinkers_of_cataclysm.CURSIUM_CHESTPLATE_MODIFIER) <= 0
                || living.m_21023_(ModEffect.EFFECTGHOST_SICKNESS.get())
                || living.m_21023_(ModEffect.EFFECTGHOST_FORM.get())) {
            return false;
        }
        // Health is set to 5 before the sound, effects and particle.
        living.m_21153_(5.0F);
        serverLevel.m_6263_(
                null,
                living.m_20185_(),
                living.m_20186_(),
                living.m_20189_(),
                SoundEvents.f_12513_,
                living.m_5720_(),
                1.25F,
                1.0F);
        living.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
        living.m_7292_(new MobEffectInstance(ModEffect.EFFECTGHOST_FORM.get(), 100, 0, false, true, true));
        serverLevel.m_8767_(
                ModParticle.CURSED_ALGIZ.get(),
                living.m_20185_(),
                living.m_20186_() + 3.0D,
                living.m_20189_(),
                1,
                0.0D,
                0.0D,
                0.0D,
                0.0D);
        return true;
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity wearer = event.getEntity();
        if (getModifierLevel(wearer.m_6844_(EquipmentSlot.LEGS), Tinkers_of_cataclysm.CURSIUM_LEGGINGS_MODIFIER) <= 0) {
            return;
        }
        // Sources in tag f_268524_ are cancelled when the roll is below 0.15. Others are cancelled
        // below 0.08, except those in tag f_268738_, which never are. So a roll of 0.1 cancels
        // only the first kind.
        if (event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
            if (wearer.m_217043_().m_188501_() < 0.15F) {
                event.setCanceled(true);
            }
        } else if (!event.getSource().m_269533_(DamageTypeTags.f_268738_) && wearer.m_217043_().m_188501_() < 0.08F) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (getModifierLevel(event.getEntity().m_6844_(EquipmentSlot.FEET), Tinkers_of_cataclysm.CURSIUM_BOOTS_MODIFIER) <= 0) {
            return;
        }
        // Fall distance is cut to 30 percent, so a 10-block fall counts as 3.
        event.setDistance(event.getDistance() * 0.3F);
    }
}
