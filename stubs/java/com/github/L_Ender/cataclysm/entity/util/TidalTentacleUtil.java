// Stand-in for Cataclysm's TidalTentacleUtil (com.github.L_Ender.cataclysm.entity.util): launch check, far-tentacle retraction, tentacle chaining.
package com.github.L_Ender.cataclysm.entity.util;

import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity;
import com.github.L_Ender.cataclysm.init.ModCapabilities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class TidalTentacleUtil {
    /** A tentacle whose target is gone or farther than this from its creator is retracted. */
    public static final double RETRACT_DISTANCE = 32.0D;

    public static boolean canLaunchTentacles(Level level, LivingEntity entity) {
        return true;
    }

    public static void retractFarTentacles(Level level, LivingEntity entity) {
        for (Tidal_Tentacle_Entity tentacle : level.m_6443_(Tidal_Tentacle_Entity.class, entity.m_20191_().m_82400_(RETRACT_DISTANCE * 2),
                t -> entity.m_20148_().equals(t.getCreatorEntityUUID()))) {
            Entity to = tentacle.getToEntity();
            if (to == null || to.m_20270_(entity) > RETRACT_DISTANCE) {
                tentacle.setRetracting(true);
            }
        }
    }

    /** Records the entity's newest tentacle (chaining is the tentacle's own updateLastTendon, not this). */
    public static void setLastTentacle(LivingEntity entity, Tidal_Tentacle_Entity tentacle) {
        ModCapabilities.getCapability(entity, ModCapabilities.TENTACLE_CAPABILITY).setLastTentacle(tentacle);
    }

    public static Tidal_Tentacle_Entity getLastTentacle(LivingEntity entity) {
        return ModCapabilities.getCapability(entity, ModCapabilities.TENTACLE_CAPABILITY).getLastTentacle();
    }
}
