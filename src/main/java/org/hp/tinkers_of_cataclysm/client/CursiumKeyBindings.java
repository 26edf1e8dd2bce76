/*
 * Declares two client key mappings and turns their presses into Cursium ability requests to the
 * server. Mod-bus registration adds the helmet key, then the boots key. On each client tick, the
 * Forge-bus handler drains both keys' queued presses and sends one CursiumArmorAbilityPacket per
 * press, carrying the type that the server handler switches on.
 */
package org.hp.tinkers_of_cataclysm.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.hp.tinkers_of_cataclysm.network.CursiumArmorAbilityPacket;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;

/**
 * Client keys for the Cursium helmet (type 5, default V) and boots (type 7, default B) abilities.
 * Each consumed press asks the server for the ability.
 */
@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CursiumKeyBindings {
    private static final String CATEGORY = "key.categories.tinkers_of_cataclysm";
    public static final KeyMapping HELMET_ABILITY = new KeyMapping("key.tinkers_of_cataclysm.cursium_helmet", 86, CATEGORY);
    public static final KeyMapping BOOTS_ABILITY = new KeyMapping("key.tinkers_of_cataclysm.cursium_boots", 66, CATEGORY);

    private CursiumKeyBindings() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; acting only on END polls the keys once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // The loop drains every press queued since the last tick, so two quick presses send two
        // packets.
        while (HELMET_ABILITY.m_90859_()) {
            CursiumNetwork.CHANNEL.sendToServer(new CursiumArmorAbilityPacket(5));
        }
        while (BOOTS_ABILITY.m_90859_()) {
            CursiumNetwork.CHANNEL.sendToServer(new CursiumArmorAbilityPacket(7));
        }
    }

    /**
     * Key registration fires on the mod event bus, not on the Forge bus that the tick handler
     * listens to, so it needs its own nested subscriber.
     */
    @Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(HELMET_ABILITY);
            event.register(BOOTS_ABILITY);
        }
    }
}
