/*
 * Exercises TidalClawsItem through three entry points in a fixture ServerLevel: click drives
 * onLeftClick through ILeftClick, m_7579_ covers a melee hit, and use calls m_7203_. The claws
 * stack, its ToolStack view and the holding player are rebuilt for each test. The constructor
 * fixes attack damage at 5, so the health and tooltip numbers below assume it. Results are read
 * back from the world: tentacle targets through getToEntityID, hook entities, durability on the
 * ToolStack, and the hook flag in the player's HOOK_CAPABILITY.
 */
package org.hp.tinkers_of_cataclysm.item;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Hook_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity;
import com.github.L_Ender.cataclysm.entity.util.TidalTentacleUtil;
import com.github.L_Ender.cataclysm.init.ModCapabilities;
import com.github.L_Ender.cataclysm.items.ILeftClick;
import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.hp.tinkers_of_cataclysm.*;
import org.hp.tinkers_of_cataclysm.entity.TentacleDamageAccess;
import org.junit.jupiter.api.Test;
import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

class TidalClawsItemTest {
    private final ServerLevel level = Fixtures.serverLevel();
    private final ItemStack claws = Fixtures.tool(TidalClawsItems.TIDAL_CLAWS.get());
    private final ToolStack tool = ToolStack.from(claws);
    private final ServerPlayer player = Fixtures.player(level, claws);

    TidalClawsItemTest() {
        tool.setStat(ToolStats.ATTACK_DAMAGE, 5);
    }

    /**
     * Each mob is added to level, so it takes part in target searches and entity counts.
     */
    private Mob mob(double x, double z) {
        Mob mob = new Mob(new EntityType<>(Mob::new), level);
        mob.m_6034_(x, 0, z);
        level.m_7967_(mob);
        return mob;
    }

    private boolean click() {
        return ((ILeftClick) claws.m_41720_()).onLeftClick(claws, player);
    }

    private List<Tidal_Tentacle_Entity> tentacles() {
        return level.entities().stream().filter(Tidal_Tentacle_Entity.class::isInstance).map(Tidal_Tentacle_Entity.class::cast).toList();
    }

    private List<Integer> targets() {
        return tentacles().stream().map(Tidal_Tentacle_Entity::getToEntityID).toList();
    }

    private InteractionResult use(Level level, Player player) {
        return player.m_21205_().m_41720_().m_7203_(level, player, MAIN_HAND).m_19089_();
    }

    private boolean hooked(Player player) {
        return ModCapabilities.getCapability(player, ModCapabilities.HOOK_CAPABILITY).hasHook();
    }

    private long hooks() {
        return level.entities().stream().filter(Tidal_Hook_Entity.class::isInstance).count();
    }

    @Test
    void leftClickSendsTentacleAtAimedTargetForOneDurability() {
        // The aimed mob at z 10 wins over the nearer one at (2, 1).
        Mob aimed = mob(0, 10);
        mob(2, 1);
        assertTrue(click());
        Tidal_Tentacle_Entity tentacle = tentacles().get(0);
        assertEquals(List.of(aimed.m_19879_()), targets());
        assertEquals(player.m_19879_(), tentacle.getFromEntityID());
        assertSame(tentacle, TidalTentacleUtil.getLastTentacle(player));
        // A successful launch costs one durability.
        assertEquals(1, tool.getDamage());
        for (int i = 0; i < 4; i++) {
            tentacle.m_8119_();
        }
        // After four tentacle ticks the target has 17 health left, consistent with the "Tentacle
        // Damage: 3" line in the tooltip test.
        assertEquals(17, aimed.m_21223_());
    }

    @Test
    void unaimedClickTakesNearestValidAndStrangersOnlyWhenLastHurtOrHurtBy() {
        // The mob at distance 1 is killed first, so the search must skip a dead entity.
        mob(1, 0).m_6469_(level.m_269111_().m_269425_(), 100);
        // ally shares the player's team and unseen is out of sight, so the first click skips both,
        // along with the dead mob, and picks valid at distance 4.
        Mob ally = mob(-1, 0), unseen = mob(1.5, 0), valid = mob(4, 0);
        ally.setTeam("t");
        player.setTeam("t");
        player.setLineOfSight(unseen, false);
        ServerPlayer stranger = Fixtures.player(level, ItemStack.f_41583_);
        stranger.m_6034_(-2, 0, 0);
        click();
        // The stranger player at distance 2 is passed over until m_21335_ names it. After
        // m_21335_(null), naming it through m_6703_ makes it the target again.
        player.m_21335_(stranger);
        click();
        player.m_21335_(null);
        player.m_6703_(stranger);
        click();
        int s = stranger.m_19879_();
        assertEquals(List.of(valid.m_19879_(), s, s), targets());
    }

    @Test
    void noTargetWeakSwingAndBrokenLaunchNothingForFreeAndCreativeLaunchesFree() {
        // With no mob at all, the click launches nothing.
        assertFalse(click());
        mob(0, 5);
        player.setAttackStrengthScale(0.9F);
        // At 0.9 the swing is too weak while 0.91 passes, so the cutoff lies between them.
        assertFalse(click());
        assertEquals(0, tool.getDamage());
        player.setAttackStrengthScale(0.91F);
        player.m_150110_().f_35937_ = true;
        // With f_35937_ set, the launch succeeds at no durability cost.
        assertTrue(click());
        assertEquals(0, tool.getDamage());
        tool.setDamage(100);
        assertFalse(click());
        // Only the one launch above spawned a tentacle; the click on the broken tool adds none.
        assertEquals(1, tentacles().size());
    }

    @Test
    void tidalSplitTakesNearestExtrasThenCyclesThreeTicksApartPerTarget() {
        // Level 4 adds four tentacles to the aimed one, five in all.
        tool.addModifier(Tinkers_of_cataclysm.TIDAL_SPLIT_MODIFIER, 4);
        // a is aimed at z 5. b at distance 3 is nearer than c at 6, so the extras go to b then c,
        // then cycle back to a and b.
        int a = mob(0, 5).m_19879_(), c = mob(-6, 0).m_19879_(), b = mob(3, 0).m_19879_();
        click();
        List<String> got = new ArrayList<>();
        for (Tidal_Tentacle_Entity t : tentacles()) {
            CompoundTag tag = new CompoundTag();
            // Launch delay and invulnerability bypass are read back from the saved tag keys.
            t.m_7380_(tag);
            got.add(t.getToEntityID() + " " + tag.m_128451_("toc_launch_delay") + " " + tag.m_128471_("toc_bypass_invuln") + " " + ((TentacleDamageAccess) t).toc$getTentacleDamage());
        }
        // Only the first tentacle skips the bypass; the cycled second round waits 3 ticks, and
        // every tentacle carries damage 3.
        assertEquals(List.of(a + " 0 false 3.0", b + " 0 true 3.0", c + " 0 true 3.0", a + " 3 true 3.0", b + " 3 true 3.0"), got);
    }

    @Test
    void meleeHitSendsTentacleAtHitTargetUnlessBroken() {
        Mob hit = mob(0, -3);
        // The hit returns true and sends one tentacle at the target; the second hit, on a broken
        // tool, adds none.
        assertTrue(claws.m_41720_().m_7579_(claws, hit, player));
        tool.setDamage(100);
        claws.m_41720_().m_7579_(claws, hit, player);
        assertEquals(List.of(hit.m_19879_()), targets());
    }

    @Test
    void rightClickThrowsOneHookWhileFlaggedAndReleaseStopAndFinishClearTheFlag() {
        assertEquals(CONSUME, use(level, player));
        // A second use while the flag is set throws no new hook.
        use(level, player);
        assertEquals(1, hooks());
        assertTrue(hooked(player) && player.m_6117_());
        // m_21253_ clears the flag, and m_5810_ does the same below.
        player.m_21253_();
        assertFalse(hooked(player));
        use(level, player);
        player.m_5810_();
        assertFalse(hooked(player));
        use(level, player);
        // 71,999 ticks keep the flag, and the 72,000th clears it and ends the use. Thrown hooks
        // stay in the world, three in all.
        for (int i = 1; i < 72_000; i++) {
            player.m_8119_();
        }
        assertTrue(hooked(player));
        player.m_8119_();
        assertFalse(hooked(player) || player.m_6117_());
        assertEquals(3, hooks());
    }

    @Test
    void sneakUseRunsModifiersClientOnlyFlagsAndBreakingEndsTheHook() {
        // With a modifier present, the sneaking use is consumed by the modifier path and throws no
        // hook.
        tool.addModifier(Tinkers_of_cataclysm.INCINERATOR_MODIFIER, 1);
        player.setShiftKeyDown(true);
        assertEquals(CONSUME, use(level, player));
        assertFalse(hooked(player) || hooks() > 0);
        // m_5810_ ends the sneaking use before the plain one starts.
        player.m_5810_();
        player.setShiftKeyDown(false);
        use(level, player);
        assertEquals(1, hooks());
        tool.setDamage(100);
        // Once the tool is broken, one tick drops the flag and ends the use, and new uses return
        // FAIL.
        player.m_8119_();
        assertFalse(hooked(player) || player.m_6117_());
        assertEquals(FAIL, use(level, player));
        // On a client-side Level the use sets the flag but spawns no hook entity.
        Level client = new Level(true);
        Player remote = new Player(client);
        remote.m_21008_(MAIN_HAND, Fixtures.tool(TidalClawsItems.TIDAL_CLAWS.get()));
        use(client, remote);
        assertTrue(hooked(remote) && client.entities().isEmpty());
    }

    @Test
    void tooltipShowsTentacleDamageHookRangeAndDescription() {
        TidalClawsItem item = TidalClawsItems.TIDAL_CLAWS.get();
        List<Component> tip = new ArrayList<>();
        TooltipFlag flag = TooltipFlag.f_256752_;
        item.m_7373_(claws, level, tip, flag);
        // A null player is accepted when building the stat lines.
        item.getStatInformation(tool, null, tip, TooltipKey.SHIFT, flag);
        try {
            // The three stat calls give 3 (config 6, attack 5), 3 (config 0.5, attack -3) and 0.5
            // (config 600, attack -3).
            CMCommonConfig.TidalClaws.attackDamage = 0.5;
            tool.setStat(ToolStats.ATTACK_DAMAGE, -3);
            item.getStatInformation(tool, player, tip, TooltipKey.SHIFT, flag);
            CMCommonConfig.TidalClaws.attackDamage = 600;
            item.getStatInformation(tool, player, tip, TooltipKey.SHIFT, flag);
        } finally {
            // The config field is static and shared across tests, so it is put back to 6 even if
            // an assertion fails.
            CMCommonConfig.TidalClaws.attackDamage = 6;
        }
        // Hook range reads 30 blocks in every case, whatever the attack stat or config value.
        String range = "Hook Range: 30 blocks";
        assertEquals(List.of("Left-click sends tentacles at nearby targets; right-click throws a hook.", "Tentacle Damage: 3", range,
                "Tentacle Damage: 3", range, "Tentacle Damage: 0.5", range), tip.stream().map(Component::getString).toList());
    }
}
