/*
 * Checks the mixin behaviour added to Cataclysm's tidal hook and tentacle entities when they are
 * fired from this mod's tidal claws. Each test shares one server level, a player holding claws
 * with attack damage 5 and tidal_split 1, and a target mob at z=5. `throwHook` and `launch` spawn
 * the entities through the item. `tick` advances an entity and returns the claws' durability
 * damage, while `save` and `load` round-trip entities through NBT. A full block at (0,1,3) sits
 * between the player and the target.
 */
package org.hp.tinkers_of_cataclysm.entity;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.*;

import com.github.L_Ender.cataclysm.entity.projectile.*;
import com.github.L_Ender.cataclysm.entity.util.TidalTentacleUtil;
import com.github.L_Ender.cataclysm.init.ModEntities;
import com.github.L_Ender.cataclysm.items.ILeftClick;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.hp.tinkers_of_cataclysm.*;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.library.tools.stat.ToolStats;

class TidalEntityMixinsTest {
    private final ServerLevel level = Fixtures.serverLevel();
    private final ItemStack claws = Fixtures.tool(TidalClawsItems.TIDAL_CLAWS.get());
    private final ServerPlayer player = Fixtures.player(level, claws);
    /**
     * Field initializers run before the constructor body, so the target mob exists before the
     * stats and the block are set up.
     */
    private final Mob target = mob(5);

    TidalEntityMixinsTest() {
        ToolStack.from(claws).setStat(ToolStats.ATTACK_DAMAGE, 5).addModifier(Tinkers_of_cataclysm.TIDAL_SPLIT_MODIFIER, 1);
        level.setBlock(new BlockPos(0, 1, 3), BlockState.FULL);
    }

    private Mob mob(double z) {
        Mob mob = new Mob(new EntityType<>(Mob::new), level);
        mob.m_6034_(0, 0, z);
        level.m_7967_(mob);
        return mob;
    }

    private Tidal_Hook_Entity throwHook(InteractionHand hand) {
        // Stopping any current use first lets one player throw several hooks in a row.
        player.m_5810_();
        player.m_21120_(hand).m_41720_().m_7203_(level, player, hand);
        // The hook just thrown is the newest entity in the level.
        return (Tidal_Hook_Entity) level.entities().get(level.entities().size() - 1);
    }

    private int tick(Entity entity, int ticks) {
        // Returning the durability damage after the ticks lets tests check exactly when the claws
        // are charged.
        for (int i = 0; i < ticks; i++) {
            entity.m_8119_();
        }
        return ToolStack.from(claws).getDamage();
    }

    // By tidal_split 1: the primary tentacle, then one 3 ticks later at the same target.
    private List<Tidal_Tentacle_Entity> launch() {
        ((ILeftClick) claws.m_41720_()).onLeftClick(claws, player);
        List<Tidal_Tentacle_Entity> all = level.entities().stream().filter(Tidal_Tentacle_Entity.class::isInstance).map(Tidal_Tentacle_Entity.class::cast).toList();
        // The last two tentacles are the primary and the delayed one from this launch, in that
        // order.
        return all.subList(all.size() - 2, all.size());
    }

    private static CompoundTag save(Entity entity) {
        CompoundTag tag = new CompoundTag();
        entity.m_7380_(tag);
        return tag;
    }

    /**
     * Adds the loaded entity to the level after reading the tag, so it ticks with the restored
     * state.
     */
    private <T extends Entity> T load(T entity, CompoundTag tag) {
        entity.m_7378_(tag);
        level.m_7967_(entity);
        return entity;
    }

    private Tidal_Tentacle_Entity tentacle() {
        return ModEntities.TIDAL_TENTACLE.get().m_20615_(level);
    }

    private void kill(LivingEntity living) {
        // 100 damage from a generic source kills both the mob and the player.
        living.m_6469_(level.m_269111_().m_269425_(), 100);
    }

    @Test
    void hookPullsForModularClawsAndChargesOnceWhenPullingStarts() {
        Tidal_Hook_Entity hook = throwHook(MAIN_HAND);
        assertEquals(0, tick(hook, 1));
        // Durability is charged on the second tick, when pulling starts, and stays at 1 for the
        // rest of the pull.
        assertEquals(1, tick(hook, 1));
        assertTrue(hook.isPulling());
        assertEquals(1, tick(hook, 5));
        assertFalse(hook.m_213877_());
    }

    @Test
    void hookChargesOnlyTheHeldStackOutsideCreativeAndBrokenClawsDropIt() {
        // In creative mode no durability is charged.
        player.m_150110_().f_35937_ = true;
        assertEquals(0, tick(throwHook(MAIN_HAND), 3));
        player.m_150110_().f_35937_ = false;
        Tidal_Hook_Entity hook = throwHook(MAIN_HAND);
        // A copy in the hand is not the stack that threw the hook, so the original stays
        // uncharged.
        player.m_21008_(MAIN_HAND, claws.m_41777_());
        assertEquals(0, tick(hook, 3));
        player.m_21008_(MAIN_HAND, ItemStack.f_41583_);
        player.m_21008_(OFF_HAND, claws);
        assertEquals(1, tick(throwHook(OFF_HAND), 3));
        hook = throwHook(OFF_HAND);
        // Claws broken mid-flight make the hook remove itself without starting to pull.
        ToolStack.from(claws).setDamage(100);
        tick(hook, 1);
        assertTrue(hook.m_213877_() && !hook.isPulling());
    }

    @Test
    void hookChargedFlagSurvivesSaveAndLoad() {
        Tidal_Hook_Entity hook = throwHook(MAIN_HAND);
        tick(hook, 2);
        // The original is discarded so that only the loaded copy can charge the claws.
        hook.m_146870_();
        Tidal_Hook_Entity loaded = new Tidal_Hook_Entity(ModEntities.TIDAL_HOOK.get(), player, level);
        loaded.setProperties(claws, 30, 12, 0, 0, 0, 1.8F);
        // The saved hook had already charged once, so three more ticks after loading leave the
        // damage at 1.
        assertEquals(1, tick(load(loaded, save(hook)), 3));
        assertTrue(loaded.isPulling());
    }

    @Test
    void delayedTentacleFollowsCreatorThenLaunchesAndHitsThroughInvulnerability() {
        List<Tidal_Tentacle_Entity> both = launch();
        Tidal_Tentacle_Entity delayed = both.get(1);
        for (int i = 1; i <= 6; i++) {
            player.m_6034_(i, 0, 0);
            both.get(0).m_8119_();
            delayed.m_8119_();
            // For the first two ticks the delayed tentacle only follows the player; from tick 3 on
            // it is the player's last tentacle and records the player as its source.
            assertEquals(i >= 3, delayed == TidalTentacleUtil.getLastTentacle(player));
            assertEquals(i >= 3 ? player.m_19879_() : -1, delayed.getFromEntityID());
            if (i < 3) {
                assertEquals(player.m_20182_(), delayed.m_20182_());
            }
        }
        // Both tentacles hit even though the second lands inside the target's invulnerability
        // window, leaving it at 14 health.
        assertEquals(14, target.m_21223_());
    }

    @Test
    void waitingTentacleIsRemovedWhenTargetOrCreatorDies() {
        Tidal_Tentacle_Entity waiting = launch().get(1);
        kill(target);
        tick(waiting, 1);
        assertTrue(waiting.m_213877_());
        // A fresh target is needed for the second launch, since the first one is dead.
        mob(7);
        waiting = launch().get(1);
        kill(player);
        tick(waiting, 1);
        assertTrue(waiting.m_213877_());
    }

    @Test
    void tentacleDamageDelayBypassAndFirstHitSurviveSaveAndLoad() {
        List<Tidal_Tentacle_Entity> both = launch();
        // Four ticks of the primary tentacle, then a save and discard of the delayed one, test
        // that its remaining delay comes back from the tag.
        tick(both.get(0), 4);
        both.get(1).m_146870_();
        Tidal_Tentacle_Entity loaded = load(tentacle(), save(both.get(1)));
        tick(loaded, 2);
        // Two ticks after loading it is still waiting, so it has made no progress.
        assertEquals(0, loaded.getProgress());
        tick(loaded, 4);
        assertEquals(14, target.m_21223_());
        CompoundTag hitOnce = save(loaded);
        // Clearing "Retracting" shows that the saved first-hit flag alone keeps the reloaded copy
        // from hitting again.
        hitOnce.m_128379_("Retracting", false);
        tick(load(tentacle(), hitOnce), 1);
        assertEquals(14, target.m_21223_());
    }

    @Test
    void chainedSegmentTakesDamageAndBypassUnlessRetracting() {
        Tidal_Tentacle_Entity from = launch().get(1), next = tentacle(), back = tentacle();
        // A segment added before retracting inherits the damage 3 and the invulnerability bypass;
        // one added while retracting gets the default damage and no bypass.
        from.updateLastTendon(next);
        from.setRetracting(true);
        from.updateLastTendon(back);
        TentacleDamageAccess n = (TentacleDamageAccess) next, b = (TentacleDamageAccess) back;
        assertTrue(n.toc$getTentacleDamage() == 3 && n.toc$shouldBypassInitialInvuln());
        assertTrue(b.toc$getTentacleDamage() == Tidal_Tentacle_Entity.DEFAULT_DAMAGE && !b.toc$shouldBypassInitialInvuln());
    }
}
