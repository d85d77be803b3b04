/*
 * Declares each machine block in one DeferredRegister and gives every block an item of the same
 * name in ModItems.ITEMS. Each field goes through registerBlock, which queues the block supplier
 * and then its item supplier, so both blocks and items follow declaration order. All blocks share
 * the values from machineProperties, and only the trading hall gets a VillagerTradingHallBlockItem
 * instead of a plain BlockItem. register attaches the block register to an event bus; the
 * suppliers run only once that bus fires the registry events.
 */
package com.galrerio.simple_sr.block;

import com.galrerio.simple_sr.item.ModItems;
import com.galrerio.simple_sr.item.VillagerTradingHallBlockItem;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Entries live in the "simple_sr" namespace, the same mod id used by the event subscriber.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "simple_sr");

    /**
     * Each field below is filled in order during class initialization; the block itself is built
     * later, when its supplier runs.
     */
    public static final RegistryObject<Block> SURVIVAL_REDSTONE_CRAFTING_TABLE = registerBlock("survival_redstone_crafting_table",
            () -> new SurvivalRedstoneCraftingTableBlock(machineProperties()));
    public static final RegistryObject<Block> IRON_FARM = registerBlock("iron_farm",
            () -> new IronFarmBlock(machineProperties()));
    public static final RegistryObject<Block> SLIME_TOWER = registerBlock("slime_tower",
            () -> new SlimeTowerBlock(machineProperties()));
    public static final RegistryObject<Block> ENDERMAN_TOWER = registerBlock("enderman_tower",
            () -> new EndermanTowerBlock(machineProperties()));
    public static final RegistryObject<Block> ZOMBIFIED_PIGLIN_TOWER = registerBlock("zombified_piglin_tower",
            () -> new ZombifiedPiglinTowerBlock(machineProperties()));
    public static final RegistryObject<Block> PIGLIN_TRADING_TOWER = registerBlock("piglin_trading_tower",
            () -> new PiglinTradingTowerBlock(machineProperties()));
    public static final RegistryObject<Block> HOGLIN_FARM = registerBlock("hoglin_farm",
            () -> new HoglinFarmBlock(machineProperties()));
    public static final RegistryObject<Block> RAID_TOWER = registerBlock("raid_tower",
            () -> new RaidTowerBlock(machineProperties()));
    public static final RegistryObject<Block> GUARDIAN_FARM = registerBlock("guardian_farm",
            () -> new GuardianFarmBlock(machineProperties()));
    public static final RegistryObject<Block> WITHER_SKELETON_FARM = registerBlock("wither_skeleton_farm",
            () -> new WitherSkeletonFarmBlock(machineProperties()));
    public static final RegistryObject<Block> COBBLESTONE_FARM = registerBlock("cobblestone_farm",
            () -> new CobblestoneFarmBlock(machineProperties()));
    public static final RegistryObject<Block> FURNACE_ARRAY = registerBlock("furnace_array",
            () -> new FurnaceArrayBlock(machineProperties()));
    public static final RegistryObject<Block> TREE_FARM = registerBlock("tree_farm",
            () -> new TreeFarmBlock(machineProperties()));
    public static final RegistryObject<Block> RAIL_FARM = registerBlock("rail_farm",
            () -> new RailFarmBlock(machineProperties()));
    public static final RegistryObject<Block> SAND_FARM = registerBlock("sand_farm",
            () -> new SandFarmBlock(machineProperties()));
    public static final RegistryObject<Block> SOLIDIFIER = registerBlock("solidifier",
            () -> new SolidifierBlock(machineProperties()));
    public static final RegistryObject<Block> SHULKER_FARM = registerBlock("shulker_farm",
            () -> new ShulkerFarmBlock(machineProperties()));
    public static final RegistryObject<Block> BAMBOO_FARM = registerBlock("bamboo_farm",
            () -> new BambooFarmBlock(machineProperties()));
    public static final RegistryObject<Block> PACKER = registerBlock("packer",
            () -> new PackerBlock(machineProperties()));
    public static final RegistryObject<Block> SWAMP_MOB_TOWER = registerBlock("swamp_mob_tower",
            () -> new SwampMobTowerBlock(machineProperties()));
    public static final RegistryObject<Block> HONEY_FARM = registerBlock("honey_farm",
            () -> new HoneyFarmBlock(machineProperties()));
    public static final RegistryObject<Block> VILLAGER_BREEDER = registerBlock("villager_breeder",
            () -> new VillagerBreederBlock(machineProperties()));
    /**
     * Its item is special-cased in registerBlockItem.
     */
    public static final RegistryObject<Block> VILLAGER_TRADING_HALL = registerBlock("villager_trading_hall",
            () -> new VillagerTradingHallBlock(machineProperties()));

    /**
     * Called once per block supplier, so every machine gets the same values 2.5F and 3.0F plus
     * m_60999_.
     */
    public static BlockBehaviour.Properties machineProperties() {
        return BlockBehaviour.Properties.m_284310_()
                .m_60913_(2.5F, 3.0F)
                .m_60999_();
    }

    private static <T extends Block> void registerBlockItem(String name, RegistryObject<T> block) {
        // The identity check sits inside the supplier, so it runs when items are registered, after
        // all fields are set. Run eagerly, it would compare against null for the trading hall and
        // every field after it, because registerBlock calls this before its result is assigned.
        ModItems.ITEMS.register(name, () -> block == VILLAGER_TRADING_HALL
                ? new VillagerTradingHallBlockItem(block.get(), new Item.Properties())
                : new BlockItem(block.get(), new Item.Properties()));
    }

    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> block) {
        // Returned unresolved; get() on it is meaningful only after the block registry event has
        // fired.
        RegistryObject<T> registeredBlock = BLOCKS.register(name, block);
        // Uses the same name for the item, so each block id has a matching item id.
        registerBlockItem(name, registeredBlock);
        return registeredBlock;
    }

    public static void register(IEventBus eventBus) {
        // Without this call, none of the block suppliers above ever run.
        BLOCKS.register(eventBus);
    }
}
