// Stand-in for net.minecraftforge.common.capabilities.ForgeCapabilities (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>("net.minecraftforge.items.IItemHandler");

    private ForgeCapabilities() {
    }
}
