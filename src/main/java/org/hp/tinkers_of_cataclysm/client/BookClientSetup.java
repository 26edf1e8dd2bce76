/*
 * Adds Minecraft's chat Style serializer to Mantle's BookLoader as a Gson type adapter during
 * client setup, so book JSON containing Style values can be read, and logs a line once that is
 * done.
 */
package org.hp.tinkers_of_cataclysm.client;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Style;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.slf4j.Logger;

import slimeknights.mantle.client.book.BookLoader;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BookClientSetup {

    private static final Logger LOGGER = LogUtils.getLogger();

    private BookClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread after parallel setup, which keeps
        // the change to BookLoader's shared Gson configuration off the worker threads.
        event.enqueueWork(() -> {
            BookLoader.registerGsonTypeAdapter(Style.class, new Style.Serializer());
            LOGGER.info("[TinkersOfCataclysm] Registered Style.Serializer adapter on Mantle BookLoader");
        });
    }
}
