package org.hp.tinkers_of_cataclysm.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.hp.tinkers_of_cataclysm.event.CursiumArmorEvents;

/**
 * Client-to-server request for a Cursium armor ability; type 5 is the helmet, 7 the boots.
 */
public record CursiumArmorAbilityPacket(int type) {

    public static void encode(CursiumArmorAbilityPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.type);
    }

    public static CursiumArmorAbilityPacket decode(FriendlyByteBuf buffer) {
        return new CursiumArmorAbilityPacket(buffer.m_130242_());
    }

    /**
     * The ability runs on the server's thread for the sending player.
     */
    public static void handle(CursiumArmorAbilityPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                CursiumArmorEvents.handleAbility(sender, packet.type);
            }
        });
        context.setPacketHandled(true);
    }
}
