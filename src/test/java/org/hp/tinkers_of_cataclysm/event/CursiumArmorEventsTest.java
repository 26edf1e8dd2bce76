/*
 * Checks the four Cursium armour modifiers: the helmet and boots key abilities, the chestplate's
 * cheat-death, the leggings' dodge, and the boots' reduced falls. `wearer` puts a tool stack
 * carrying only the modifier into the armour slot and routes the network channel to that player.
 * `press` then presses a key mapping and posts a client tick, which is how key abilities reach the
 * server through `CursiumNetwork`. Entity random sources and invulnerability are overwritten where
 * the outcome depends on them.
 */
package org.hp.tinkers_of_cataclysm.event;

import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModParticle;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.StandInLoader;

import org.hp.tinkers_of_cataclysm.Fixtures;
import org.hp.tinkers_of_cataclysm.GatlingItems;
import org.hp.tinkers_of_cataclysm.network.CursiumArmorAbilityPacket;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

class CursiumArmorEventsTest {
    /**
     * A damage source with no entity and no tags, used as an ordinary hit.
     */
    private static final DamageSource HIT = new DamageSource(null, null);
    private final ServerLevel level = Fixtures.serverLevel();

    private ServerPlayer wearer(EquipmentSlot slot, ModifierId id) {
        ServerPlayer p = Fixtures.player(level, ItemStack.f_41583_);
        // A laser gatling is used as the armour item, so the effects depend on the modifier and
        // not on the item.
        ItemStack armour = new ItemStack(GatlingItems.LASER_GATLING.get());
        ToolStack.from(armour).addModifier(id, 1);
        p.m_8061_(slot, armour);
        // Packets sent from the client side are delivered to this player, so each new wearer
        // becomes the packet target.
        CursiumNetwork.CHANNEL.setServerPlayer(p);
        return p;
    }

    private static void press(String key, TickEvent.Phase phase) {
        // Finds the first mapping whose name ends with the given word, so "helmet" and "boots"
        // pick the matching ability key.
        StandInLoader.keyMappings().stream().filter(k -> k.m_90860_().endsWith(key)).findFirst().orElseThrow().press();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }

    private LivingEntity mob(double x) {
        LivingEntity e = new Mob(null, level);
        e.m_6034_(x, 0, 0);
        level.m_7967_(e);
        return e;
    }

    @Test
    void helmetKeyMakesLivingAroundGlowAndCoolsDownOnlyWhenOneWasFound() {
        ServerPlayer p = wearer(EquipmentSlot.HEAD, CURSIUM_HELMET_MODIFIER);
        press("helmet", TickEvent.Phase.END);
        // With nothing living nearby the ability finds no one, so no cooldown is started.
        assertEquals(0, p.m_36335_().remaining(ModItems.CURSIUM_HELMET.get()));
        LivingEntity near = mob(24.5), far = mob(25);
        // A packet sent straight to the server with the value 6 does not make the nearby mob glow.
        CursiumNetwork.CHANNEL.sendToServer(new CursiumArmorAbilityPacket(6));
        assertFalse(near.m_21023_(MobEffects.f_19619_));
        press("helmet", TickEvent.Phase.END);
        // A mob 24.5 blocks away glows for 160 ticks; one at 25 blocks does not, and neither does
        // the wearer.
        assertEquals(160, near.m_21124_(MobEffects.f_19619_).m_19557_());
        assertFalse(far.m_21023_(MobEffects.f_19619_));
        assertFalse(p.m_21023_(MobEffects.f_19619_));
        assertEquals(200, p.m_36335_().remaining(ModItems.CURSIUM_HELMET.get()));
        LivingEntity later = mob(1);
        press("helmet", TickEvent.Phase.END);
        // The 200-tick cooldown stops a new press from reaching even a mob one block away.
        assertFalse(later.m_21023_(MobEffects.f_19619_));
    }

    @Test
    void bootsKeyDashesBackOnlyOnTheGroundAndOffCooldown() {
        ServerPlayer p = wearer(EquipmentSlot.FEET, CURSIUM_BOOTS_MODIFIER);
        Vec3 start = new Vec3(0.5, -1, 0.2);
        p.m_20256_(start);
        press("boots", TickEvent.Phase.END);
        // In the air the dash does nothing, and the very same velocity object is kept.
        assertSame(start, p.m_20184_());
        p.m_6853_(true);
        press("boots", TickEvent.Phase.START);
        // A press on a START tick is not acted on at once; the following END tick, with no new
        // press, performs the dash.
        assertSame(start, p.m_20184_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Vec3 v = p.m_20184_();
        assertEquals(0.5, v.f_82479_, 1e-6);
        assertEquals(0.4, v.f_82480_);
        // The dash keeps x, sets y to 0.4 and subtracts 1.8 from z, so z goes from 0.2 to -1.6.
        assertEquals(0.2 - 1.8, v.f_82481_, 1e-6);
        assertTrue(p.f_19812_ && p.f_19864_);
        assertEquals(200, p.m_36335_().remaining(ModItems.CURSIUM_BOOTS.get()));
        press("boots", TickEvent.Phase.END);
        assertSame(v, p.m_20184_());
    }

    @Test
    void chestplateCancelsDeathWith5HealthUnlessGhostlyOrBypassed() {
        ServerPlayer p = wearer(EquipmentSlot.CHEST, CURSIUM_CHESTPLATE_MODIFIER);
        p.m_6034_(1, 2, 3);
        // The lethal hit still counts as applied, but the wearer survives with 5 health.
        assertTrue(p.m_6469_(HIT, 100));
        assertTrue(p.m_6084_());
        assertEquals(5, p.m_21223_());
        assertEquals(200, p.m_21124_(MobEffects.f_19606_).m_19557_());
        assertEquals(100, p.m_21124_(ModEffect.EFFECTGHOST_FORM.get()).m_19557_());
        assertEquals(SoundEvents.f_12513_, level.sounds.get(0).sound());
        // The particle appears at the wearer's position raised by 3 on y.
        assertEquals(new ServerLevel.Particles(ModParticle.CURSED_ALGIZ.get(), 1, 5, 3, 1, 0, 0, 0, 0), level.particles.get(0));
        p.f_19802_ = 0;
        // With `f_19802_` zeroed, a second lethal hit lands and kills.
        p.m_6469_(HIT, 100);
        assertFalse(p.m_6084_());
        ServerPlayer sick = wearer(EquipmentSlot.CHEST, CURSIUM_CHESTPLATE_MODIFIER);
        sick.m_7292_(new MobEffectInstance(ModEffect.EFFECTGHOST_SICKNESS.get(), 100));
        sick.m_6469_(HIT, 100);
        assertFalse(sick.m_6084_());
        ServerPlayer bypassed = wearer(EquipmentSlot.CHEST, CURSIUM_CHESTPLATE_MODIFIER);
        // Damage tagged with `f_268738_` is not cancelled.
        bypassed.m_6469_(new DamageSource(null, null, DamageTypeTags.f_268738_), 100);
        assertFalse(bypassed.m_6084_());
    }

    @Test
    void leggingsDodgeProjectiles15PercentOthers8AndBypassNever() {
        ServerPlayer p = wearer(EquipmentSlot.LEGS, CURSIUM_LEGGINGS_MODIFIER);
        // A projectile is dodged for rolls below 0.15 and other damage for rolls below 0.08;
        // bypassing damage is never dodged, even at a roll of 0.
        assertTrue(dodged(p, 0.14F, DamageTypeTags.f_268524_));
        assertFalse(dodged(p, 0.15F, DamageTypeTags.f_268524_));
        assertTrue(dodged(p, 0.07F));
        assertFalse(dodged(p, 0.08F));
        assertFalse(dodged(p, 0, DamageTypeTags.f_268738_));
    }

    @SafeVarargs
    private static boolean dodged(LivingEntity e, float roll, TagKey<DamageType>... tags) {
        // Every float the entity draws from its random source equals `roll`, so the dodge
        // threshold can be tested exactly.
        e.f_19796_ = new RandomSource(0) {
            @Override
            public float m_188501_() {
                return roll;
            }
        };
        e.f_19802_ = 0;
        // A dodge shows up as `m_6469_` returning false.
        return !e.m_6469_(new DamageSource(null, null, tags), 1);
    }

    @Test
    void bootsCountFalls30PercentAndEmptyOrPlainArmourCountsAsNone() {
        ServerPlayer p = wearer(EquipmentSlot.FEET, CURSIUM_BOOTS_MODIFIER);
        p.m_142535_(20, 1, HIT);
        // Health of 17 against 3 matches 20 blocks counted as 6, under the usual rule that the
        // first 3 blocks are free.
        assertEquals(17, p.m_21223_());
        ItemStack plain = new ItemStack(GatlingItems.GATLING_BARREL_CAST.get());
        ToolStack.from(plain).addModifier(CURSIUM_BOOTS_MODIFIER, 1);
        for (ItemStack boots : List.of(ItemStack.f_41583_, plain)) {
            ServerPlayer q = wearer(EquipmentSlot.FEET, CURSIUM_BOOTS_MODIFIER);
            q.m_8061_(EquipmentSlot.FEET, boots);
            q.m_142535_(20, 1, HIT);
            // Empty boots, or a plain non-armour item carrying the modifier, give the full fall
            // damage.
            assertEquals(3, q.m_21223_());
        }
    }
}
