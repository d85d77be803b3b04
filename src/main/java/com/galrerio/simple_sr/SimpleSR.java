/*
 * Wires the mod into Forge. The constructor hands every deferred register to the mod event bus,
 * adds the common-setup and data-generation listeners and registers the common config, all during
 * mod construction and so before the registry events those registers wait for. Common setup then
 * registers the network on the main thread. gatherData runs under the data generator and adds
 * client-side providers (block states, item models, two languages) and server-side ones (block
 * loot, block and item tags, recipes). The nested client subscriber binds each menu type to its
 * screen once the client is set up.
 */
package com.galrerio.simple_sr;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.block.entity.ModBlockEntities;
import com.galrerio.simple_sr.datagen.ModBlockLootTablesProvider;
import com.galrerio.simple_sr.datagen.ModBlockStateProvider;
import com.galrerio.simple_sr.datagen.ModBlockTagsProvider;
import com.galrerio.simple_sr.datagen.ModEnUsLangProvider;
import com.galrerio.simple_sr.datagen.ModItemModelsProvider;
import com.galrerio.simple_sr.datagen.ModItemTagsProvider;
import com.galrerio.simple_sr.datagen.ModRecipesProvider;
import com.galrerio.simple_sr.datagen.ModZhCnLangProvider;
import com.galrerio.simple_sr.item.ModCreativeModeTabs;
import com.galrerio.simple_sr.item.ModItems;
import com.galrerio.simple_sr.menu.ModMenuTypes;
import com.galrerio.simple_sr.screen.BambooFarmScreen;
import com.galrerio.simple_sr.screen.EndermanTowerScreen;
import com.galrerio.simple_sr.screen.FurnaceArrayScreen;
import com.galrerio.simple_sr.screen.GuardianFarmScreen;
import com.galrerio.simple_sr.screen.HoglinFarmScreen;
import com.galrerio.simple_sr.screen.HoneyFarmScreen;
import com.galrerio.simple_sr.screen.PackerScreen;
import com.galrerio.simple_sr.screen.PiglinTradingTowerScreen;
import com.galrerio.simple_sr.screen.RaidTowerScreen;
import com.galrerio.simple_sr.screen.RailFarmScreen;
import com.galrerio.simple_sr.screen.SandFarmScreen;
import com.galrerio.simple_sr.screen.ShulkerFarmScreen;
import com.galrerio.simple_sr.screen.SlimeTowerScreen;
import com.galrerio.simple_sr.screen.SolidifierScreen;
import com.galrerio.simple_sr.screen.SurvivalRedstoneCraftingTableScreen;
import com.galrerio.simple_sr.screen.SwampMobTowerScreen;
import com.galrerio.simple_sr.screen.TreeFarmScreen;
import com.galrerio.simple_sr.screen.VillagerBreederScreen;
import com.galrerio.simple_sr.screen.VillagerTradingHallScreen;
import com.galrerio.simple_sr.screen.WitherSkeletonFarmScreen;
import com.galrerio.simple_sr.screen.ZombifiedPiglinTowerScreen;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// The mod's entry point: Forge constructs it and it attaches the mod's registers, config and setup to the mod bus.
@Mod(SimpleSR.MOD_ID)
public class SimpleSR
{
    public static final String MOD_ID = "simple_sr";

    public SimpleSR()
    {
        // The registers must be attached here, in the constructor, because the registry events
        // they hook into fire after mod construction; attaching them later would leave their
        // RegistryObjects unfilled.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::gatherData);

        // A COMMON config is loaded on both the client and the server side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    public static ResourceLocation id(String path)
    {
        // Builds a location in the mod's namespace; for example, id("raid_tower") gives
        // simple_sr:raid_tower.
        return new ResourceLocation(MOD_ID, path);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // Setup handlers run in parallel with other mods, so Network::register is queued onto the
        // main thread through enqueueWork instead of being called directly.
        event.enqueueWork(Network::register);
    }

    private void gatherData(final GatherDataEvent event)
    {
        DataGenerator generator = event.getGenerator();
        // Every provider below shares this one output, so all generated files land under the same
        // pack root.
        PackOutput output = generator.m_252950_();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // Each provider is added with the event's client or server flag, and the generator runs it
        // only when that side's data is requested; models and language files are client assets.
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModItemModelsProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModEnUsLangProvider(output));
        generator.addProvider(event.includeClient(), new ModZhCnLangProvider(output));

        // Loot comes from one sub-provider, ModBlockLootTablesProvider, and the set of required
        // table ids is empty, so no table is checked for presence.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(ModBlockLootTablesProvider::new, LootContextParamSets.f_81421_))));
        // The block tags provider is kept in a variable because the item tags provider takes its
        // m_274426_ result, which means block tags must be created before item tags.
        ModBlockTagsProvider blockTags = generator.addProvider(event.includeServer(),
                new ModBlockTagsProvider(output, lookupProvider, existingFileHelper));
        generator.addProvider(event.includeServer(),
                new ModItemTagsProvider(output, lookupProvider, blockTags.m_274426_(), existingFileHelper));
        generator.addProvider(event.includeServer(), new ModRecipesProvider(output));
    }

    /**
     * Loaded only on the physical client, which keeps the screen classes off a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents
    {
        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event)
        {
            // Client setup also runs in parallel, so the bindings are queued onto the main thread.
            // Each of the 21 lines maps one ModMenuTypes entry to the constructor of the screen
            // shown when a menu of that type opens, so a new menu type with a screen needs its own
            // line here.
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(ModMenuTypes.SURVIVAL_REDSTONE_CRAFTING_TABLE_MENU.get(), SurvivalRedstoneCraftingTableScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.VILLAGER_BREEDER_MENU.get(), VillagerBreederScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.SLIME_TOWER_MENU.get(), SlimeTowerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.ENDERMAN_TOWER_MENU.get(), EndermanTowerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.ZOMBIFIED_PIGLIN_TOWER_MENU.get(), ZombifiedPiglinTowerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.PIGLIN_TRADING_TOWER_MENU.get(), PiglinTradingTowerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.HOGLIN_FARM_MENU.get(), HoglinFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.RAID_TOWER_MENU.get(), RaidTowerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.GUARDIAN_FARM_MENU.get(), GuardianFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.WITHER_SKELETON_FARM_MENU.get(), WitherSkeletonFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.FURNACE_ARRAY_MENU.get(), FurnaceArrayScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.TREE_FARM_MENU.get(), TreeFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.RAIL_FARM_MENU.get(), RailFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.SAND_FARM_MENU.get(), SandFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.SOLIDIFIER_MENU.get(), SolidifierScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.SHULKER_FARM_MENU.get(), ShulkerFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.BAMBOO_FARM_MENU.get(), BambooFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.PACKER_MENU.get(), PackerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.SWAMP_MOB_TOWER_MENU.get(), SwampMobTowerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.HONEY_FARM_MENU.get(), HoneyFarmScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.VILLAGER_TRADING_HALL_MENU.get(), VillagerTradingHallScreen::new);
            });
        }
    }
}
