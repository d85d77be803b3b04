// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

// Client actions reach the server player's open menu at once (as their packets would).
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private AbstractContainerMenu serverMenu(int containerId) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return null;
        }
        ServerPlayer serverPlayer = player.serverPlayer();
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        return menu != null && menu.f_38840_ == containerId && menu.m_6875_(serverPlayer) ? menu : null;
    }

    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && menu.m_6366_(minecraft.f_91074_.serverPlayer(), buttonId)) {
            menu.m_38946_();
        }
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = serverMenu(containerId);
        // Only the server menu changes; the game's method first runs the click on the client's own
        // menu and then sends the click packet.
        if (menu != null) {
            menu.clicked(slotId, button, type, minecraft.f_91074_.serverPlayer());
            menu.m_38946_();
        }
    }
}
