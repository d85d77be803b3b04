/*
 * Declares one creative-mode tab under the simple_sr namespace through a deferred register, so the
 * tab is only created once the register is attached to the mod event bus by register(eventBus).
 * The tab's icon is a stack of the survival redstone core. Its title comes from the translation
 * key itemGroup.simple_sr_tab, and a callback fills its contents with the core item followed by
 * the mod's machine blocks. Every entry is fetched with .get() inside lambdas, so those items and
 * blocks must already be registered when the tab builds its icon or contents.
 */
package com.galrerio.simple_sr.item;

import com.galrerio.simple_sr.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    /**
     * Registry holder for tabs; anything registered here stays pending until register(eventBus)
     * attaches it to the bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "simple_sr");

    public static final RegistryObject<CreativeModeTab> SSR_TAB = CREATIVE_MODE_TABS.register("simple_sr_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.SURVIVAL_REDSTONE_CORE.get()))
                    .m_257941_(Component.m_237115_("itemGroup.simple_sr_tab"))
                    .m_257501_((parameters, output) -> {
                        // Entries appear in the tab in this call order, core item first; a new
                        // machine only shows up in the tab if a line is added here.
                        output.m_246326_(ModItems.SURVIVAL_REDSTONE_CORE.get());
                        output.m_246326_(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get());
                        output.m_246326_(ModBlocks.IRON_FARM.get());
                        output.m_246326_(ModBlocks.SLIME_TOWER.get());
                        output.m_246326_(ModBlocks.ENDERMAN_TOWER.get());
                        output.m_246326_(ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get());
                        output.m_246326_(ModBlocks.PIGLIN_TRADING_TOWER.get());
                        output.m_246326_(ModBlocks.HOGLIN_FARM.get());
                        output.m_246326_(ModBlocks.RAID_TOWER.get());
                        output.m_246326_(ModBlocks.GUARDIAN_FARM.get());
                        output.m_246326_(ModBlocks.WITHER_SKELETON_FARM.get());
                        output.m_246326_(ModBlocks.COBBLESTONE_FARM.get());
                        output.m_246326_(ModBlocks.FURNACE_ARRAY.get());
                        output.m_246326_(ModBlocks.TREE_FARM.get());
                        output.m_246326_(ModBlocks.RAIL_FARM.get());
                        output.m_246326_(ModBlocks.SAND_FARM.get());
                        output.m_246326_(ModBlocks.SOLIDIFIER.get());
                        output.m_246326_(ModBlocks.SHULKER_FARM.get());
                        output.m_246326_(ModBlocks.BAMBOO_FARM.get());
                        output.m_246326_(ModBlocks.PACKER.get());
                        output.m_246326_(ModBlocks.SWAMP_MOB_TOWER.get());
                        output.m_246326_(ModBlocks.HONEY_FARM.get());
                        output.m_246326_(ModBlocks.VILLAGER_BREEDER.get());
                        output.m_246326_(ModBlocks.VILLAGER_TRADING_HALL.get());
                    }).m_257652_());

    /**
     * Must be called with the mod event bus during setup, otherwise SSR_TAB is never registered
     * and cannot be resolved.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
