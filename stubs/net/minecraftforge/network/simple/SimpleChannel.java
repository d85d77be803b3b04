// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// An in-process loop: every message is encoded, decoded and handled at once on the other side.
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        // This stub ignores the index, while Forge writes it ahead of each packet to tell message
        // types apart.
        codecs.put(messageType, new Codec<>(encoder, decoder, messageConsumer));
    }

    public <MSG> void sendToServer(MSG message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        deliver(message, player == null ? null : player.serverPlayer());
    }

    // The single stand-in client receives what is sent to the server player behind it (or to anyone before it exists).
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.serverPlayer() == target.target()) {
            deliver(message, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, ServerPlayer sender) {
        Codec<MSG> codec = (Codec<MSG>) codecs.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encoder.accept(message, buffer);
        MSG decoded = codec.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread, while in Forge it runs on the receiving
        // network thread, which is why enqueueWork exists.
        codec.handler.accept(decoded, () -> context);
    }

    private record Codec<MSG>(BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }
}
