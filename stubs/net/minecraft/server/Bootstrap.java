// Stand-in for net.minecraft.server.Bootstrap (Minecraft 1.20.1 / Forge 47).
package net.minecraft.server;

public class Bootstrap {
    private static final String[] VANILLA = {
        "net.minecraft.world.level.block.Blocks",
        "net.minecraft.world.item.Items",
        "net.minecraft.world.item.alchemy.Potions",
        "net.minecraft.world.entity.EntityType",
        "net.minecraft.world.level.block.entity.BlockEntityType",
        "net.minecraft.world.inventory.MenuType",
        "net.minecraft.world.entity.npc.VillagerProfession",
    };
    private static volatile boolean isBootstrapped;

    private Bootstrap() {
    }

    // bootStrap: registers the vanilla content by initializing its holder classes (once).
    public static synchronized void m_135870_() {
        if (isBootstrapped) {
            return;
        }
        isBootstrapped = true;
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // absent from the stand-in: nothing to register
            }
        }
    }
}
