/*
 * Opens an abyss blast portal wherever a projectile carrying this modifier hits an entity or a
 * block, with damage that depends on the kind of projectile. Both hit hooks pass the hit location
 * and the shooter to spawnAbyssBlast. That method acts only on the server and only when there is a
 * shooter; it picks damage by projectile type and spawns the portal facing the projectile's yaw.
 * Laser beams are throttled per shooter by a game-time stamp stored in the shooter's persistent
 * data.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Blast_Portal_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.entity.ProjectileWithPower;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.tools.entity.ThrownTool;
import slimeknights.tconstruct.tools.entity.ToolProjectile;

public class AbyssBlastModifier extends Modifier implements ProjectileHitModifierHook {

    /**
     * The 0.30 factor applies to every kind of projectile except thrown tools.
     */
    private static final float ARROW_DAMAGE_MULTIPLIER = 0.30F;
    private static final String LAST_LASER_TRIGGER_KEY = "tinkers_of_cataclysm_abyss_blast_last_laser_trigger";
    /**
     * Minimum gap, in game ticks, between two portals from one shooter's laser beams.
     */
    private static final long LASER_COOLDOWN_TICKS = 20L;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
            Projectile projectile, EntityHitResult hit, LivingEntity attacker, LivingEntity target,
            boolean notCritical) {
        spawnAbyssBlast(projectile, hit.m_82450_(), attacker);
        // The blast spawns on every entity hit, and the return value is always false.
        return false;
    }

    @Override
    public void onProjectileHitBlock(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier,
            Projectile projectile, BlockHitResult hit, LivingEntity attacker) {
        spawnAbyssBlast(projectile, hit.m_82450_(), attacker);
    }

    private static void spawnAbyssBlast(Projectile projectile, Vec3 hitPos, LivingEntity shooter) {
        if (shooter == null || !(projectile.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        float damage;
        // Thrown tools are tested first and get the shooter's full attack damage, with no 0.30
        // factor.
        if (projectile instanceof ThrownTool) {
            damage = (float) shooter.m_21133_(Attributes.f_22281_);
        } else if (projectile instanceof Laser_Beam_Entity laser) {
            long gameTime = level.m_46467_();
            long lastTrigger = shooter.getPersistentData().m_128454_(LAST_LASER_TRIGGER_KEY);
            // For example, with a last trigger at 100, a hit at 110 returns without a portal and a
            // hit at 120 goes ahead. A stamp later than the current time fails the first test, so
            // the trigger is allowed.
            if (gameTime >= lastTrigger && gameTime - lastTrigger < LASER_COOLDOWN_TICKS) {
                return;
            }

            // The stamp is written only when a portal will actually spawn, so blocked hits do not
            // extend the cooldown.
            shooter.getPersistentData().m_128356_(LAST_LASER_TRIGGER_KEY, gameTime);
            // A laser with damage 10 yields a portal with damage 3.
            damage = laser.getDamage() * ARROW_DAMAGE_MULTIPLIER;
        } else if (projectile instanceof AbstractArrow arrow) {
            // An arrow with base damage 2.0 yields a portal with damage 0.6.
            damage = (float) (arrow.m_36789_() * ARROW_DAMAGE_MULTIPLIER);
        } else if (projectile instanceof ToolProjectile) {
            // A tool projectile with power 8 gives 2.4. When power is zero or absent, the damage
            // falls back to 0.30 times the shooter's attack damage.
            if (projectile instanceof ProjectileWithPower withPower && withPower.getPower() > 0F) {
                // 有 power 时基于飞弹自身的 power 计算伤害
                damage = withPower.getPower() * ARROW_DAMAGE_MULTIPLIER;
            } else {
                // 否则基于射手的攻击伤害属性计算
                damage = (float) (shooter.m_21133_(Attributes.f_22281_) * ARROW_DAMAGE_MULTIPLIER);
            }
        } else {
            // Any other projectile type spawns nothing.
            return;
        }

        Abyss_Blast_Portal_Entity portalEntity = new Abyss_Blast_Portal_Entity(
                level,
                hitPos.f_82479_,
                hitPos.f_82480_,
                hitPos.f_82481_,
                projectile.m_146908_(),
                0,
                damage,
                0F,
                shooter
        );
        level.m_7967_(portalEntity);
    }
}
