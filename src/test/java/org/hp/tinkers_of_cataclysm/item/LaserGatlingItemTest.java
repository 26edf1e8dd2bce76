/*
 * Checks the laser gatling's redstone-charged firing, its reloading and its tooltips. `gun` builds
 * a tool with a set draw speed and charge, and each player shares one server level, whose recorded
 * entities and sounds the tests inspect. `fireUntilStopped` starts use and ticks the player until
 * use ends. The charge lives in the tool's persistent data and ticks drive firing, so the tests go
 * through use, tick, inventory tick and release to see charge, durability, cooldowns and sounds
 * change.
 */
package org.hp.tinkers_of_cataclysm.item;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.hp.tinkers_of_cataclysm.item.LaserGatlingItem.*;
import static net.minecraft.world.inventory.ClickAction.*;
import static org.junit.jupiter.api.Assertions.*;
import static slimeknights.tconstruct.library.tools.stat.ToolStats.*;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.projectile.Cursed_Sandstorm_Entity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.hp.tinkers_of_cataclysm.*;
import org.hp.tinkers_of_cataclysm.entity.GatlingLaserBeamEntity;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.tools.TinkerModifiers;

class LaserGatlingItemTest {
    private static final LaserGatlingItem GUN = GatlingItems.LASER_GATLING.get();
    private final ServerLevel level = Fixtures.serverLevel();

    private static ItemStack gun(int charge, float drawSpeed) {
        ItemStack stack = Fixtures.tool(GUN);
        // Draw speed sets the fire rate and the reload cooldown, and the charge is stored on the
        // tool itself.
        setRedstoneCharge(ToolStack.from(stack).setStat(DRAW_SPEED, drawSpeed), charge);
        return stack;
    }

    private static int charge(ItemStack stack) {
        return getRedstoneCharge(ToolStack.from(stack));
    }

    private List<GatlingLaserBeamEntity> beams() {
        return level.entities().stream().filter(e -> e instanceof GatlingLaserBeamEntity).map(e -> (GatlingLaserBeamEntity) e).toList();
    }

    private static List<String> texts(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    private static boolean played(Level level, Object sound) {
        return level.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    private ServerPlayer holding(ItemStack gun, InteractionHand hand, ItemStack other) {
        ServerPlayer player = Fixtures.player(level, other);
        // The other stack goes into the opposite hand, so reloading can be tested from either
        // side.
        player.m_21008_(hand == MAIN_HAND ? OFF_HAND : MAIN_HAND, other);
        player.m_21008_(hand, gun);
        return player;
    }

    // Uses the gun until use stops (the charge runs out); at most 40 use ticks.
    private static InteractionResult fireUntilStopped(Player player, InteractionHand hand) {
        InteractionResult result = GUN.m_7203_(player.m_9236_(), player, hand).m_19089_();
        // Use stops once the charge is gone and cannot be refilled; the 40-tick cap ends the loop
        // in any case.
        for (int i = 0; i < 40 && player.m_6117_(); i++) {
            player.m_8119_();
        }
        return result;
    }

    @Test
    void useTicksFirePulsesSpendingChargeAndDurability() {
        ItemStack gun = gun(50, 1);
        ToolStack.from(gun).setStat(PROJECTILE_DAMAGE, 4).setStat(VELOCITY, 1.5F);
        ServerPlayer player = Fixtures.player(level, gun);
        // The config damage is global, so the `finally` puts it back at 7 for later tests.
        CMCommonConfig.LaserGatling.damage = 14;
        try {
            assertEquals(InteractionResult.CONSUME, GUN.m_7203_(level, player, MAIN_HAND).m_19089_());
            assertSame(gun, player.m_21211_());
            List<Integer> fired = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                player.m_8119_();
                fired.add(beams().size());
            }
            // At draw speed 1 a beam fires on every second tick, so four ticks give two shots.
            assertEquals(List.of(0, 1, 1, 2), fired);
        } finally {
            CMCommonConfig.LaserGatling.damage = 7;
        }
        // Each shot costs one charge and one point of durability: 50 becomes 48.
        assertEquals(48, charge(gun));
        assertEquals(2, ToolStack.from(gun).getDamage());
        GatlingLaserBeamEntity beam = beams().get(0);
        // The beam's power comes from the projectile damage stat (4); the damage of 12 then
        // follows from power times scale.
        assertEquals(4F, beam.getPower());
        assertEquals(12F, beam.getDamage(), 1e-4);

        GUN.m_6883_(gun, level, player, 0, true);
        // A selected inventory tick marks the gun as charged, while an unselected copy stays
        // uncharged.
        assertTrue(isCharged(gun));
        ItemStack copy = gun.m_41777_();
        GUN.m_6883_(copy, level, player, 1, false);
        assertFalse(isCharged(copy));
        // Releasing use clears the charged state and ends use.
        player.m_21253_();
        assertFalse(isCharged(gun));
        assertFalse(player.m_6117_());
    }

    @Test
    void creativeRefillsFreeAndFiresThirtyShotsASecondWithoutWear() {
        ItemStack gun = gun(0, 3);
        ServerPlayer player = Fixtures.player(level, gun);
        player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, GUN.m_7203_(level, player, MAIN_HAND).m_19089_());
        List<Integer> fired = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            player.m_8119_();
            fired.add(beams().size());
        }
        // Draw speed 3 fires 1.5 shots per tick, alternating 1 and 2 shots, which is 30 per second
        // at 20 ticks.
        assertEquals(List.of(1, 3, 4, 6), fired);
        // In creative mode the empty gun refills to 50 for free, then six shots leave 44, with no
        // durability lost.
        assertEquals(44, charge(gun));
        assertEquals(0, ToolStack.from(gun).getDamage());
    }

    @Test
    void multishotFansBeamsAboutTheUpVectorWithOnlyTheCentrePrimary() {
        ItemStack gun = gun(50, 1);
        ToolStack.from(gun).addModifier(TinkerModifiers.multishot.getId(), 1)
                .addModifier(Tinkers_of_cataclysm.WRATH_OF_DESERT_MODIFIER, 1);
        ServerPlayer player = Fixtures.player(level, gun);
        player.m_146926_(30);
        player.m_146922_(40);
        level.setGameTime(100);
        GUN.m_7203_(level, player, MAIN_HAND);
        player.m_8119_();
        player.m_8119_();
        // The first entity is the player, so the slice holds only what the shots spawned.
        List<Entity> spawned = level.entities().subList(1, level.entities().size());
        // wrath_of_the_desert spawns its 3 storms only on the primary launch, before that beam is added
        Class<?> b = GatlingLaserBeamEntity.class, s = Cursed_Sandstorm_Entity.class;
        assertEquals(List.of(b, s, s, s, b, b), spawned.stream().map(Object::getClass).toList());
        Vector3f look = player.m_20252_(1).m_252839_(), up = player.m_20289_(1).m_252839_();
        float sin4 = (float) Math.sin(Math.toRadians(4));
        for (int i = 0; i < 3; i++) {
            Vector3f dir = beams().get(i).getDirection().m_252839_();
            // The cross product of look and a beam's direction, projected on up, is the sine of
            // its turn; beams 0, 1 and 2 turn by -4, 0 and +4 degrees.
            assertEquals((i - 1) * sin4, look.cross(dir, new Vector3f()).dot(up), 1e-4);
            assertEquals(0, dir.dot(up), 1e-4);
        }
    }

    @Test
    void emptyGunReloadsFromOffHandThenMainHandThenInventory() {
        ItemStack inInventory = new ItemStack(Items.f_42451_);
        ItemStack offHand = new ItemStack(Items.f_42451_);
        ServerPlayer player = holding(gun(1, 1), MAIN_HAND, offHand);
        player.m_150109_().m_6836_(4, inInventory);
        fireUntilStopped(player, MAIN_HAND);
        // With one charge the first shot empties the gun, which then reloads from the off hand and
        // leaves the inventory stack alone.
        assertTrue(offHand.m_41619_());
        assertEquals(1, inInventory.m_41613_());
        ItemStack mainHand = new ItemStack(Items.f_42451_);
        ItemStack gun = gun(1, 1);
        player = holding(gun, OFF_HAND, mainHand);
        player.m_150109_().m_6836_(4, inInventory);
        fireUntilStopped(player, OFF_HAND);
        assertTrue(mainHand.m_41619_());
        assertEquals(1, inInventory.m_41613_());
        // The gun held in the off hand reloads from the main hand to the full 50, and is uncharged
        // once use has ended.
        assertEquals(50, charge(gun));
        assertFalse(isCharged(gun));
        assertTrue(played(level, SoundEvents.f_12376_));

        float[] drawSpeeds = {1, 2, 0.1F, 10};
        // Cooldown is 20 divided by draw speed, bounded to 4 to 80 ticks: 0.1 would give 200 but
        // is capped at 80, and 10 would give 2 but is raised to 4.
        long[] cooldowns = {20, 10, 80, 4};
        for (int i = 0; i < 4; i++) {
            player = Fixtures.player(level, gun(1, drawSpeeds[i]));
            player.m_150109_().m_6836_(0, new ItemStack(Items.f_42451_));
            fireUntilStopped(player, MAIN_HAND);
            assertTrue(player.m_150109_().m_8020_(0).m_41619_());
            assertEquals(cooldowns[i], player.m_36335_().remaining(GUN));
        }
    }

    @Test
    void withoutRedstoneClientShowsNoAmmoServerPlaysFailSound() {
        ItemStack gun = gun(1, 1);
        ServerPlayer player = Fixtures.player(level, gun);
        fireUntilStopped(player, MAIN_HAND);
        // Once the last charge is spent the key is removed from persistent data rather than stored
        // as 0.
        assertFalse(gun.m_41783_().m_128469_("tic_persistent_data").m_128441_(KEY_REDSTONE_CHARGE.toString()));
        assertFalse(isCharged(gun));
        assertEquals(0, player.m_36335_().remaining(GUN));
        assertTrue(played(level, SoundEvents.f_11797_));
        // A second use on the server fails with the fail sound and sends no chat message.
        assertEquals(InteractionResult.FAIL, fireUntilStopped(player, MAIN_HAND));
        assertTrue(played(level, SoundEvents.f_11797_));
        assertNull(player.getLastMessage());

        Level client = new Level(true);
        Player clientPlayer = new Player(client);
        clientPlayer.m_21008_(MAIN_HAND, gun(0, 1));
        // On a client-side level, an empty gun fails with a red chat message and plays no sound.
        assertEquals(InteractionResult.FAIL, fireUntilStopped(clientPlayer, MAIN_HAND));
        assertEquals("Out of redstone charge!", clientPlayer.getLastMessage().getString());
        assertEquals(ChatFormatting.RED, clientPlayer.getLastMessage().m_7383_().getColor());
        assertTrue(client.sounds.isEmpty());
    }

    @Test
    void aBrokenToolStopsUse() {
        ItemStack gun = gun(50, 1);
        // At damage 99 one shot breaks the tool, which ends use after that single beam.
        ToolStack.from(gun).setDamage(99);
        ServerPlayer player = Fixtures.player(level, gun);
        fireUntilStopped(player, MAIN_HAND);
        assertEquals(1, beams().size());
        assertFalse(isCharged(gun));
        ItemStack other = gun(50, 1);
        ServerPlayer user = Fixtures.player(level, other);
        GUN.m_7203_(level, user, MAIN_HAND);
        // A tool broken during use stops on the next tick.
        ToolStack.from(other).setDamage(100);
        user.m_8119_();
        assertFalse(user.m_6117_());
        assertFalse(isCharged(other));
        assertEquals(InteractionResult.FAIL, fireUntilStopped(player, MAIN_HAND));
        assertFalse(player.m_6117_());
    }

    @Test
    void rightClickToolWithRedstoneRefillsCharge() {
        ServerPlayer player = Fixtures.player(level, ItemStack.f_41583_);
        ItemStack redstone = new ItemStack(Items.f_42451_, 3), gun = gun(49, 1);
        player.m_150109_().m_6836_(0, redstone);
        player.m_150109_().m_6836_(1, gun);
        Slot rSlot = new Slot(player.m_150109_(), 0, 0, 0), gunSlot = new Slot(player.m_150109_(), 1, 0, 0);
        // Only a secondary click with redstone refills; a gun at 49 goes up to 50 for one
        // redstone.
        assertFalse(GUN.m_142207_(gun, rSlot, PRIMARY, player));
        assertTrue(GUN.m_142207_(gun, rSlot, SECONDARY, player));
        assertEquals(50, charge(gun));
        assertEquals(2, redstone.m_41613_());
        assertTrue(played(level, SoundEvents.f_12376_));
        // A full gun refuses a further refill.
        assertFalse(GUN.m_142207_(gun, rSlot, SECONDARY, player));
        // a stored charge over the maximum reads as full
        ToolStack.from(gun).getPersistentData().putInt(KEY_REDSTONE_CHARGE, 80);
        // A stored 80 reads as full, so no redstone is taken.
        assertFalse(GUN.m_142305_(gun, redstone, gunSlot, SECONDARY, player, null));
        assertEquals(2, redstone.m_41613_());
        setRedstoneCharge(ToolStack.from(gun), 0);
        // Refilling also works with the redstone held on the cursor and the gun in the slot.
        assertTrue(GUN.m_142305_(gun, redstone, gunSlot, SECONDARY, player, null));
        assertEquals(50, charge(gun));
        assertEquals(1, redstone.m_41613_());
        setRedstoneCharge(ToolStack.from(gun), 0);
        player.m_150110_().f_35937_ = true;
        // In creative mode the refill succeeds without using up the redstone.
        assertTrue(GUN.m_142305_(gun, redstone, gunSlot, SECONDARY, player, null));
        assertEquals(1, redstone.m_41613_());
    }

    @Test
    void tooltipShowsDamageFireRateChargeAndDescription() {
        ItemStack gun = gun(12, 3);
        ToolStack tool = ToolStack.from(gun).setStat(PROJECTILE_DAMAGE, 4).setStat(VELOCITY, 1.5F);
        List<Component> stats = GUN.getStatInformation(tool, Fixtures.player(level, gun), new ArrayList<>(), TooltipKey.SHIFT, TooltipFlag.f_256752_);
        // Laser damage is projectile damage times velocity (4 × 1.5 = 6), and fire rate is draw
        // speed times 10 (3 gives 30).
        assertEquals(List.of("Laser Damage: 6", "Fire Rate: 30 shots per second", "Redstone Charge: 12 / 50"),
                texts(stats));
        // A partial charge is shown in red.
        assertEquals(ChatFormatting.RED, stats.get(2).m_7383_().getColor());
        List<Component> lines = new ArrayList<>();
        GUN.m_7373_(gun, level, lines, TooltipFlag.f_256752_);
        assertEquals(List.of("Charged with redstone, fires a stream of laser beams while held.", "Redstone Charge: 12 / 50"),
                texts(lines));

        tool.setStat(PROJECTILE_DAMAGE, 0).setStat(DRAW_SPEED, 0.05F);
        setRedstoneCharge(tool, 0);
        stats = GUN.getStatInformation(tool, null, new ArrayList<>(), TooltipKey.NORMAL, TooltipFlag.f_256752_);
        // A projectile damage of 0 shows the 0.5 floor, and draw speed 0.05 shows as 1 shot per
        // second.
        assertEquals(List.of("Laser Damage: 0.5", "Fire Rate: 1 shots per second", "Redstone Charge: 0 / 50"),
                texts(stats));
        // An empty charge is shown in dark grey.
        assertEquals(ChatFormatting.DARK_GRAY, stats.get(2).m_7383_().getColor());
    }
}
