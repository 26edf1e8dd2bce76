/*
 * Queues delayed ghost arrows through CursiumBowEvents when a bow fires an arrow or a laser beam
 * launches, one per modifier level and spaced three ticks apart. Laser launches count only for the
 * primary projectile, and at most once per six ticks per shooter, tracked by a game-time stamp in
 * the shooter's persistent data. Arrow launches need a non-null arrow and a tool tagged as a bow.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;

import org.hp.tinkers_of_cataclysm.event.CursiumBowEvents;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public class CursiumBowModifier extends Modifier implements ProjectileLaunchModifierHook {
    private static final int GHOST_ARROW_DELAY_TICKS = 3;

    private static final String LAST_LASER_TRIGGER_KEY = "tinkers_of_cataclysm_cursium_last_laser_trigger";

    private static final long LASER_COOLDOWN_TICKS = 6L;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_LAUNCH);
    }

    @Override
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter,
                                   Projectile projectile, AbstractArrow arrow, ModDataNBT persistentData,
                                   boolean primary) {
        if (projectile.m_9236_().f_46443_) {
            return;
        }

        if (projectile instanceof Laser_Beam_Entity laser) {
            // Secondary projectiles from the same launch queue nothing, so one shot gives one set
            // of ghosts.
            if (!primary) {
                return;
            }

            long gameTime = shooter.m_9236_().m_46467_();
            long lastLaser = shooter.getPersistentData().m_128454_(LAST_LASER_TRIGGER_KEY);
            // A stored time in the future does not block. Example: last at 20 and now 24 gives 4 <
            // 6, so the launch is skipped; at 26 it queues again.
            if (gameTime >= lastLaser && gameTime - lastLaser < LASER_COOLDOWN_TICKS) {
                return;
            }
            shooter.getPersistentData().m_128356_(LAST_LASER_TRIGGER_KEY, gameTime);

            // Ghosts deal half the laser's damage with a floor of 0.5. A 6-damage laser gives 3,
            // and a 0.8 laser gives 0.5.
            double ghostDamage = Math.max(0.5D, laser.getDamage() * 0.5D);
            int ghostArrowCount = modifier.getLevel();
            for (int index = 0; index < ghostArrowCount; index++) {
                // Delays grow with the index, so level 3 queues ghosts at 3, 6 and 9 ticks.
                int delayTicks = GHOST_ARROW_DELAY_TICKS * (index + 1);
                CursiumBowEvents.queueGhostArrow(tool, shooter, projectile, ghostDamage, delayTicks);
            }
            return;
        }

        // The non-laser path uses the queue overload that takes the arrow itself instead of a
        // damage value.
        if (arrow == null || !tool.hasTag(TinkerTags.Items.BOWS)) {
            return;
        }

        int ghostArrowCount = modifier.getLevel();
        for (int index = 0; index < ghostArrowCount; index++) {
            int delayTicks = GHOST_ARROW_DELAY_TICKS * (index + 1);
            CursiumBowEvents.queueGhostArrow(tool, shooter, projectile, arrow, delayTicks);
        }
    }
}
