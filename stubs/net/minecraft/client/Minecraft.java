// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.20.1 / Forge 47).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

// The stand-in client: one local player at a time, sharing the integrated server's Level.
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Level f_91073_;
    public Screen f_91080_;
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public final Font font = new Font();

    public static Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    // Host-internal: the local player standing for that server player (created on demand).
    public LocalPlayer clientPlayerFor(ServerPlayer serverPlayer) {
        if (f_91074_ == null || f_91074_.serverPlayer() != serverPlayer) {
            f_91073_ = serverPlayer.m_9236_();
            f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
            setScreen(null);
        }
        f_91073_ = serverPlayer.m_9236_();
        return f_91074_;
    }

    // Host-internal: the client half of NetworkHooks.openScreen.
    public void openMenu(ServerPlayer serverPlayer, AbstractContainerMenu serverMenu, Component title, FriendlyByteBuf extraData) {
        LocalPlayer player = clientPlayerFor(serverPlayer);
        AbstractContainerMenu clientMenu = serverMenu.getType().create(serverMenu.f_38840_, player.m_150109_(), extraData);
        player.f_36096_ = clientMenu;
        serverMenu.setRemote(clientMenu);
        setScreen(MenuScreens.create(clientMenu, player.m_150109_(), title));
        serverMenu.m_38946_();
    }

    // Host-internal: closes the server player's open menu (removed) and, if it is ours, the client menu and screen.
    public void closeMenu(ServerPlayer serverPlayer) {
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu != null) {
            menu.m_6877_(serverPlayer);
            menu.setRemote(null);
            serverPlayer.f_36096_ = null;
        }
        if (f_91074_ != null && f_91074_.serverPlayer() == serverPlayer) {
            f_91074_.f_36096_ = null;
        }
    }

    public void setScreen(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.removed();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    // Host-internal: renders the open screen into a fresh GuiGraphics image.
    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, 0.0F);
        }
        return graphics;
    }
}
