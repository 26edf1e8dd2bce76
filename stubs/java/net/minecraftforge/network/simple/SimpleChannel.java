// Stand-in for Forge's SimpleChannel (net.minecraftforge.network.simple.SimpleChannel): messages by discriminator, sent in process.
package net.minecraftforge.network.simple;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> messages = new TreeMap<>();
    private ServerPlayer serverPlayer;

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public record Message<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (messages.containsKey(index)) throw new IllegalArgumentException("Discriminator " + index + " already used on " + name);
        messages.put(index, new Message<>(index, type, encoder, decoder, handler));
    }

    /** Client to server, in process: writes the discriminator and the message, reads both back and handles the copy. */
    public <MSG> void sendToServer(MSG msg) {
        Message<?> out = messages.values().stream().filter(m -> m.type() == msg.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on " + name));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(out.index());
        encode(out, msg, buf);
        // The handler runs at once on the caller's thread, with no network in between; Forge's
        // sendToServer only sends the packet, and the server handles it later.
        handle(messages.get(buf.m_130242_()), buf);
    }

    private static <M> void encode(Message<M> message, Object msg, FriendlyByteBuf buf) {
        message.encoder().accept(message.type().cast(msg), buf);
    }

    private <M> void handle(Message<M> message, FriendlyByteBuf buf) {
        M decoded = message.decoder().apply(buf);
        // The context holds just the player set through setServerPlayer, which may be null; Forge
        // builds it from the connection.
        NetworkEvent.Context context = new NetworkEvent.Context(serverPlayer);
        message.handler().accept(decoded, () -> context);
    }

    /** Stand-in: the registered messages by discriminator. */
    public Map<Integer, Message<?>> getMessages() {
        return Collections.unmodifiableMap(messages);
    }

    /** Stand-in: the server-side player that sent messages come from (null: none). */
    public void setServerPlayer(ServerPlayer player) {
        serverPlayer = player;
    }
}
