// Stand-in for net.minecraft.network.protocol.Packet (Minecraft 1.20.1 / Forge 47).
package net.minecraft.network.protocol;

// A packet for a listener of type T.
public interface Packet<T> {
}
