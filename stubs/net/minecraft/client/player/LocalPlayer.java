// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// The client player; the stand-in pairs it with the server player it stands for.
public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    public LocalPlayer(Level level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_36316_().getName());
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    // Closes the open menu on both sides (the server menu's removed runs).
    public void closeContainer() {
        Minecraft.m_91087_().closeMenu(serverPlayer);
        f_36096_ = null;
    }
}
