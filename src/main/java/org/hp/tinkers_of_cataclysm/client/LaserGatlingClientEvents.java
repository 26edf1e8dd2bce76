/*
 * Client-only mod bus hooks for three runtime texture holders (laser gatling, tidal claws and the
 * incinerator): each holder is initialised once at client setup, and each holder's reload method
 * is registered to run on every client resource reload.
 */
package org.hp.tinkers_of_cataclysm.client;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LaserGatlingClientEvents {
    private LaserGatlingClientEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Runs on the main thread after parallel setup. All three holders initialise in the same
        // task, in this order.
        event.enqueueWork(() -> {
            LaserGatlingRuntimeTextures.initialize();
            TidalClawsRuntimeTextures.initialize();
            TheIncineratorRuntimeTextures.initialize();
        });
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // The cast makes each method reference a ResourceManagerReloadListener, whose single
        // method receives the ResourceManager, so each reload method must take that one argument.
        event.registerReloadListener((ResourceManagerReloadListener) LaserGatlingRuntimeTextures::reload);
        event.registerReloadListener((ResourceManagerReloadListener) TidalClawsRuntimeTextures::reload);
        event.registerReloadListener((ResourceManagerReloadListener) TheIncineratorRuntimeTextures::reload);
    }
}
