// Stand-in for Tinkers' Construct's ToolAttackContext: who attacked what, and whether it was critical.
package slimeknights.tconstruct.library.tools.context;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only attacker, target and critical flag; the public class also carries hand, slot and
 * cooldown.
 */
public class ToolAttackContext {
    private final LivingEntity attacker;
    private final Entity target;
    private final boolean critical;

    public ToolAttackContext(LivingEntity attacker, Entity target, boolean critical) {
        this.attacker = attacker;
        this.target = target;
        this.critical = critical;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public Entity getTarget() {
        return target;
    }

    @Nullable
    public LivingEntity getLivingTarget() {
        return target instanceof LivingEntity living ? living : null;
    }

    public boolean isCritical() {
        return critical;
    }
}
