// Stand-in for net.minecraftforge.network.PacketDistributor (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * This stub has only PLAYER, while Forge also has ALL, SERVER, TRACKING_CHUNK and other
     * targets.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<?> input;

        PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) {
            this.distributor = distributor;
            this.input = input;
        }

        // Host-internal: the target value (the ServerPlayer for PLAYER).
        public Object target() {
            return input.get();
        }
    }
}
