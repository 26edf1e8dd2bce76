package org.hp.tinkers_of_cataclysm.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.hp.tinkers_of_cataclysm.modifier.AncientSpearModifier;

/**
 * Sent by the client when the player left-clicks air; it carries no payload.
 */
public record AncientSpearSwingPacket() {

    public static void encode(AncientSpearSwingPacket packet, FriendlyByteBuf buffer) {
    }

    public static AncientSpearSwingPacket decode(FriendlyByteBuf buffer) {
        return new AncientSpearSwingPacket();
    }

    /**
     * The sandstorm fires on the server's thread for the sending player.
     */
    public static void handle(AncientSpearSwingPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                AncientSpearModifier.fireSandstorm(sender);
            }
        });
        context.setPacketHandled(true);
    }
}
