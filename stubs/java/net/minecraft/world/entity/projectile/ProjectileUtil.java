// Stand-in for Minecraft's ProjectileUtil (net.minecraft.world.entity.projectile.ProjectileUtil): only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    // The nearest entity in the box (other than the shooter) whose box, grown by 0.3, the segment start -> end enters.
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        double nearest = Double.MAX_VALUE;
        Entity found = null;
        for (Entity entity : level.m_6249_(shooter, box, filter)) {
            Optional<Vec3> hit = entity.m_20191_().m_82400_(0.3).m_82371_(start, end);
            if (hit.isPresent() && start.m_82557_(hit.get()) < nearest) {
                nearest = start.m_82557_(hit.get());
                found = entity;
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }
}
