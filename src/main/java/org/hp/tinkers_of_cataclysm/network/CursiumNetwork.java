/*
 * Creates the mod's Forge network channel and registers two packet types on it, each with its own
 * encode, decode and handle methods; register must run before either packet is sent.
 */
package org.hp.tinkers_of_cataclysm.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class CursiumNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance checks require the peer's version string to equal PROTOCOL_VERSION exactly,
     * so changing it makes older peers incompatible.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("tinkers_of_cataclysm", "network"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private CursiumNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(
                0,
                CursiumArmorAbilityPacket.class,
                CursiumArmorAbilityPacket::encode,
                CursiumArmorAbilityPacket::decode,
                CursiumArmorAbilityPacket::handle
        );
        // Discriminators 0 and 1 identify each packet type on the wire and must be unique and
        // identical on client and server.
        CHANNEL.registerMessage(
                1,
                AncientSpearSwingPacket.class,
                AncientSpearSwingPacket::encode,
                AncientSpearSwingPacket::decode,
                AncientSpearSwingPacket::handle
        );
    }
}
