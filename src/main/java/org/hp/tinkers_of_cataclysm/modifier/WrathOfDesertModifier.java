/*
 * Adds a volley of three cursed sandstorms when a bow fires its primary arrow or a laser beam
 * projectile is launched, aimed at the living entity the shooter is looking at. onProjectileLaunch
 * filters by side, primary shot and projectile kind, and applies a short per-shooter cooldown to
 * laser launches only. It then asks findLookTarget for the nearest living entity on the shooter's
 * line of sight and drops that target if it is allied. The three sandstorms leave one block in
 * front of the shooter in a 15° fan and share the config damage and that target, which may be
 * null.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.projectile.Cursed_Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;

import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public class WrathOfDesertModifier extends Modifier implements ProjectileLaunchModifierHook {
    private static final int PROJECTILE_COUNT = 3;
    private static final float SPREAD_ANGLE = 15.0F;
    private static final double TARGET_RANGE = 40.0;
    private static final int SETUP_TICKS = 15;
    /**
     * Stores the game tick of the last laser-triggered volley in the shooter's persistent data.
     */
    private static final String LAST_LASER_TRIGGER_KEY = "tinkers_of_cataclysm_desert_last_laser_trigger";
    private static final long LASER_COOLDOWN_TICKS = 12L;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_LAUNCH);
    }

    @Override
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter,
                                   Projectile projectile, AbstractArrow arrow, ModDataNBT persistentData, boolean primary) {
        // Client-side and non-primary launches do nothing.
        if (projectile.m_9236_().f_46443_ || !primary) return;

        boolean laserBeam = projectile instanceof Laser_Beam_Entity;
        // A bow shot needs both a non-null arrow and a tool tagged as a bow; either kind may
        // trigger, and bow shots skip the cooldown below.
        boolean bowShot = arrow != null && tool.hasTag(TinkerTags.Items.BOWS);
        // 弓箭射击和激光均可触发
        if (!laserBeam && !bowShot) return;
        if (laserBeam) {
            long gameTime = shooter.m_9236_().m_46467_();
            long lastTriggerTick = shooter.getPersistentData().m_128454_(LAST_LASER_TRIGGER_KEY);
            // Skips while fewer than 12 ticks have passed since the last laser volley: a last tick
            // of 100 blocks ticks 100–111 and allows 112; a stored tick later than the current
            // time fails the first test and does not block.
            if (gameTime >= lastTriggerTick && gameTime - lastTriggerTick < LASER_COOLDOWN_TICKS) {
                return;
            }
            // The trigger tick is recorded only when a volley actually fires, so skipped launches
            // do not extend the wait.
            shooter.getPersistentData().m_128356_(LAST_LASER_TRIGGER_KEY, gameTime);
        }

        Level level = projectile.m_9236_();
        // 瞄准锁定目标
        LivingEntity lockedTarget = findLookTarget(level, shooter);
        // An allied target is dropped, so the sandstorms are built with a null target instead.
        if (lockedTarget != null && lockedTarget.m_7307_(shooter)) lockedTarget = null;

        // 0.017453292 converts degrees to radians.
        float pitchRad = shooter.m_146909_() * 0.017453292F;
        float damage = (float) CMCommonConfig.WrathOfTheDesert.damage;

        // 3 发沙暴，3 方向扇状分散
        for (int i = 0; i < PROJECTILE_COUNT; i++) {
            int offset = i - 1; // -1, 0, +1
            float yawRad = (shooter.m_146908_() + offset * SPREAD_ANGLE) * 0.017453292F;
            // Standard look-vector formula from yaw and pitch; at yaw 0 and pitch 0 the centre
            // storm heads (0, 0, 1) and offset −1 (yaw −15°) heads about (0.259, 0, 0.966).
            double dx = -Mth.m_14031_(yawRad) * Mth.m_14089_(pitchRad);
            double dy = -Mth.m_14031_(pitchRad);
            double dz = Mth.m_14089_(yawRad) * Mth.m_14089_(pitchRad);
            // The spawn offset uses yaw only, placing each storm one block out horizontally along
            // its own heading, half a block below eye height.
            double lx = -Mth.m_14031_(yawRad);
            double lz = Mth.m_14089_(yawRad);
            Cursed_Sandstorm_Entity sandstorm = new Cursed_Sandstorm_Entity(shooter, dx, dy, dz, level, damage, lockedTarget);
            sandstorm.m_6034_(shooter.m_20185_() + lx, shooter.m_20188_() - 0.5, shooter.m_20189_() + lz);
            sandstorm.setUp(SETUP_TICKS);
            level.m_7967_(sandstorm);
        }
        // 音效
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_11687_, shooter.m_5720_(), 1.0F, 1.2F + level.m_213780_().m_188501_() * 0.4F);
    }

    // 查找视线方向上最近的生物
    @Nullable
    private static LivingEntity findLookTarget(Level level, LivingEntity shooter) {
        // The ray runs 40 blocks from the eyes along the view vector.
        Vec3 start = shooter.m_146892_();
        Vec3 direction = shooter.m_20252_(1.0F);
        Vec3 end = start.m_82520_(direction.f_82479_ * TARGET_RANGE,
                direction.f_82480_ * TARGET_RANGE,
                direction.f_82481_ * TARGET_RANGE);
        // Broad phase: the shooter's box stretched 40 blocks along the view and padded by 2, so
        // only entities near the ray are tested; the shooter itself is excluded.
        AABB searchBox = shooter.m_20191_()
                .m_82363_(direction.f_82479_ * TARGET_RANGE, direction.f_82480_ * TARGET_RANGE, direction.f_82481_ * TARGET_RANGE)
                .m_82400_(2.0);
        List<Entity> entities = level.m_45933_(shooter, searchBox);
        LivingEntity nearest = null;
        double nearestDist = Double.POSITIVE_INFINITY;
        for (Entity entity : entities) {
            if (!(entity instanceof LivingEntity living)) continue;
            // Each candidate box is padded by 1, so the ray may pass up to a block outside an
            // entity and still count as a hit.
            AABB entityAABB = living.m_20191_().m_82400_(1.0);
            Optional<Vec3> hitPos = entityAABB.m_82371_(start, end);
            // An eye point already inside a padded box counts as distance 0; the first such entity
            // wins and later ones cannot replace it.
            if (entityAABB.m_82390_(start)) {
                if (nearestDist > 0.0) {
                    nearestDist = 0.0;
                    nearest = living;
                }
                continue;
            }
            // Otherwise the nearest ray entry point wins; entities the ray misses are ignored, and
            // null is returned when none is hit.
            if (hitPos.isPresent()) {
                double dist = start.m_82554_(hitPos.get());
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = living;
                }
            }
        }
        return nearest;
    }
}
