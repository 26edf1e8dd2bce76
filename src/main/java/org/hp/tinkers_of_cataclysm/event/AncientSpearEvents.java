/*
 * Turns main-hand left clicks with a tool carrying the AncientSpearModifier into sandstorm
 * attacks. Block clicks call fireSandstorm directly. Air clicks instead send an
 * AncientSpearSwingPacket over CursiumNetwork, so the server side can do the same.
 */
package org.hp.tinkers_of_cataclysm.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.modifier.AncientSpearModifier;
import org.hp.tinkers_of_cataclysm.network.AncientSpearSwingPacket;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;

@Mod.EventBusSubscriber(modid = "tinkers_of_cataclysm", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AncientSpearEvents {

    private AncientSpearEvents() {
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // fireSandstorm is reached only when the level's m_5776_ check is false and the click came
        // from the main hand.
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (AncientSpearModifier.hasModifier(event.getItemStack())) {
            AncientSpearModifier.fireSandstorm(event.getEntity());
        }
    }

    /**
     * Left-clicking air is seen only by the client, so the sandstorm is asked of the server.
     */
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        // There is no hand or side check here, and the packet carries no data, so the receiving
        // side must find the player and item itself.
        if (AncientSpearModifier.hasModifier(event.getItemStack())) {
            CursiumNetwork.CHANNEL.sendToServer(new AncientSpearSwingPacket());
        }
    }
}
