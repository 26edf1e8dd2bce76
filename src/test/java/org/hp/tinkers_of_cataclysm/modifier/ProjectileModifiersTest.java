/*
 * Calls the PROJECTILE_HIT and PROJECTILE_LAUNCH hooks of several modifiers directly instead of
 * firing weapons. arm copies a fresh tool's modifiers onto a projectile's
 * EntityModifierCapability, and hit runs every hit hook against an entity or block hit with
 * shooter as owner. launch runs a tool's launch hooks, and tick posts server tick events on the
 * Forge bus for modifiers that defer work. Tests count or inspect the Cataclysm entities in level,
 * and cooldown steps game time through a list while checking a running total. The constructor puts
 * mob at (0, 0, 10), gives shooter's f_22281_ a base of 10 and starts the clock at 1000.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static net.minecraft.core.Direction.UP;
import static org.junit.jupiter.api.Assertions.*;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Blast_Portal_Entity;
import com.github.L_Ender.cataclysm.entity.effect.*;
import com.github.L_Ender.cataclysm.entity.projectile.*;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import org.hp.tinkers_of_cataclysm.Fixtures;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.*;
import slimeknights.tconstruct.library.modifiers.entity.ProjectileWithPower;
import slimeknights.tconstruct.library.tools.capability.*;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.*;
import slimeknights.tconstruct.tools.entity.*;

class ProjectileModifiersTest {
    /**
     * Both items have no definition, and only BOW joins the BOWS tag, so tests can tell bow-only
     * behavior apart.
     */
    static final Item TOOL = new ModifiableItem(new Item.Properties(), null), BOW = new ModifiableItem(new Item.Properties(), null);
    static {
        TinkerTags.Items.add(TinkerTags.Items.BOWS, BOW);
    }
    ServerLevel level = Fixtures.serverLevel();
    ServerPlayer shooter = Fixtures.player(level, ItemStack.f_41583_);
    Mob mob = new Mob(null, level);

    ProjectileModifiersTest() {
        level.m_7967_(mob);
        mob.m_6034_(0, 0, 10);
        shooter.m_21051_(Attributes.f_22281_).m_22100_(10);
        level.setGameTime(1000);
    }

    /**
     * A bare projectile that is both a ToolProjectile and a ProjectileWithPower, so modifiers can
     * read its power field.
     */
    class Shot extends Projectile implements ToolProjectile, ProjectileWithPower {
        float power;

        Shot(float power) {
            super(null, level);
            this.power = power;
        }

        public float getPower() {
            return power;
        }
    }

    static ItemStack tool(Item item, ModifierId id, int level) {
        ItemStack stack = Fixtures.tool(item);
        ToolStack.from(stack).addModifier(id, level);
        return stack;
    }

    <P extends Projectile> P arm(P p, ModifierId id, int level) {
        // The tool is built from TOOL, so the projectile carries exactly the one modifier at the
        // given level.
        EntityModifierCapability.getCapability(p).addModifiers(ToolStack.from(tool(TOOL, id, level)).getModifiers());
        return p;
    }

    void hit(Projectile p, HitResult h) {
        ModifierNBT mods = EntityModifierCapability.getCapability(p).getModifiers();
        for (ModifierEntry e : mods.getModifiers()) {
            var hook = e.getHook(ModifierHooks.PROJECTILE_HIT);
            var data = PersistentDataCapability.getOrWarn(p);
            // An entity hit passes its target as a LivingEntity only when it is one, otherwise
            // null.
            if (h instanceof EntityHitResult eh) {
                hook.onProjectileHitEntity(mods, data, e, p, eh, shooter, eh.m_82443_() instanceof LivingEntity l ? l : null, true);
            } else {
                hook.onProjectileHitBlock(mods, data, e, p, (BlockHitResult) h, shooter);
            }
        }
    }

    static BlockHitResult block(Direction face) {
        // Every block hit lands at (1, 2, 3); only the face changes.
        return new BlockHitResult(new Vec3(1, 2, 3), face, new BlockPos(1, 2, 3), false);
    }

    void launch(ItemStack stack, Projectile p, boolean primary) {
        ToolStack tool = ToolStack.from(stack);
        for (ModifierEntry e : tool.getModifierList()) {
            // The arrow argument is set only for AbstractArrow projectiles.
            e.getHook(ModifierHooks.PROJECTILE_LAUNCH).onProjectileLaunch(tool, e, shooter, p, p instanceof AbstractArrow a ? a : null, PersistentDataCapability.getOrWarn(p), primary);
        }
    }

    Laser_Beam_Entity laser(float damage) {
        return new Laser_Beam_Entity(shooter, new Vec3(0, 0, 1), level, damage);
    }

    AbstractArrow arrow() {
        return new AbstractArrow(null, shooter, level);
    }

    List<Float> portals() {
        return all(Abyss_Blast_Portal_Entity.class).stream().map(Abyss_Blast_Portal_Entity::getDamage).toList();
    }

    /**
     * times and counts run in parallel, and each count is a running total of that entity type, not
     * the spawns of a single step.
     */
    void cooldown(Runnable fire, Class<?> spawned, long[] times, int... counts) {
        for (int i = 0; i < times.length; i++) {
            level.setGameTime(times[i]);
            fire.run();
            assertEquals(counts[i], all(spawned).size(), "at " + times[i]);
        }
    }

    <T> List<T> all(Class<T> type) {
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    void tick(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) {
            // Both phases are posted for each tick, so a modifier acting in either phase sees n
            // ticks.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }

    @Test
    void abyssBlastHitSpawnsPortal() {
        // An entity hit puts the portal at the hit location, owned by shooter, with damage 10,
        // equal to the shooter's base set in the constructor.
        hit(arm(new ThrownTool(null, level), ABYSS_BLAST_MODIFIER, 1), new EntityHitResult(mob, new Vec3(0, 1, 10)));
        Abyss_Blast_Portal_Entity portal = all(Abyss_Blast_Portal_Entity.class).get(0);
        assertEquals(new Vec3(0, 1, 10), portal.m_20182_());
        assertEquals(10, portal.getDamage());
        assertSame(shooter, portal.getOwner());
    }

    @Test
    void abyssBlastDamageByProjectileKind() {
        AbstractArrow arrow = arrow();
        // Arrow base damage 5 gives a portal of 1.5 and shot power 4 gives 1.2, a 0.3 share each.
        // The zero-power shot spawns no portal, and the sandstorm's portal gets 3.
        arrow.m_36781_(5);
        for (Projectile p : List.of(arrow, new Shot(4), new Shot(0), new Sandstorm_Projectile(null, level))) {
            hit(arm(p, ABYSS_BLAST_MODIFIER, 1), block(UP));
        }
        assertEquals(List.of(1.5F, 1.2F, 3F), portals());
    }

    @Test
    void abyssBlastLaserCooldownPerShooter() {
        Laser_Beam_Entity laser = arm(laser(10), ABYSS_BLAST_MODIFIER, 1);
        // A laser of damage 10 gives 3. At 119 the wait since 100 blocks a portal and at 120 one
        // spawns; a clock set back to 50 spawns another.
        cooldown(() -> hit(laser, block(UP)), Abyss_Blast_Portal_Entity.class, new long[] {100, 119, 120, 50}, 1, 1, 2, 3);
        assertEquals(List.of(3F, 3F, 3F), portals());
    }

    @Test
    void blackSteelProjectileBurstIsHalvedAndLasersCoolDown() {
        shooter.m_8061_(EquipmentSlot.HEAD, tool(TOOL, BLACK_STEEL_MODIFIER, 1));
        // The burst centers on the block hit at (1, 2, 3): mob, 4 away, loses 3 health, while far
        // at 7 away and the shooter lose none.
        mob.m_6034_(1, 2, 7);
        Mob far = new Mob(null, level);
        level.m_7967_(far);
        far.m_6034_(1, 2, 10);
        hit(arm(arrow(), BLACK_STEEL_MODIFIER, 1), block(UP));
        assertEquals(17, mob.m_21223_());
        assertEquals(20, far.m_21223_());
        assertEquals(20, shooter.m_21223_());
        Laser_Beam_Entity laser = arm(laser(1), BLACK_STEEL_MODIFIER, 1);
        // Laser hits share a 10-tick wait. The first at 2000 adds a screen shake (2 counting the
        // arrow's), 2009 adds none and 2010 adds one.
        cooldown(() -> hit(laser, block(UP)), ScreenShake_Entity.class, new long[] {2000, 2009, 2010}, 2, 2, 3);
        hit(arm(new Sandstorm_Projectile(null, level), BLACK_STEEL_MODIFIER, 1), block(UP));
        // The sandstorm burst takes 6 more from mob, twice the arrow's 3.
        assertEquals(11, mob.m_21223_());
    }

    @Test
    void stormEssenceHitSpawnsSparksAndStorm() {
        hit(arm(new ThrownTool(null, level), STORM_ESSENCE_MODIFIER, 1), block(UP));
        List<Spark_Entity> sparks = all(Spark_Entity.class);
        // One hit yields eight sparks, the first dealing 4, plus one storm of damage 10 and a
        // single screen shake.
        assertEquals(8, sparks.size());
        assertEquals(4, sparks.get(0).getDamage());
        Lightning_Storm_Entity storm = all(Lightning_Storm_Entity.class).get(0);
        assertEquals(10, storm.getDamage());
        assertEquals(1, all(ScreenShake_Entity.class).size());
    }

    @Test
    void stormEssenceCooldownAndProjectileKinds() {
        Shot shot = arm(new Shot(1), STORM_ESSENCE_MODIFIER, 1);
        // Neither an arrow hit nor a hit on a non-living entity brings a storm; the Shot's block
        // hits then follow a 20-tick wait.
        hit(arm(arrow(), STORM_ESSENCE_MODIFIER, 1), block(UP));
        hit(shot, new EntityHitResult(new Shot(1)));
        assertEquals(0, all(Lightning_Storm_Entity.class).size());
        cooldown(() -> hit(shot, block(UP)), Lightning_Storm_Entity.class, new long[] {1000, 1019, 1020}, 1, 1, 2);
    }

    @Test
    void voidScatterArrowShardsDealStoredDamage() {
        AbstractArrow arrow = arm(arrow(), VOID_SCATTER_ARROW_MODIFIER, 1);
        // The arrow's base damage of 10 is what the shards carry.
        arrow.m_36781_(10);
        hit(arrow, new EntityHitResult(mob));
        List<Void_Shard_Entity> shards = all(Void_Shard_Entity.class);
        assertEquals(17, shards.size());
        assertSame(mob, shards.get(0).getIgnored());
        assertSame(shooter, shards.get(0).m_19749_());
        // A 50-damage hit from one of these shards takes only 3 from 20 health. A shard not
        // spawned by the arrow lets its full 5 through.
        mob.m_6469_(new DamageSource(shards.get(0), shooter), 50);
        assertEquals(17, mob.m_21223_());
        mob.f_19802_ = 0;
        mob.m_6469_(new DamageSource(new Void_Shard_Entity(null, level), shooter), 5);
        assertEquals(12, mob.m_21223_());
    }

    @Test
    void voidScatterShardsFlyOutOfTheFaceHit() {
        // Rows follow Direction's ordinal order DOWN, UP, NORTH, SOUTH, WEST, EAST, so
        // normals[face.ordinal()] is the outward normal of the face hit.
        int[][] normals = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        for (Direction face : Direction.values()) {
            int before = all(Void_Shard_Entity.class).size();
            hit(arm(arrow(), VOID_SCATTER_ARROW_MODIFIER, 1), block(face));
            List<Void_Shard_Entity> shards = all(Void_Shard_Entity.class);
            assertEquals(before + 17, shards.size());
            int[] n = normals[face.ordinal()];
            // Every new shard's velocity has a positive dot product with that normal, so it leaves
            // away from the face.
            shards.subList(before, shards.size()).forEach(s -> assertTrue(s.m_20184_().f_82479_ * n[0] + s.m_20184_().f_82480_ * n[1] + s.m_20184_().f_82481_ * n[2] > 0, face::name));
        }
        // A thrown tool adds no shards, leaving six faces times 17.
        hit(arm(new ThrownTool(null, level), VOID_SCATTER_ARROW_MODIFIER, 1), block(UP));
        assertEquals(6 * 17, all(Void_Shard_Entity.class).size());
    }

    @Test
    void cursiumBowGhostArrowsAtTickEnd() {
        AbstractArrow arrow = arrow();
        // An arrow with base damage 4 and modifier level 3 yields three ghosts.
        arrow.m_36781_(4);
        launch(tool(BOW, CURSIUM_BOW_MODIFIER, 3), arrow, true);
        MinecraftServer server = level.m_7654_();
        for (int ghosts = 1; ghosts <= 3; ghosts++) {
            // Ghosts appear one per three ticks: after two ticks the previous count holds, and the
            // third tick adds one.
            tick(server, 2);
            assertEquals(ghosts - 1, all(Phantom_Arrow_Entity.class).size());
            tick(server, 1);
            assertEquals(ghosts, all(Phantom_Arrow_Entity.class).size());
        }
        Phantom_Arrow_Entity ghost = all(Phantom_Arrow_Entity.class).get(0);
        // The ghost copies the arrow's base damage and position and carries the modifier at level
        // 3.
        assertEquals(4, ghost.m_36789_());
        assertEquals(arrow.m_20182_(), ghost.m_20182_());
        assertEquals(3, EntityModifierCapability.getCapability(ghost).getModifiers().getLevel(CURSIUM_BOW_MODIFIER));
    }

    @Test
    void cursiumBowLasersPrimaryOnlyWithCooldownAndBowsOnly() {
        ItemStack bow = tool(BOW, CURSIUM_BOW_MODIFIER, 1);
        // The primary laser at 1000 queues a ghost. 1005 is inside the wait, the 1010 launch is
        // not primary, and a non-bow tool queues nothing, so one ghost results.
        launch(bow, laser(4), true);
        level.setGameTime(1005);
        launch(bow, laser(4), true);
        level.setGameTime(1010);
        launch(bow, laser(4), false);
        launch(tool(TOOL, CURSIUM_BOW_MODIFIER, 1), arrow(), true);
        tick(level.m_7654_(), 5);
        List<Phantom_Arrow_Entity> ghosts = all(Phantom_Arrow_Entity.class);
        assertEquals(1, ghosts.size());
        // The laser's damage of 4 becomes a ghost base of 2, with z velocity 3.
        assertEquals(2, ghosts.get(0).m_36789_());
        assertEquals(3, ghosts.get(0).m_20184_().f_82481_, 1e-6);
    }

    @Test
    void cursiumBowStoppingServerDropsOnlyItsOwnGhosts() {
        ServerLevel other = Fixtures.serverLevel();
        launch(tool(BOW, CURSIUM_BOW_MODIFIER, 1), arrow(), true);
        launch(tool(BOW, CURSIUM_BOW_MODIFIER, 1), new AbstractArrow(null, shooter, other), true);
        // Stopping other's server drops only the ghosts queued for other; the one queued for level
        // still appears after three ticks.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(other.m_7654_()));
        tick(other.m_7654_(), 3);
        assertEquals(0, other.entities().size() + all(Phantom_Arrow_Entity.class).size());
        tick(level.m_7654_(), 3);
        assertEquals(1, all(Phantom_Arrow_Entity.class).size());
    }

    @Test
    void wrathOfTheDesertFansThreeLockedSandstorms() {
        launch(tool(BOW, WRATH_OF_DESERT_MODIFIER, 1), arrow(), true);
        List<Cursed_Sandstorm_Entity> storms = all(Cursed_Sandstorm_Entity.class);
        assertEquals(3, storms.size());
        // The three storms fan out at +15, 0 and -15 degrees, so their x velocity is sin 15° times
        // 1, 0 and -1.
        double side = Math.sin(Math.toRadians(15));
        for (int i = 0; i < 3; i++) {
            Cursed_Sandstorm_Entity storm = storms.get(i);
            assertEquals((1 - i) * side, storm.m_20184_().f_82479_, 1e-6);
            assertSame(mob, storm.getTarget());
            // Each storm locks on mob with damage 6 and up value 15.
            assertEquals(6, storm.getDamage());
            assertEquals(15, storm.getUp());
        }
    }

    @Test
    void wrathOfTheDesertPrimaryBowOrLaserAndNoAllyLock() {
        ItemStack bow = tool(BOW, WRATH_OF_DESERT_MODIFIER, 1);
        // A non-primary launch or a non-bow tool spawns nothing.
        launch(bow, arrow(), false);
        launch(tool(TOOL, WRATH_OF_DESERT_MODIFIER, 1), arrow(), true);
        assertEquals(0, all(Cursed_Sandstorm_Entity.class).size());
        // Lasers need a 12-tick wait: 100 spawns three storms, 111 none and 112 three more.
        cooldown(() -> launch(bow, laser(1), true), Cursed_Sandstorm_Entity.class, new long[] {100, 111, 112}, 3, 3, 6);
        mob.setTeam("a");
        shooter.setTeam("a");
        launch(bow, arrow(), true);
        // With mob on the shooter's team, the seventh storm gets no target.
        assertNull(all(Cursed_Sandstorm_Entity.class).get(6).getTarget());
    }
}
