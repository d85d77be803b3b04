/*
 * Generates blockstate, block model and item model files for twenty-three of the mod's machine
 * blocks under the simple_sr namespace. For each block, a cube model is built from six texture
 * paths, horizontalBlock writes a blockstate that turns that model to the block's horizontal
 * facing, and simpleBlockItem points the block's item at the same model. The item step looks the
 * model up by path, so it relies on the cube call just before it having already produced that
 * model in the same run. Several blocks borrow another block's side texture and differ only in
 * their front image.
 */
package com.galrerio.simple_sr.datagen;

import com.galrerio.simple_sr.block.ModBlocks;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModBlockStateProvider extends BlockStateProvider {

    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // modLoc prefixes paths with the namespace given here, so every modLoc("block/x") below
        // becomes simple_sr:block/x, the same form as the literal ResourceLocation paths used for
        // the item models.
        super(output, "simple_sr", exFileHelper);
    }

    /**
     * Each block is handled by a pair of calls, block state first and item second; the pairs do
     * not depend on one another, so a new block can go anywhere in this method as long as its own
     * two calls keep that order.
     */
    @Override
    protected void registerStatesAndModels() {

        // cube takes textures in the order down, up, north, south, east, west, so here the bottom
        // image goes on the underside, the top image on top and the front image on north, with the
        // side image on the other three faces. The particle texture is the side image, used for
        // effects such as breaking. This block is the only one with distinct top and bottom
        // textures.
        horizontalBlock(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get(), models()
                .cube("survival_redstone_crafting_table", modLoc("block/survival_redstone_crafting_table_bottom"), modLoc("block/survival_redstone_crafting_table_top"),
                        modLoc("block/survival_redstone_crafting_table_front"), modLoc("block/survival_redstone_crafting_table_side"), modLoc("block/survival_redstone_crafting_table_side"), modLoc("block/survival_redstone_crafting_table_side"))
                .texture("particle", modLoc("block/survival_redstone_crafting_table_side")));
        // getExistingFile checks that block/survival_redstone_crafting_table already exists; the
        // cube call above records that model as generated, so this line must stay after it and the
        // path must match the name given to cube.
        simpleBlockItem(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/survival_redstone_crafting_table")));

        // From here on the side image also covers the top and bottom, so north is the only face
        // with its own picture. horizontalBlock treats north as the front: for a block facing east
        // the model is turned (270 + 180) % 360 = 90 degrees about the vertical axis, carrying the
        // front from north to east.
        horizontalBlock(ModBlocks.IRON_FARM.get(), models()
                .cube("iron_farm", modLoc("block/iron_farm_side"), modLoc("block/iron_farm_side"),
                        modLoc("block/iron_farm_front"), modLoc("block/iron_farm_side"), modLoc("block/iron_farm_side"), modLoc("block/iron_farm_side"))
                .texture("particle", modLoc("block/iron_farm_side")));
        // The item model's parent is the iron_farm model built just above, so the item shows the
        // same six faces as the placed block.
        simpleBlockItem(ModBlocks.IRON_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/iron_farm")));

        // Each texture path passed to cube is checked against existing resources as the model is
        // built, so a missing slime_tower_front or slime_tower_side image stops generation here.
        horizontalBlock(ModBlocks.SLIME_TOWER.get(), models()
                .cube("slime_tower", modLoc("block/slime_tower_side"), modLoc("block/slime_tower_side"),
                        modLoc("block/slime_tower_front"), modLoc("block/slime_tower_side"), modLoc("block/slime_tower_side"), modLoc("block/slime_tower_side"))
                .texture("particle", modLoc("block/slime_tower_side")));
        simpleBlockItem(ModBlocks.SLIME_TOWER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/slime_tower")));

        // The model name passed to cube becomes the file block/enderman_tower, which is the path
        // the item line below looks up; renaming one requires renaming the other.
        horizontalBlock(ModBlocks.ENDERMAN_TOWER.get(), models()
                .cube("enderman_tower", modLoc("block/enderman_tower_side"), modLoc("block/enderman_tower_side"),
                        modLoc("block/enderman_tower_front"), modLoc("block/enderman_tower_side"), modLoc("block/enderman_tower_side"), modLoc("block/enderman_tower_side"))
                .texture("particle", modLoc("block/enderman_tower_side")));
        simpleBlockItem(ModBlocks.ENDERMAN_TOWER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/enderman_tower")));

        // zombified_piglin_tower_side is also used by the raid tower further down, so changing
        // this image changes both blocks.
        horizontalBlock(ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get(), models()
                .cube("zombified_piglin_tower", modLoc("block/zombified_piglin_tower_side"), modLoc("block/zombified_piglin_tower_side"),
                        modLoc("block/zombified_piglin_tower_front"), modLoc("block/zombified_piglin_tower_side"), modLoc("block/zombified_piglin_tower_side"), modLoc("block/zombified_piglin_tower_side"))
                .texture("particle", modLoc("block/zombified_piglin_tower_side")));
        simpleBlockItem(ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/zombified_piglin_tower")));

        // Same six-face layout with the block's own front and side images; nothing here depends on
        // the previous block's model.
        horizontalBlock(ModBlocks.PIGLIN_TRADING_TOWER.get(), models()
                .cube("piglin_trading_tower", modLoc("block/piglin_trading_tower_side"), modLoc("block/piglin_trading_tower_side"),
                        modLoc("block/piglin_trading_tower_front"), modLoc("block/piglin_trading_tower_side"), modLoc("block/piglin_trading_tower_side"), modLoc("block/piglin_trading_tower_side"))
                .texture("particle", modLoc("block/piglin_trading_tower_side")));
        simpleBlockItem(ModBlocks.PIGLIN_TRADING_TOWER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/piglin_trading_tower")));

        // The hoglin farm has a side image of its own, hoglin_farm_side.
        horizontalBlock(ModBlocks.HOGLIN_FARM.get(), models()
                .cube("hoglin_farm", modLoc("block/hoglin_farm_side"), modLoc("block/hoglin_farm_side"),
                        modLoc("block/hoglin_farm_front"), modLoc("block/hoglin_farm_side"), modLoc("block/hoglin_farm_side"), modLoc("block/hoglin_farm_side"))
                .texture("particle", modLoc("block/hoglin_farm_side")));
        simpleBlockItem(ModBlocks.HOGLIN_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/hoglin_farm")));

        // The raid tower has no side image of its own: it borrows zombified_piglin_tower_side for
        // five faces and for particles, and only raid_tower_front is specific to it.
        horizontalBlock(ModBlocks.RAID_TOWER.get(), models()
                .cube("raid_tower", modLoc("block/zombified_piglin_tower_side"), modLoc("block/zombified_piglin_tower_side"),
                        modLoc("block/raid_tower_front"), modLoc("block/zombified_piglin_tower_side"), modLoc("block/zombified_piglin_tower_side"), modLoc("block/zombified_piglin_tower_side"))
                .texture("particle", modLoc("block/zombified_piglin_tower_side")));
        simpleBlockItem(ModBlocks.RAID_TOWER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/raid_tower")));

        // The guardian farm borrows rail_farm_side, which also covers the wither skeleton, rail,
        // sand, solidifier and shulker farms, six blocks in all, so one edit to that image
        // restyles all of them.
        horizontalBlock(ModBlocks.GUARDIAN_FARM.get(), models()
                .cube("guardian_farm", modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"),
                        modLoc("block/guardian_farm_front"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"))
                .texture("particle", modLoc("block/rail_farm_side")));
        simpleBlockItem(ModBlocks.GUARDIAN_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/guardian_farm")));

        // Like the guardian farm, only wither_skeleton_farm_front sets this block apart; its other
        // five faces and its particles come from rail_farm_side.
        horizontalBlock(ModBlocks.WITHER_SKELETON_FARM.get(), models()
                .cube("wither_skeleton_farm", modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"),
                        modLoc("block/wither_skeleton_farm_front"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"))
                .texture("particle", modLoc("block/rail_farm_side")));
        simpleBlockItem(ModBlocks.WITHER_SKELETON_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/wither_skeleton_farm")));

        // cobblestone_farm_side is reused by the bamboo farm and the packer below, giving those
        // three blocks the same casing.
        horizontalBlock(ModBlocks.COBBLESTONE_FARM.get(), models()
                .cube("cobblestone_farm", modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"),
                        modLoc("block/cobblestone_farm_front"), modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"))
                .texture("particle", modLoc("block/cobblestone_farm_side")));
        simpleBlockItem(ModBlocks.COBBLESTONE_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/cobblestone_farm")));

        // The furnace array has its own side image, furnace_array_side.
        horizontalBlock(ModBlocks.FURNACE_ARRAY.get(), models()
                .cube("furnace_array", modLoc("block/furnace_array_side"), modLoc("block/furnace_array_side"),
                        modLoc("block/furnace_array_front"), modLoc("block/furnace_array_side"), modLoc("block/furnace_array_side"), modLoc("block/furnace_array_side"))
                .texture("particle", modLoc("block/furnace_array_side")));
        simpleBlockItem(ModBlocks.FURNACE_ARRAY.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/furnace_array")));

        // The tree farm also has a side image of its own, tree_farm_side.
        horizontalBlock(ModBlocks.TREE_FARM.get(), models()
                .cube("tree_farm", modLoc("block/tree_farm_side"), modLoc("block/tree_farm_side"),
                        modLoc("block/tree_farm_front"), modLoc("block/tree_farm_side"), modLoc("block/tree_farm_side"), modLoc("block/tree_farm_side"))
                .texture("particle", modLoc("block/tree_farm_side")));
        simpleBlockItem(ModBlocks.TREE_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/tree_farm")));

        // Two blocks that borrow rail_farm_side are declared before this one; the order does not
        // matter, because every model refers to textures by path rather than to another generated
        // model.
        horizontalBlock(ModBlocks.RAIL_FARM.get(), models()
                .cube("rail_farm", modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"),
                        modLoc("block/rail_farm_front"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"))
                .texture("particle", modLoc("block/rail_farm_side")));
        simpleBlockItem(ModBlocks.RAIL_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/rail_farm")));

        // The sand farm, solidifier and shulker farm below all repeat the guardian farm's layout
        // on rail_farm_side; only the north texture tells them apart.
        horizontalBlock(ModBlocks.SAND_FARM.get(), models()
                .cube("sand_farm", modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"),
                        modLoc("block/sand_farm_front"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"))
                .texture("particle", modLoc("block/rail_farm_side")));
        simpleBlockItem(ModBlocks.SAND_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/sand_farm")));

        horizontalBlock(ModBlocks.SOLIDIFIER.get(), models()
                .cube("solidifier", modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"),
                        modLoc("block/solidifier_front"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"))
                .texture("particle", modLoc("block/rail_farm_side")));
        simpleBlockItem(ModBlocks.SOLIDIFIER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/solidifier")));

        // As with the other rail_farm_side blocks, the model name and the item path below must
        // both read shulker_farm for the item lookup to succeed.
        horizontalBlock(ModBlocks.SHULKER_FARM.get(), models()
                .cube("shulker_farm", modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"),
                        modLoc("block/shulker_farm_front"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"), modLoc("block/rail_farm_side"))
                .texture("particle", modLoc("block/rail_farm_side")));
        simpleBlockItem(ModBlocks.SHULKER_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/shulker_farm")));

        // The bamboo farm and the packer take cobblestone_farm_side for their casing and the
        // particle texture, so they match the cobblestone farm except on the front.
        horizontalBlock(ModBlocks.BAMBOO_FARM.get(), models()
                .cube("bamboo_farm", modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"),
                        modLoc("block/bamboo_farm_front"), modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"))
                .texture("particle", modLoc("block/cobblestone_farm_side")));
        simpleBlockItem(ModBlocks.BAMBOO_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/bamboo_farm")));

        horizontalBlock(ModBlocks.PACKER.get(), models()
                .cube("packer", modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"),
                        modLoc("block/packer_front"), modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"), modLoc("block/cobblestone_farm_side"))
                .texture("particle", modLoc("block/cobblestone_farm_side")));
        simpleBlockItem(ModBlocks.PACKER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/packer")));

        // The swamp mob tower and the honey farm each have their own side image.
        horizontalBlock(ModBlocks.SWAMP_MOB_TOWER.get(), models()
                .cube("swamp_mob_tower", modLoc("block/swamp_mob_tower_side"), modLoc("block/swamp_mob_tower_side"),
                        modLoc("block/swamp_mob_tower_front"), modLoc("block/swamp_mob_tower_side"), modLoc("block/swamp_mob_tower_side"), modLoc("block/swamp_mob_tower_side"))
                .texture("particle", modLoc("block/swamp_mob_tower_side")));
        simpleBlockItem(ModBlocks.SWAMP_MOB_TOWER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/swamp_mob_tower")));

        horizontalBlock(ModBlocks.HONEY_FARM.get(), models()
                .cube("honey_farm", modLoc("block/honey_farm_side"), modLoc("block/honey_farm_side"),
                        modLoc("block/honey_farm_front"), modLoc("block/honey_farm_side"), modLoc("block/honey_farm_side"), modLoc("block/honey_farm_side"))
                .texture("particle", modLoc("block/honey_farm_side")));
        simpleBlockItem(ModBlocks.HONEY_FARM.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/honey_farm")));

        // villager_breeder_side also covers the villager trading hall below.
        horizontalBlock(ModBlocks.VILLAGER_BREEDER.get(), models()
                .cube("villager_breeder", modLoc("block/villager_breeder_side"), modLoc("block/villager_breeder_side"),
                        modLoc("block/villager_breeder_front"), modLoc("block/villager_breeder_side"), modLoc("block/villager_breeder_side"), modLoc("block/villager_breeder_side"))
                .texture("particle", modLoc("block/villager_breeder_side")));
        simpleBlockItem(ModBlocks.VILLAGER_BREEDER.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/villager_breeder")));

        // The trading hall borrows villager_breeder_side, so the last two blocks share a casing
        // and differ only on north.
        horizontalBlock(ModBlocks.VILLAGER_TRADING_HALL.get(), models()
                .cube("villager_trading_hall", modLoc("block/villager_breeder_side"), modLoc("block/villager_breeder_side"),
                        modLoc("block/villager_trading_hall_front"), modLoc("block/villager_breeder_side"), modLoc("block/villager_breeder_side"), modLoc("block/villager_breeder_side"))
                .texture("particle", modLoc("block/villager_breeder_side")));
        // The path is written out as a ResourceLocation rather than with modLoc, but it names the
        // same simple_sr:block/villager_trading_hall file built just above.
        simpleBlockItem(ModBlocks.VILLAGER_TRADING_HALL.get(), models().getExistingFile(new ResourceLocation("simple_sr", "block/villager_trading_hall")));
    }
}
