/*
 * Drives TheIncineratorItem end to end in a fixture ServerLevel. The player helper builds a holder
 * whose tool has a chosen attack stat and INCINERATOR_MODIFIER level, optionally standing over a
 * row of full blocks. The use helper calls m_7203_ and then ticks the holder. Tests read back the
 * spawned Flame_Strike_Entity list, the cooldown, durability, entity and sound counts gathered by
 * spent, the attribute modifiers and the tooltip text. Because level is an instance field and
 * JUnit builds a new instance per test by default, entities and sounds from one test never reach
 * another.
 */
package org.hp.tinkers_of_cataclysm.item;

import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.L_Ender.cataclysm.entity.effect.*;
import com.github.L_Ender.cataclysm.init.ModSounds;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import org.hp.tinkers_of_cataclysm.*;
import org.junit.jupiter.api.Test;
import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;
import slimeknights.tconstruct.tools.TinkerModifiers;

class TheIncineratorItemTest {
    private static final TheIncineratorItem ITEM = IncineratorItems.THE_INCINERATOR.get();
    private final ServerLevel level = Fixtures.serverLevel();

    /**
     * Blocks at y -1 from z -1 to 24 reach past the tenth strike at z 23. With ground false the
     * loop condition fails at once, so no floor is laid.
     */
    private ServerPlayer player(float attack, int soul, boolean ground) {
        for (int z = -1; ground && z < 25; z++) level.setBlock(new BlockPos(0, -1, z), BlockState.FULL);
        ItemStack stack = Fixtures.tool(ITEM);
        ToolStack.from(stack).setStat(ToolStats.ATTACK_DAMAGE, attack);
        if (soul > 0) ToolStack.from(stack).addModifier(INCINERATOR_MODIFIER, soul);
        ServerPlayer p = Fixtures.player(level, stack);
        // Standing at z 0.5 puts strike i at 0.5 + 2.25 * (i + 1), so the first lands at 2.75 and
        // the tenth at 23.
        p.m_6034_(0.5, 0, 0.5);
        return p;
    }

    private static InteractionResult use(ServerPlayer p, int ticks) {
        // The result is captured before any ticking, so it reflects only the start of the use and
        // not what the later ticks do.
        InteractionResult r = ITEM.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).m_19089_();
        for (int i = 0; i < ticks; i++) p.m_8119_();
        return r;
    }

    private List<Flame_Strike_Entity> strikes() {
        return level.entities().stream().filter(Flame_Strike_Entity.class::isInstance).map(Flame_Strike_Entity.class::cast).toList();
    }

    private List<Object> spent(ServerPlayer p) {
        // In order: cooldown left on ITEM, damage on the main-hand tool, total entities with the
        // player included, and sounds recorded.
        return List.of(p.m_36335_().remaining(ITEM), ToolStack.from(p.m_21205_()).getDamage(), level.entities().size(), level.sounds.size());
    }

    @Test
    void chargeAndReleaseLaysTenStrikesAlongTheFacing() {
        ServerPlayer p = player(9, 0, true);
        // Sixty ticks of charge have played no sound yet; the burst sound arrives within the next
        // ten ticks.
        assertEquals(InteractionResult.CONSUME, use(p, 60));
        assertEquals(List.of(), level.sounds);
        use(p, 10);
        assertEquals(ModSounds.FLAME_BURST.get(), level.sounds.get(0).sound());
        p.m_21253_();
        // Strikes come in pairs three ticks apart, so wait = (i / 2) * 3 + i % 2; for example i 5
        // gives 7 and i 9 gives 13.
        int[] waits = {0, 1, 3, 4, 6, 7, 9, 10, 12, 13};
        for (int i = 0; i < 10; i++) {
            Flame_Strike_Entity f = strikes().get(i);
            assertEquals(0.5 + 2.25 * (i + 1), f.m_20189_(), 1e-4);
            // Damage 6 comes from attack 9 and matches the tooltip's "6 + 2% of max health"; delay
            // always equals wait.
            assertEquals(List.of(0.0, waits[i], waits[i], 6F, false, p), List.of(f.m_20186_(), f.getWait(), f.getDelay(), f.getDamage(), f.isSoul(), f.getOwner()));
        }
        // That is 80 ticks of cooldown, 2 durability, 12 entities (the player, ten strikes and one
        // screen shake) and two sounds.
        assertEquals(List.of(80L, 2, 12, 2), spent(p));
        assertInstanceOf(ScreenShake_Entity.class, level.entities().get(11));
        assertEquals(ModSounds.SWORD_STOMP.get(), level.sounds.get(1).sound());
    }

    @Test
    void soulResonanceChargesIn40AndBurnsSoulFlames() {
        ServerPlayer p = player(9, 1, true);
        // This is one tick short of the 40-tick resonance charge, so releasing spends nothing and
        // spawns nothing.
        use(p, 39);
        p.m_21253_();
        assertEquals(List.of(0L, 0, 1, 0), spent(p));
        use(p, 41);
        // With resonance the burst sound plays at pitch 1.15.
        assertEquals(1.15F, level.sounds.get(0).pitch());
        p.m_21253_();
        Flame_Strike_Entity f = strikes().get(9);
        assertTrue(f.isSoul());
        // 7.2 is 1.2 times the plain strike's 6 at the same attack of 9.
        assertEquals(7.2F, f.getDamage(), 1e-4);
    }

    @Test
    void strikesFindTheFirstSturdyTopWithinTheBand() {
        ServerPlayer p = player(9, 0, false);
        use(p, 60);
        p.m_21253_();
        // Without a floor no strike lands, and, as with an early release, no cooldown or
        // durability is spent.
        assertEquals(List.of(0L, 0, 1, 0), spent(p));
        // Rows are {y, z, value passed to BlockState}. Strikes at z 2.75, 5, 9.5 and 11.75 stand
        // over blocks at z 2, 5, 9 and 11. Each expected height equals a block's y plus its third
        // value (0 + .5, -3 + 1, 0 + 1, -1 + .5), and where two blocks share a column the higher
        // result wins. The lone block at y -4 under z 7.25 yields no strike.
        double[][] blocks = {{-1, 2, 1}, {0, 2, .5}, {-3, 5, 1}, {-4, 7, 1}, {0, 9, 1}, {-2, 11, 1}, {-1, 11, .5}};
        for (double[] b : blocks) level.setBlock(new BlockPos(0, (int) b[0], (int) b[1]), new BlockState(b[2]));
        use(p, 60);
        p.m_21253_();
        assertEquals(List.of(0.5, -2.0, 1.0, -0.5), strikes().stream().map(f -> f.m_20186_()).toList());
    }

    @Test
    void creativeSpendsNoDurabilityBrokenOrNonPlayerNothing() {
        ServerPlayer p = player(9, 0, true);
        // With f_35937_ set, spent shows the 80-tick cooldown but no durability and only one
        // sound.
        p.m_150110_().f_35937_ = true;
        use(p, 60);
        p.m_21253_();
        assertEquals(List.of(80L, 0, 12, 1), spent(p));
        level.setGameTime(80);
        use(p, 1);
        // Breaking the tool after one tick of charge ends the use on the next tick, and a broken
        // tool's use returns FAIL.
        ToolStack.from(p.m_21205_()).setDamage(100);
        p.m_8119_();
        assertFalse(p.m_6117_());
        assertEquals(InteractionResult.FAIL, use(p, 0));
        Mob mob = new Mob(new EntityType<>(Mob::new), level);
        mob.m_21008_(InteractionHand.MAIN_HAND, Fixtures.tool(ITEM));
        mob.m_6672_(InteractionHand.MAIN_HAND);
        for (int i = 0; i < 60; i++) mob.m_8119_();
        mob.m_21253_();
        // The total is still the player's ten, so the mob's release adds no strikes.
        assertEquals(10, strikes().size());
    }

    @Test
    void sneakRunsModifiersShieldTakesTheUseCooldownBlocks() {
        // Tagging the item INTERACTABLE_RIGHT routes a sneaking use to its modifiers instead of to
        // the charge.
        TinkerTags.Items.add(TinkerTags.Items.INTERACTABLE_RIGHT, ITEM);
        ServerPlayer p = player(9, 0, false);
        ToolStack.from(p.m_21205_()).addModifier(VOID_RUNE_MODIFIER, 1);
        p.setShiftKeyDown(true);
        assertEquals(InteractionResult.CONSUME, use(p, 0));
        assertFalse(p.m_6117_());
        // The VOID_RUNE_MODIFIER use puts 120 ticks on the item without starting a use, and the
        // next plain use fails while that cooldown runs.
        assertEquals(120, p.m_36335_().remaining(ITEM));
        p.setShiftKeyDown(false);
        assertEquals(InteractionResult.FAIL, use(p, 0));
        level.setGameTime(120);
        Item shield = GatlingItems.LASER_GATLING.get();
        ItemStack off = new ItemStack(shield);
        ToolStack.from(off).addModifier(TinkerModifiers.blocking.getId(), 1);
        // An off-hand item with the blocking modifier takes the use, so the main hand passes.
        p.m_21008_(InteractionHand.OFF_HAND, off);
        assertEquals(InteractionResult.PASS, use(p, 0));
        assertFalse(p.m_6117_());
        // Once that off-hand item is cooling down on the same tracker, it no longer blocks and
        // charging starts.
        p.m_36335_().m_41524_(shield, 10);
        assertEquals(InteractionResult.CONSUME, use(p, 0));
        assertTrue(p.m_6117_());
    }

    @Test
    void reachOnlyInMainHandOfUnbrokenTool() {
        ItemStack st = player(9, 0, false).m_21205_();
        var main = ITEM.getAttributeModifiers(EquipmentSlot.MAINHAND, st);
        // The attack modifier carries the tool's attack stat of 9, and the reach bonus adds 2
        // under the item's fixed UUID.
        assertEquals(9, main.get(Attributes.f_22281_).iterator().next().m_22218_());
        var reach = main.get(ForgeMod.ENTITY_REACH.get()).iterator().next();
        assertEquals(List.of(TheIncineratorItem.ENTITY_REACH_UUID, 2.0), List.of(reach.m_22209_(), reach.m_22218_()));
        assertTrue(ITEM.getAttributeModifiers(EquipmentSlot.OFFHAND, st).isEmpty());
        ToolStack.from(st).setDamage(100);
        // A broken tool yields no modifiers, even in the main hand.
        assertTrue(ITEM.getAttributeModifiers(EquipmentSlot.MAINHAND, st).isEmpty());
    }

    private List<String> tooltip(ServerPlayer p) {
        // Stat lines are gathered first, and m_7373_ then appends the description and the closing
        // line to the same list.
        List<Component> t = ITEM.getStatInformation(ToolStack.from(p.m_21205_()), p, new ArrayList<>(), TooltipKey.NORMAL, TooltipFlag.f_256752_);
        ITEM.m_7373_(p.m_21205_(), level, t, TooltipFlag.f_256752_);
        return t.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipShowsDamageChargeTimeAndSoulLines() {
        String d = "Hold to charge, release to send a line of flame strikes forward.";
        assertEquals(List.of("Flame Strike Damage: 6 + 2% of max health", "Charge Time: 3 s", d,
                "Warning: flame strikes may burn dropped loot."), tooltip(player(9, 0, false)));
        // Attack -5 with two resonance levels gives 1.2 damage and a 1.5 s charge, against 3 s (60
        // ticks) with none. It also adds a Soul Resonance line and a soul-flame note in place of
        // the loot warning.
        assertEquals(List.of("Flame Strike Damage: 1.2 + 2% of max health", "Charge Time: 1.5 s", "Soul Resonance", d,
                "Soul resonance turns the flames into soul flames."), tooltip(player(-5, 2, false)));
    }
}
