// Stand-in for Minecraft's DamageSources (net.minecraft.world.damagesource.DamageSources): only what this mod and the other stand-ins call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource("generic", null, null);
    }

    public DamageSource m_269548_() {
        return new DamageSource("magic", null, null);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource("mob", attacker, attacker);
    }
}
