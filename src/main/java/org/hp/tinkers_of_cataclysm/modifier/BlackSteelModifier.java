/*
 * Adds an area burst to critical melee hits and to hits by arrows, thrown tools, tool projectiles
 * and laser beams. Both paths add up the black steel levels on all four armour slots, add the
 * weapon's own level, and pass the total to triggerFinalEffect. That method scales damage from the
 * attacker's Attributes.f_22281_ value, plays a sound, shakes the screen, draws a ring particle
 * and hurts every other living entity within six blocks of the centre. Melee bursts are limited to
 * one per game tick and laser bursts to one per ten ticks, each tracked by a game-time stamp in
 * the attacker's persistent data.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.client.particle.Options.RingParticleOptions;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.tools.entity.ThrownTool;
import slimeknights.tconstruct.tools.entity.ToolProjectile;

public class BlackSteelModifier extends Modifier implements MeleeHitModifierHook, ProjectileHitModifierHook {
    /**
     * Fraction of the attacker's f_22281_ attribute dealt per combined level, applied before the
     * ranged multiplier below.
     */
    private static final float DAMAGE_PER_LEVEL = 0.3F;
    /**
     * Ranged bursts deal half, so an attribute of 10 at combined level 3 gives 9 damage in melee
     * but 4.5 from a projectile.
     */
    private static final float RANGED_DAMAGE_MULTIPLIER = 0.5F;

    /**
     * Each side of the box is extended by this amount, so the area is a 12-block cube around the
     * centre, not a sphere.
     */
    private static final double EFFECT_RADIUS = 6.0D;

    /**
     * Separate stamps keep the melee once-per-tick limit and the laser cooldown from blocking each
     * other.
     */
    private static final String LAST_MELEE_TRIGGER_KEY = "tinkers_of_cataclysm_black_steel_last_melee_trigger";
    private static final String LAST_LASER_TRIGGER_KEY = "tinkers_of_cataclysm_black_steel_last_laser_trigger";

    private static final long LASER_COOLDOWN_TICKS = 10L;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damage) {
        LivingEntity attacker = context.getAttacker();
        // alreadyTriggeredThisTick is tested last because it also records the current tick, so
        // non-critical or client-side hits never use up the tick's single burst.
        if (attacker.m_9236_().f_46443_ || !context.isCritical() || alreadyTriggeredThisTick(attacker)) {
            return;
        }

        // A melee burst is centred on the attacker's own position, not on the target.
        int finalLevel = modifier.getLevel() + getBlackSteelArmorLevel(attacker);
        triggerFinalEffect(attacker, attacker.m_20182_(), finalLevel, false);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                         Projectile projectile, EntityHitResult hitResult, LivingEntity shooter,
                                         LivingEntity target, boolean targetBlocked) {
        // The burst is centred where the projectile struck.
        triggerProjectileEffect(projectile, hitResult.m_82450_(), shooter, modifier.getLevel());
        return false;
    }

    @Override
    public void onProjectileHitBlock(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                     Projectile projectile, BlockHitResult hitResult, LivingEntity shooter) {
        // Block hits also burst, so a shot that lands on the ground still triggers the effect.
        triggerProjectileEffect(projectile, hitResult.m_82450_(), shooter, modifier.getLevel());
    }

    private static void triggerProjectileEffect(Projectile projectile, Vec3 hitPosition, LivingEntity shooter,
                                                int weaponLevel) {
        boolean isLaser = projectile instanceof Laser_Beam_Entity;
        // Any other projectile type returns here without effect.
        if (!(projectile instanceof AbstractArrow) &&
                !(projectile instanceof ThrownTool) &&
                !(projectile instanceof ToolProjectile) &&
                !isLaser) {
            return;
        }

        // Without a shooter there is no attribute or armour to read and no one to own the damage.
        if (shooter == null || projectile.m_9236_().f_46443_) {
            return;
        }

        if (isLaser) {
            long gameTime = shooter.m_9236_().m_46467_();
            long lastLaser = shooter.getPersistentData().m_128454_(LAST_LASER_TRIGGER_KEY);
            // A stored time later than now is treated as expired rather than blocking. Example:
            // last burst at 100 and now 105 gives 5 < 10, so the hit is skipped; at 110 the burst
            // goes ahead and 110 is stored.
            if (gameTime >= lastLaser && gameTime - lastLaser < LASER_COOLDOWN_TICKS) {
                return;
            }
            // The stamp is written only when a burst goes ahead, so skipped hits do not extend the
            // cooldown.
            shooter.getPersistentData().m_128356_(LAST_LASER_TRIGGER_KEY, gameTime);
        }

        int finalLevel = weaponLevel + getBlackSteelArmorLevel(shooter);
        triggerFinalEffect(shooter, hitPosition, finalLevel, true);
    }

    private static void triggerFinalEffect(LivingEntity attacker, Vec3 center, int finalLevel, boolean ranged) {
        // A total level of zero or less produces nothing, so neither the sound nor the particles
        // play.
        if (finalLevel <= 0 || attacker.m_9236_().f_46443_) {
            return;
        }

        Level level = attacker.m_9236_();
        // Example: attribute 8, combined level 2, ranged: 8 × 0.3 × 2 × 0.5 = 2.4 damage to each
        // target.
        float damage = (float) (attacker.m_21133_(Attributes.f_22281_) * DAMAGE_PER_LEVEL
                * finalLevel * (ranged ? RANGED_DAMAGE_MULTIPLIER : 1.0F));

        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_,
                SoundSource.PLAYERS, 1.5F, 0.8F + attacker.m_217043_().m_188501_() * 0.4F);
        ScreenShake_Entity.ScreenShake(level, center, 30.0F, 0.1F, 0, 30);

        // Particles are sent only through a ServerLevel.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(new RingParticleOptions(0.0F, (float) Math.PI / 2.0F, 30, 86, 236, 204, 1.0F,
                            85.0F, false, 0),
                    center.f_82479_, center.f_82480_ + 0.03D, center.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // Inflating the zero-size box gives the area from centre −6 to centre +6 on every axis.
        AABB area = new AABB(center, center).m_82400_(EFFECT_RADIUS);
        // Every living entity that passes m_6084_ is hit, except the attacker. Allies are
        // included.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                candidate -> candidate != attacker && candidate.m_6084_());
        for (LivingEntity target : targets) {
            // Clear the hurt cooldown so the burst always lands, then restore it
            int previousInvulnerableTime = target.f_19802_;
            target.f_19802_ = 0;
            // Each target is hit with a damage source built from the attacker, so the attacker is
            // credited with the damage.
            target.m_6469_(level.m_269111_().m_269333_(attacker), damage);
            target.f_19802_ = previousInvulnerableTime;
        }
    }

    /**
     * Only the four armour slots are summed, so a held item adds nothing beyond the weapon level
     * passed in.
     */
    private static int getBlackSteelArmorLevel(LivingEntity entity) {
        int totalLevel = 0;
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.HEAD));
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.CHEST));
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.LEGS));
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.FEET));
        return totalLevel;
    }

    private static int getBlackSteelLevel(ItemStack stack) {
        // Empty stacks and items that are not IModifiable count as level 0.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        return ToolStack.from(stack).getModifierLevel(Tinkers_of_cataclysm.BLACK_STEEL_MODIFIER);
    }

    /**
     * Returns true if a melee burst already happened this game tick. Otherwise it stamps the
     * current tick and returns false, so a caller must go on to burst whenever it gets false.
     */
    private static boolean alreadyTriggeredThisTick(LivingEntity attacker) {
        long gameTime = attacker.m_9236_().m_46467_();
        long lastTrigger = attacker.getPersistentData().m_128454_(LAST_MELEE_TRIGGER_KEY);
        if (lastTrigger == gameTime) {
            return true;
        }
        attacker.getPersistentData().m_128356_(LAST_MELEE_TRIGGER_KEY, gameTime);
        return false;
    }
}
