/*
 * Registers all the mod's block entity types through one Forge DeferredRegister in the "simple_sr"
 * namespace, pairing each block entity constructor with the single ModBlocks block allowed to host
 * it. None of the suppliers run when this class loads. They run only after register(IEventBus) has
 * attached the register to the mod event bus and the registry event fires, and the ModBlocks
 * .get() calls inside them are evaluated at that time too. Block entity constructors, as
 * PackerBlockEntity's shows, read their own type back from these fields, so register must be
 * called during mod construction before any of these blocks can be placed or loaded.
 */
package com.galrerio.simple_sr.block.entity;

import com.galrerio.simple_sr.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    /**
     * Every field below is added to this register. The namespace string is combined with each
     * registration name to form the type id, so renaming either one changes the id that block
     * entities of that type are saved under.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "simple_sr");

    /**
     * Each supplier takes a constructor reference with (BlockPos, BlockState) parameters, the
     * shape PackerBlockEntity's constructor has, plus exactly one block, so a block entity of this
     * type is only valid on that block; every entry passes null to m_58966_.
     */
    public static final RegistryObject<BlockEntityType<SurvivalRedstoneCraftingTableBlockEntity>> SURVIVAL_REDSTONE_CRAFTING_TABLE_BE =
            BLOCK_ENTITIES.register("survival_redstone_crafting_table",
                    () -> BlockEntityType.Builder.m_155273_(SurvivalRedstoneCraftingTableBlockEntity::new,
                            ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get()).m_58966_(null));

    /**
     * Registration names match the field names in lower case only by convention; what links a type
     * to its block is the .get() call inside the supplier.
     */
    public static final RegistryObject<BlockEntityType<IronFarmBlockEntity>> IRON_FARM_BE =
            BLOCK_ENTITIES.register("iron_farm",
                    () -> BlockEntityType.Builder.m_155273_(IronFarmBlockEntity::new,
                            ModBlocks.IRON_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SlimeTowerBlockEntity>> SLIME_TOWER_BE =
            BLOCK_ENTITIES.register("slime_tower",
                    () -> BlockEntityType.Builder.m_155273_(SlimeTowerBlockEntity::new,
                            ModBlocks.SLIME_TOWER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<EndermanTowerBlockEntity>> ENDERMAN_TOWER_BE =
            BLOCK_ENTITIES.register("enderman_tower",
                    () -> BlockEntityType.Builder.m_155273_(EndermanTowerBlockEntity::new,
                            ModBlocks.ENDERMAN_TOWER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ZombifiedPiglinTowerBlockEntity>> ZOMBIFIED_PIGLIN_TOWER_BE =
            BLOCK_ENTITIES.register("zombified_piglin_tower",
                    () -> BlockEntityType.Builder.m_155273_(ZombifiedPiglinTowerBlockEntity::new,
                            ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<PiglinTradingTowerBlockEntity>> PIGLIN_TRADING_TOWER_BE =
            BLOCK_ENTITIES.register("piglin_trading_tower",
                    () -> BlockEntityType.Builder.m_155273_(PiglinTradingTowerBlockEntity::new,
                            ModBlocks.PIGLIN_TRADING_TOWER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<HoglinFarmBlockEntity>> HOGLIN_FARM_BE =
            BLOCK_ENTITIES.register("hoglin_farm",
                    () -> BlockEntityType.Builder.m_155273_(HoglinFarmBlockEntity::new,
                            ModBlocks.HOGLIN_FARM.get()).m_58966_(null));

    /**
     * Each entry depends on its ModBlocks field being registered by the time this supplier runs,
     * so adding a machine means adding its block there and a matching entry here.
     */
    public static final RegistryObject<BlockEntityType<RaidTowerBlockEntity>> RAID_TOWER_BE =
            BLOCK_ENTITIES.register("raid_tower",
                    () -> BlockEntityType.Builder.m_155273_(RaidTowerBlockEntity::new,
                            ModBlocks.RAID_TOWER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<GuardianFarmBlockEntity>> GUARDIAN_FARM_BE =
            BLOCK_ENTITIES.register("guardian_farm",
                    () -> BlockEntityType.Builder.m_155273_(GuardianFarmBlockEntity::new,
                            ModBlocks.GUARDIAN_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<WitherSkeletonFarmBlockEntity>> WITHER_SKELETON_FARM_BE =
            BLOCK_ENTITIES.register("wither_skeleton_farm",
                    () -> BlockEntityType.Builder.m_155273_(WitherSkeletonFarmBlockEntity::new,
                            ModBlocks.WITHER_SKELETON_FARM.get()).m_58966_(null));

    /**
     * Like every entry, this field holds a RegistryObject handle rather than the type itself, so
     * callers keep the handle and call get() when they use it, after registration.
     */
    public static final RegistryObject<BlockEntityType<CobblestoneFarmBlockEntity>> COBBLESTONE_FARM_BE =
            BLOCK_ENTITIES.register("cobblestone_farm",
                    () -> BlockEntityType.Builder.m_155273_(CobblestoneFarmBlockEntity::new,
                            ModBlocks.COBBLESTONE_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FurnaceArrayBlockEntity>> FURNACE_ARRAY_BE =
            BLOCK_ENTITIES.register("furnace_array",
                    () -> BlockEntityType.Builder.m_155273_(FurnaceArrayBlockEntity::new,
                            ModBlocks.FURNACE_ARRAY.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<TreeFarmBlockEntity>> TREE_FARM_BE =
            BLOCK_ENTITIES.register("tree_farm",
                    () -> BlockEntityType.Builder.m_155273_(TreeFarmBlockEntity::new,
                            ModBlocks.TREE_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<RailFarmBlockEntity>> RAIL_FARM_BE =
            BLOCK_ENTITIES.register("rail_farm",
                    () -> BlockEntityType.Builder.m_155273_(RailFarmBlockEntity::new,
                            ModBlocks.RAIL_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SandFarmBlockEntity>> SAND_FARM_BE =
            BLOCK_ENTITIES.register("sand_farm",
                    () -> BlockEntityType.Builder.m_155273_(SandFarmBlockEntity::new,
                            ModBlocks.SAND_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SolidifierBlockEntity>> SOLIDIFIER_BE =
            BLOCK_ENTITIES.register("solidifier",
                    () -> BlockEntityType.Builder.m_155273_(SolidifierBlockEntity::new,
                            ModBlocks.SOLIDIFIER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ShulkerFarmBlockEntity>> SHULKER_FARM_BE =
            BLOCK_ENTITIES.register("shulker_farm",
                    () -> BlockEntityType.Builder.m_155273_(ShulkerFarmBlockEntity::new,
                            ModBlocks.SHULKER_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<BambooFarmBlockEntity>> BAMBOO_FARM_BE =
            BLOCK_ENTITIES.register("bamboo_farm",
                    () -> BlockEntityType.Builder.m_155273_(BambooFarmBlockEntity::new,
                            ModBlocks.BAMBOO_FARM.get()).m_58966_(null));

    /**
     * PackerBlockEntity's constructor reads this through get(), so creating a packer block entity
     * before this register has been filled fails rather than producing an entity without a type.
     */
    public static final RegistryObject<BlockEntityType<PackerBlockEntity>> PACKER_BE =
            BLOCK_ENTITIES.register("packer",
                    () -> BlockEntityType.Builder.m_155273_(PackerBlockEntity::new,
                            ModBlocks.PACKER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SwampMobTowerBlockEntity>> SWAMP_MOB_TOWER_BE =
            BLOCK_ENTITIES.register("swamp_mob_tower",
                    () -> BlockEntityType.Builder.m_155273_(SwampMobTowerBlockEntity::new,
                            ModBlocks.SWAMP_MOB_TOWER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<HoneyFarmBlockEntity>> HONEY_FARM_BE =
            BLOCK_ENTITIES.register("honey_farm",
                    () -> BlockEntityType.Builder.m_155273_(HoneyFarmBlockEntity::new,
                            ModBlocks.HONEY_FARM.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<VillagerBreederBlockEntity>> VILLAGER_BREEDER_BE =
            BLOCK_ENTITIES.register("villager_breeder",
                    () -> BlockEntityType.Builder.m_155273_(VillagerBreederBlockEntity::new,
                            ModBlocks.VILLAGER_BREEDER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<VillagerTradingHallBlockEntity>> VILLAGER_TRADING_HALL_BE =
            BLOCK_ENTITIES.register("villager_trading_hall",
                    () -> BlockEntityType.Builder.m_155273_(VillagerTradingHallBlockEntity::new,
                            ModBlocks.VILLAGER_TRADING_HALL.get()).m_58966_(null));

    /**
     * Must run once, on the mod event bus, during mod construction. Until the registry event it
     * hooks has fired, get() on any RegistryObject field here has no value to return.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
