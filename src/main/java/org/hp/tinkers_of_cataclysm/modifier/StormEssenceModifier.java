/*
 * Turns a tool projectile's impact into a lightning burst around the hit point. Both hit callbacks
 * hand off to spawnStorm, which does every check and all spawning on the server: eight sparks fly
 * outward in a horizontal ring, then a lightning storm, a screen shake and one particle appear at
 * the hit point. A cooldown tick kept in the shooter's persistent data is shared by both hooks, so
 * one shooter can raise at most one storm every 20 ticks. All damage scales from the shooter's
 * attack-damage attribute.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.effect.Lightning_Storm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Spark_Entity;
import com.github.L_Ender.cataclysm.init.ModParticle;
import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.tools.entity.ThrownTool;
import slimeknights.tconstruct.tools.entity.ToolProjectile;

public class StormEssenceModifier extends Modifier implements ProjectileHitModifierHook {
    private static final float CENTRAL_DAMAGE_MULTIPLIER = 1.0F;
    /**
     * Each spark uses 40% of the shooter's attack damage as both its direct and its area damage;
     * with attack damage 10 that is 4.0 per spark, against 10.0 for the central storm.
     */
    private static final float ARC_DAMAGE_MULTIPLIER = 0.4F;
    private static final int ARC_COUNT = 8;
    /**
     * ARC_COUNT times this step makes a full circle: 8 × 45 = 360, so sparks leave at 0°, 45°, …
     * 315°.
     */
    private static final float ARC_ANGLE_STEP = 45.0F;
    private static final int COOLDOWN_TICKS = 20;
    /**
     * Key in the shooter's entity persistent data holding the game tick until which storms are
     * blocked; it sits on the shooter rather than the tool, so every projectile that shooter fires
     * shares it.
     */
    private static final String COOLDOWN_KEY = "tinkers_of_cataclysm_storm_essence_cooldown";
    private static final Logger LOGGER = LogUtils.getLogger();

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                         Projectile projectile, EntityHitResult hitResult,
                                         @Nullable LivingEntity shooter, @Nullable LivingEntity target,
                                         boolean targetBlocked) {
        LOGGER.debug("Storm essence projectile hit hook invoked for entity hit: projectile={}, shooterPresent={}",
                projectile.m_19879_(), shooter != null);
        // Only a living target raises a storm; hits that leave target null do nothing, and false
        // is returned in every case.
        if (target != null) {
            spawnStorm(projectile, hitResult.m_82450_(), shooter);
        }
        return false;
    }

    @Override
    public void onProjectileHitBlock(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
                                     Projectile projectile, BlockHitResult hitResult, @Nullable LivingEntity shooter) {
        LOGGER.debug("Storm essence projectile hit hook invoked for block hit: projectile={}, shooterPresent={}",
                projectile.m_19879_(), shooter != null);
        spawnStorm(projectile, hitResult.m_82450_(), shooter);
    }

    private static void spawnStorm(Projectile projectile, Vec3 hitPosition, @Nullable LivingEntity shooter) {
        // 驱动弹和可投掷工具均可触发
        boolean validProjectile = projectile instanceof ThrownTool || projectile instanceof ToolProjectile;
        // Rejects other projectile types, projectiles with no shooter and client-side calls; the
        // cast on the next line relies on the client check having passed.
        if (!validProjectile || shooter == null || projectile.m_9236_().f_46443_) return;
        ServerLevel level = (ServerLevel) projectile.m_9236_();

        // 冷却检查
        long gameTime = level.m_46467_();
        // The stored value is an absolute game tick and a missing key reads as 0; a trigger at
        // tick 1000 stores 1020, so hits at ticks 1000–1019 are skipped.
        long cooldownUntil = shooter.getPersistentData().m_128454_(COOLDOWN_KEY);
        if (gameTime < cooldownUntil) {
            LOGGER.debug("Storm essence skipped by cooldown: shooter={}, remainingTicks={}",
                    shooter.m_19879_(), cooldownUntil - gameTime);
            return;
        }
        // The cooldown is written before anything spawns, so a second hit in the same tick is
        // already blocked.
        shooter.getPersistentData().m_128356_(COOLDOWN_KEY, gameTime + COOLDOWN_TICKS);

        // Attack damage is read from the shooter's attribute when the storm is triggered, so buffs
        // active at impact count.
        float baseDamage = (float) shooter.m_21133_(Attributes.f_22281_);
        float centralDamage = baseDamage * CENTRAL_DAMAGE_MULTIPLIER;
        float arcDamage = baseDamage * ARC_DAMAGE_MULTIPLIER;

        // 八个水平方向闪电电弧
        for (int i = 0; i < ARC_COUNT; i++) {
            double angle = Math.toRadians(i * ARC_ANGLE_STEP);
            Spark_Entity spark = new Spark_Entity(level, shooter);
            // Sparks start 0.1 above the hit point so they do not begin inside the struck surface.
            spark.m_6034_(hitPosition.f_82479_, hitPosition.f_82480_ + 0.1, hitPosition.f_82481_);
            spark.setAreaDamage(arcDamage);
            spark.setDamage(arcDamage);
            spark.setAreaRadius(1.0F);
            // Each spark flies along (cos, 0.125, sin) of its angle at speed 1.0 with 5.0
            // inaccuracy, so the ring rises slightly and scatters a little.
            spark.m_6686_(Math.cos(angle), 0.125, Math.sin(angle), 1.0F, 5.0F);
            level.m_7967_(spark);
        }

        // 中心闪电风暴
        Lightning_Storm_Entity storm = new Lightning_Storm_Entity(level,
                hitPosition.f_82479_, hitPosition.f_82480_, hitPosition.f_82481_,
                projectile.m_146908_(), -9, centralDamage, 0.0F, shooter, 3.0F);
        // The storm is placed at the exact hit point with the projectile's yaw and the full
        // central damage, after all eight sparks.
        level.m_7967_(storm);
        ScreenShake_Entity.ScreenShake(level, hitPosition, 25.0F, 0.03F, 0, 20);

        // Sends a single lightning-explosion particle at the hit point, with no spread and no
        // speed, to nearby clients.
        level.m_8767_(ModParticle.LIGHTNING_EXPLODE.get(), hitPosition.f_82479_,
                hitPosition.f_82480_, hitPosition.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        LOGGER.debug("Storm essence triggered: projectile={}, shooter={}, centralDamage={}, arcDamage={}",
                projectile.m_19879_(), shooter.m_19879_(), centralDamage, arcDamage);
    }
}
