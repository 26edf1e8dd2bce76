/*
 * Exercises the tool modifiers' use, melee and right-click paths against a fixture server level
 * holding one player and one mob, checking what each path spawns, damages or refuses. Each test
 * puts a tool with one added modifier in the main hand through hold. It then drives that modifier
 * either by calling its hook directly (use, melee) or by posting Forge events and item use, so
 * both the hooks and the event routing are covered. Game time is moved with setGameTime between
 * calls, which is how cooldowns are stepped without ticking. Results are read back from the
 * level's entities, the level's recorded sounds and the player's cooldowns.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;
import static slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource.*;

import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.*;
import com.github.L_Ender.cataclysm.init.ModSounds;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.hp.tinkers_of_cataclysm.Fixtures;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.*;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

class UseModifiersTest {
    static final Item TOOL = new ModifiableItem(new Item.Properties(), null), STAFF = new ModifiableItem(new Item.Properties(), null);
    static {
        // Only STAFF is put in the INTERACTABLE_RIGHT tag, in a static block so the tag holds
        // before any test runs; the void rune tests rely on this, since the same modifier on TOOL
        // passes a right click while STAFF consumes it.
        TinkerTags.Items.add(TinkerTags.Items.INTERACTABLE_RIGHT, STAFF);
    }
    ServerLevel level = Fixtures.serverLevel();
    ServerPlayer player = Fixtures.player(level, ItemStack.f_41583_);
    Mob mob = new Mob(null, level);

    /**
     * Every test starts with the mob added at (2, 0, 2), the player's attribute base set to 10 and
     * game time at 1000, so cooldown steps in the tests count from 1000.
     */
    UseModifiersTest() {
        level.m_7967_(mob);
        mob.m_6034_(2, 0, 2);
        player.m_21051_(Attributes.f_22281_).m_22100_(10);
        level.setGameTime(1000);
    }

    ItemStack hold(Item item, ModifierId id, int lvl) {
        // Builds a fresh fixture tool, adds the given modifier at the given level and sets the
        // stack for MAIN_HAND, replacing whatever the player held there.
        ItemStack stack = Fixtures.tool(item);
        ToolStack.from(stack).addModifier(id, lvl);
        player.m_21008_(MAIN_HAND, stack);
        return stack;
    }

    InteractionResult use(ItemStack stack, Player by, InteractionHand hand, InteractionSource source) {
        // Calls the GENERAL_INTERACT hook of the first modifier entry directly, bypassing item
        // use, so the stack must list the modifier under test first.
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry e = tool.getModifierList().get(0);
        return e.getHook(ModifierHooks.GENERAL_INTERACT).onToolUse(tool, e, by, hand, source);
    }

    void melee(ItemStack stack, LivingEntity attacker, boolean critical) {
        // Runs the first entry's MELEE_HIT hook as if attacker had hit the fixture mob for 5
        // damage, with the critical flag passed through.
        ToolStack tool = ToolStack.from(stack);
        ModifierEntry e = tool.getModifierList().get(0);
        e.getHook(ModifierHooks.MELEE_HIT).afterMeleeHit(tool, e, new ToolAttackContext(attacker, mob, critical), 5);
    }

    <T> List<T> all(Class<T> type) {
        // Filters every level entity by runtime type, so subclasses are counted too.
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void ancientSpearFiresFromEachPathSharingOneCooldown() {
        // Four paths fire the spear (left-click use, melee, LeftClickBlock, LeftClickEmpty) and
        // share one cooldown: shots land at 1000, 1010, 1020 and 1030, while the melee at 1009
        // adds nothing, as the single storm asserted after it shows.
        ItemStack spear = hold(TOOL, ANCIENT_SPEAR_MODIFIER, 1);
        // Yaw 90 gives a look direction of (-sin 90°, 0, cos 90°) = (-1, 0, 0), which the position
        // and motion checks on the storm depend on.
        player.m_146922_(90);
        assertEquals(CONSUME, use(spear, player, MAIN_HAND, LEFT_CLICK));
        level.setGameTime(1009);
        melee(spear, player, false);
        assertEquals(1, all(Sandstorm_Projectile.class).size());
        level.setGameTime(1010);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, new BlockPos(0, -1, 0), Direction.UP));
        level.setGameTime(1020);
        // LeftClickEmpty is posted only after CursiumNetwork.CHANNEL is given this player as
        // server player; the final count of 4 needs this path to fire at 1020.
        CursiumNetwork.CHANNEL.setServerPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        level.setGameTime(1030);
        melee(spear, player, false);
        List<Sandstorm_Projectile> storms = all(Sandstorm_Projectile.class);
        assertEquals(4, storms.size());
        Sandstorm_Projectile storm = storms.get(0);
        // Damage 6 equals CMCommonConfig.WrathOfTheDesert.damage in the stub config; x = -1 and an
        // x motion of -1 follow the yaw-90 direction.
        assertEquals(6, storm.getDamage());
        assertEquals(1, storm.getState());
        assertSame(player, storm.m_19749_());
        assertEquals(-1, storm.m_20185_(), 1e-6);
        assertEquals(1.12, storm.m_20186_(), 1e-6);
        assertEquals(-1, storm.m_20184_().f_82479_, 1e-6);
    }

    @Test
    void ancientSpearRefusals() {
        ItemStack spear = hold(TOOL, ANCIENT_SPEAR_MODIFIER, 1);
        // Off hand and right click pass, a melee by the mob instead of the player spawns nothing,
        // and a client-side player still gets CONSUME; the final count of 0 shows none of these
        // created a storm.
        assertEquals(PASS, use(spear, player, OFF_HAND, LEFT_CLICK));
        assertEquals(PASS, use(spear, player, MAIN_HAND, RIGHT_CLICK));
        melee(spear, mob, false);
        Player client = new Player(new Level(true));
        assertEquals(CONSUME, use(spear, client, MAIN_HAND, LEFT_CLICK));
        // Once the tool carries damage 100, both the use hook and the LeftClickBlock event refuse
        // to fire.
        ToolStack.from(spear).setDamage(100);
        assertEquals(PASS, use(spear, player, MAIN_HAND, LEFT_CLICK));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, new BlockPos(0, -1, 0), Direction.UP));
        assertEquals(0, all(Sandstorm_Projectile.class).size());
    }

    @Test
    void blackSteelCriticalMeleeBurst() {
        ItemStack sword = hold(TOOL, BLACK_STEEL_MODIFIER, 1);
        // Black steel is placed on both the held tool and a chest-slot tool before the hits.
        player.m_8061_(EquipmentSlot.CHEST, Fixtures.tool(TOOL));
        ToolStack.from(player.m_6844_(EquipmentSlot.CHEST)).addModifier(BLACK_STEEL_MODIFIER, 1);
        // f_19802_ is set to 15 and checked again after the bursts, showing the burst leaves that
        // field as it found it.
        mob.f_19802_ = 15;
        level.setGameTime(999);
        melee(sword, player, false);
        // Two critical hits at 1000 leave one ScreenShake_Entity, the mob at 14 and the player
        // untouched at 20; a critical hit at 1001 then takes the mob from 14 to 8, 6 per burst.
        level.setGameTime(1000);
        melee(sword, player, true);
        melee(sword, player, true);
        assertEquals(14, mob.m_21223_());
        assertEquals(15, mob.f_19802_);
        assertEquals(20, player.m_21223_());
        assertEquals(1, all(ScreenShake_Entity.class).size());
        level.setGameTime(1001);
        melee(sword, player, true);
        assertEquals(8, mob.m_21223_());
    }

    @Test
    void lacrimaStrikesTargetWithVisualLightningAndBonusDamage() {
        ItemStack sword = hold(TOOL, LACRIMA_MODIFIER, 1);
        mob.f_19802_ = 15;
        // A plain hit leaves a visual-only LightningBolt at the mob's position, the mob at 15
        // health and f_19802_ still 15.
        melee(sword, player, false);
        LightningBolt bolt = all(LightningBolt.class).get(0);
        assertTrue(bolt.isVisualOnly());
        assertEquals(mob.m_20182_(), bolt.m_20182_());
        assertEquals(15, mob.m_21223_());
        assertEquals(15, mob.f_19802_);
    }

    void ground(int y) {
        // Lays a 21 by 21 square of full blocks at height y, x and z from -10 to 10.
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                level.setBlock(new BlockPos(x, y, z), BlockState.FULL);
            }
        }
    }

    @Test
    void voidRuneRightClickLaysRunesOnGround() {
        // Ground at 63 with the player at 64 puts the player on its top face, and every rune is
        // expected at y 64.
        ground(63);
        player.m_6034_(0.5, 64, 0.5);
        ItemStack staff = hold(STAFF, VOID_RUNE_MODIFIER, 1);
        // Right click goes through STAFF's item use, which reaches the modifier because STAFF is
        // tagged INTERACTABLE_RIGHT.
        assertEquals(CONSUME, STAFF.m_7203_(level, player, MAIN_HAND).m_19089_());
        List<Void_Rune_Entity> runes = all(Void_Rune_Entity.class);
        // 35 distinct positions; rune 4 carries damage 12 and the player a cooldown of 120,
        // matching CMCommonConfig.VoidForge in the stub config, with warmup 4 and a z of 8.75 past
        // the player's 0.5.
        assertEquals(35, runes.stream().map(Entity::m_20182_).distinct().count());
        runes.forEach(r -> assertEquals(64, r.m_20186_()));
        assertEquals(12, runes.get(4).getDamage());
        assertEquals(4, runes.get(4).getWarmupDelay());
        assertEquals(8.75, runes.get(4).m_20189_() - 0.5, 1e-6);
        assertEquals(ModSounds.EXPLOSION.get(), level.sounds.get(0).sound());
        assertEquals(1, all(ScreenShake_Entity.class).size());
        assertEquals(120, player.m_36335_().remaining(STAFF));
        // A second click during the 120-tick cooldown still returns CONSUME, and a total of 38
        // entities leaves no room for another 35 runes.
        assertEquals(CONSUME, use(staff, player, MAIN_HAND, RIGHT_CLICK));
        assertEquals(38, level.entities().size());
    }

    @Test
    void voidRuneRefusalsAndNoRuneOverADrop() {
        ItemStack staff = hold(STAFF, VOID_RUNE_MODIFIER, 1);
        assertEquals(PASS, use(staff, player, MAIN_HAND, LEFT_CLICK));
        assertEquals(PASS, use(hold(TOOL, VOID_RUNE_MODIFIER, 1), player, MAIN_HAND, RIGHT_CLICK));
        assertEquals(0, level.sounds.size());
        // Ground at 59 leaves air from 60 to 63 under a player at 64; no rune is laid over that
        // drop, yet the cast still plays one sound and starts the 120-tick cooldown.
        ground(59);
        player.m_6034_(0, 64, 0);
        assertEquals(CONSUME, use(staff, player, MAIN_HAND, RIGHT_CLICK));
        assertEquals(0, all(Void_Rune_Entity.class).size());
        assertEquals(1, level.sounds.size());
        assertEquals(120, player.m_36335_().remaining(STAFF));
    }

    @Test
    void modifiersWithoutBehaviourAreRegisteredUnderTheirIds() {
        // Each row pairs an id path with a class name minus its Modifier suffix; several ids share
        // one class, such as the four cursium ids on CursiumArmorModifier, and each must still
        // report its own id.
        for (String row : ("ignitium_helmet IgnitiumHelmet,ignitium_leggings IgnitiumArmorMarker,ignitium_boots IgnitiumArmorMarker,rage Rage,"
                + "monstrous_helm MonstrousHelm,remnant_skull RemnantSkull,abyssal_sacrifice AbyssalSacrifice,witherite_armor WitheriteArmor,"
                + "koboleton_bone KoboletonBone,ancient_metal_armor AncientMetalArmor,tidal_split TidalSplit,cursium_helmet CursiumArmor,"
                + "cursium_chestplate CursiumArmor,cursium_leggings CursiumArmor,cursium_boots CursiumArmor").split(",")) {
            ModifierId id = new ModifierId(MODID, row.split(" ")[0]);
            Modifier modifier = ModifierManager.get(id);
            assertEquals(row.split(" ")[1] + "Modifier", modifier.getClass().getSimpleName());
            assertEquals(id, modifier.getId());
        }
    }
}
