/*
 * Creates the mod's item register and its single core item; SimpleSR's constructor calls register,
 * so the item exists once Forge fires the item registry event.
 */
package com.galrerio.simple_sr.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "simple_sr");

    public static final RegistryObject<Item> SURVIVAL_REDSTONE_CORE = ITEMS.register("survival_redstone_core",
            () -> new Item(new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
