/*
 * Checks how the gatling laser beam derives its damage from power and scale, and how power
 * survives a save to NBT and a reload. Each beam is built for the same server-side shooter, aimed
 * along +Z.
 */
package org.hp.tinkers_of_cataclysm.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.hp.tinkers_of_cataclysm.Fixtures;
import org.junit.jupiter.api.Test;

class GatlingLaserBeamEntityTest {
    private final ServerLevel level = Fixtures.serverLevel();
    private final ServerPlayer shooter = Fixtures.player(level, ItemStack.f_41583_);

    private GatlingLaserBeamEntity beam(float power, float scale) {
        return new GatlingLaserBeamEntity(shooter, new Vec3(0, 0, 1), level, power, scale);
    }

    @Test
    void damageIsPowerTimesScaleAndFollowsPowerThroughSaveAndLoad() {
        // Power 0.2 times scale 1 is only 0.2, so the damage sits at the 0.5 floor.
        assertEquals(0.5F, beam(0.2F, 1).getDamage(), 1e-6);
        GatlingLaserBeamEntity beam = beam(3, 2);
        // Power 3 times scale 2 gives 6, and raising the power to 4 gives 8.
        assertEquals(6F, beam.getDamage(), 1e-6);
        beam.setPower(4);
        assertEquals(8F, beam.getDamage(), 1e-6);
        CompoundTag tag = new CompoundTag();
        beam.m_7380_(tag);
        GatlingLaserBeamEntity loaded = beam(1, 1);
        loaded.m_7378_(tag);
        // The loaded beam takes the saved power 4, and the scale of 2 comes with it, as setting
        // power 1 then gives damage 2.
        assertEquals(4F, loaded.getPower());
        loaded.setPower(1);
        assertEquals(2F, loaded.getDamage(), 1e-6);

        // With the "tic_power" key removed, loading still recovers a power of 4 from the rest of
        // the tag.
        tag.m_128473_("tic_power");
        loaded.m_7378_(tag);
        assertEquals(4F, loaded.getPower(), 1e-6);
        GatlingLaserBeamEntity unscaled = beam(3, 0);
        // With scale 0 the constructor gives the 0.5 floor, yet setting power 3 afterwards yields
        // damage 3.
        assertEquals(0.5F, unscaled.getDamage(), 1e-6);
        unscaled.setPower(3);
        assertEquals(3F, unscaled.getDamage(), 1e-6);
    }
}
