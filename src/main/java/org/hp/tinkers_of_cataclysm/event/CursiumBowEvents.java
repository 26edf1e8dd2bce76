/*
 * Delays the spawn of phantom arrows that copy a fired projectile's position, rotation and motion
 * and carry the firing tool's modifiers. queueGhostArrow builds the arrow at once and parks it,
 * with a tick countdown, in a shared static list. At the end of each server tick, onServerTick
 * counts down the entries for that server and adds each arrow to its level when its count reaches
 * zero. Entries for a stopping server are dropped unspawned.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

@Mod.EventBusSubscriber(modid = "tinkers_of_cataclysm", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CursiumBowEvents {

    /**
     * Shared by every server in the process, with entries matched to their server through their
     * level. Only queueGhostArrow and the tick and stop handlers touch it.
     */
    private static final List<PendingGhostArrow> PENDING_GHOST_ARROWS = new ArrayList<>();

    private CursiumBowEvents() {
    }

    public static void queueGhostArrow(IToolStackView tool, LivingEntity shooter, Projectile projectile,
            AbstractArrow arrow, int delayTicks) {
        // The arrow's m_36789_ value becomes the ghost arrow's base damage.
        queueGhostArrow(tool, shooter, projectile, arrow.m_36789_(), delayTicks);
    }

    public static void queueGhostArrow(IToolStackView tool, LivingEntity shooter, Projectile projectile,
            double baseDamage, int delayTicks) {
        // On any level that is not a ServerLevel, nothing is queued.
        if (!(projectile.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        Phantom_Arrow_Entity ghostArrow = new Phantom_Arrow_Entity(serverLevel, shooter);
        ghostArrow.m_6034_(projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_());
        ghostArrow.m_146926_(projectile.m_146909_());
        ghostArrow.m_146922_(projectile.m_146908_());
        Vec3 movement = projectile.m_20184_();
        // Laser beam motion is rescaled to length 3. When its squared length is at most 1e-6, the
        // shooter's m_20252_ vector scaled by 3 is used instead. For example, motion (0, 0, 0.5)
        // becomes (0, 0, 3).
        if (projectile instanceof Laser_Beam_Entity) {
            movement = movement.m_82556_() > 1.0E-6D
                    ? movement.m_82541_().m_82490_(3.0D)
                    : shooter.m_20252_(1.0F).m_82490_(3.0D);
        }
        ghostArrow.m_20256_(movement);
        ghostArrow.m_36781_(baseDamage);

        EntityModifierCapability.EntityModifiers modifiers = EntityModifierCapability.getCapability(ghostArrow);
        // Modifiers are copied only when the capability is present; otherwise the ghost arrow
        // flies without them.
        if (modifiers != null) {
            modifiers.addModifiers(tool.getModifiers());
        }

        // The delay is at least 1, so a delay of 0 or below still waits one tick.
        PENDING_GHOST_ARROWS.add(new PendingGhostArrow(serverLevel, ghostArrow, Math.max(1, delayTicks)));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Entries count down once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        Iterator<PendingGhostArrow> iterator = PENDING_GHOST_ARROWS.iterator();
        while (iterator.hasNext()) {
            PendingGhostArrow pending = iterator.next();
            // Entries belonging to another server are skipped and not counted down.
            if (pending.level.m_7654_() != server) {
                continue;
            }

            // An entry queued with delay 3 goes to 2, 1, then 0 and spawns at the third tick end.
            pending.remainingTicks--;
            if (pending.remainingTicks <= 0) {
                pending.level.m_7967_(pending.arrow);
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        PENDING_GHOST_ARROWS.removeIf(pending -> pending.level.m_7654_() == event.getServer());
    }

    private static final class PendingGhostArrow {
        private final ServerLevel level;
        private final Phantom_Arrow_Entity arrow;
        private int remainingTicks;

        private PendingGhostArrow(ServerLevel level, Phantom_Arrow_Entity arrow, int remainingTicks) {
            this.level = level;
            this.arrow = arrow;
            this.remainingTicks = remainingTicks;
        }
    }
}
