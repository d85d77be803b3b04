// Stand-in for net.minecraftforge.network.NetworkHooks (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
    }

    // Server menu from the provider, extra data to a buffer, then the client menu and screen (see Minecraft.openMenu).
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.closeMenu(player);
        // This stub keeps one counter shared by all players, while Forge advances each player's
        // own containerCounter with the same wrap from 100 back to 1.
        containerCounter = containerCounter % 100 + 1;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = containerSupplier.m_7208_(containerCounter, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        minecraft.openMenu(player, menu, containerSupplier.m_5446_(), extraData);
    }
}
