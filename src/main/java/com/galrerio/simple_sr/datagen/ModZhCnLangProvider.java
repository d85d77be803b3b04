/*
 * Generates the Simplified Chinese language file for the simple_sr mod during Forge data
 * generation. The constructor fixes the mod namespace and the zh_cn locale. addTranslations then
 * registers every key-to-text pair, and the base LanguageProvider writes them out as
 * assets/simple_sr/lang/zh_cn.json. Block and item names take their keys from the registered
 * objects. UI, status, button and JEI strings use literal keys.
 */
package com.galrerio.simple_sr.datagen;

import com.galrerio.simple_sr.block.ModBlocks;
import com.galrerio.simple_sr.item.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

/**
 * 中文语言文件数据生成
 */
public class ModZhCnLangProvider extends LanguageProvider {

    /**
     * The provider is created by the data generator with its PackOutput. Nothing is written until
     * the generator runs the provider.
     */
    public ModZhCnLangProvider(PackOutput output) {
        // "zh_cn" selects the output file name. Entries for other locales would need a separate
        // provider with its own locale.
        super(output, "simple_sr", "zh_cn");
    }

    /**
     * Called once per generator run. Each add(...) stores one key in the provider's map, and a key
     * added twice makes Forge's LanguageProvider throw, which fails the run. The
     * RegistryObject.get() calls require the blocks and items to be registered already. In the
     * deploy message, %1$s and %2$s are positional format arguments, so translations may reorder
     * them without the caller changing.
     */
    @Override
    protected void addTranslations() {
        // 部署提示
        add("message.simple_sr.machine_deploying", "【%1$s】还需【%2$s】s完成部署");

        // 核心物品
        add(ModItems.SURVIVAL_REDSTONE_CORE.get(), "生电核心");

        // 工作台
        add(ModBlocks.SURVIVAL_REDSTONE_CRAFTING_TABLE.get(), "生电工作台");

        // 机械名称
        add(ModBlocks.IRON_FARM.get(), "刷铁机");
        // add(Block, name) uses the block's description id (block.<namespace>.<path>) as the key.
        // The container and recipe keys later in the method are different keys even when the
        // Chinese text matches, so they do not count as duplicates.
        add(ModBlocks.SLIME_TOWER.get(), "史莱姆刷怪塔");
        add(ModBlocks.ENDERMAN_TOWER.get(), "小黑塔");
        add(ModBlocks.ZOMBIFIED_PIGLIN_TOWER.get(), "猪人塔");
        add(ModBlocks.PIGLIN_TRADING_TOWER.get(), "猪灵交易塔");
        add(ModBlocks.HOGLIN_FARM.get(), "疣猪农场");
        add(ModBlocks.RAID_TOWER.get(), "袭击塔");
        add(ModBlocks.GUARDIAN_FARM.get(), "守卫者农场");
        add(ModBlocks.WITHER_SKELETON_FARM.get(), "凋零骷髅农场");

        // 凋零骷髅农场容器标题与 UI
        add("container.simple_sr.wither_skeleton_farm", "凋零骷髅农场");
        // Literal keys are matched only by exact string. A misspelled key here leaves the raw key
        // shown in game instead of the text.
        add("hint.simple_sr.wither_skeleton_farm.attack", "手持剑右键激活");
        add("button.simple_sr.extract_experience", "经验");
        add("status.simple_sr.wither_skeleton_farm.running", "正常运行");
        add("status.simple_sr.wither_skeleton_farm.not_running", "非下界要塞结构区域，不运行");
        // The JEI category title for this machine sits with its UI strings. The other machines'
        // recipe titles start further down.
        add("recipe.simple_sr.wither_skeleton_farm", "凋零骷髅农场");

        add(ModBlocks.COBBLESTONE_FARM.get(), "刷石机");
        add(ModBlocks.FURNACE_ARRAY.get(), "50倍速熔炉组");
        add(ModBlocks.TREE_FARM.get(), "树场");
        add(ModBlocks.RAIL_FARM.get(), "刷铁轨机");
        add(ModBlocks.SAND_FARM.get(), "刷沙机");
        add(ModBlocks.SOLIDIFIER.get(), "固化机");
        add(ModBlocks.SHULKER_FARM.get(), "潜影贝农场");
        add(ModBlocks.BAMBOO_FARM.get(), "甘蔗竹子机");
        add(ModBlocks.PACKER.get(), "打包机");
        add(ModBlocks.SWAMP_MOB_TOWER.get(), "沼泽刷怪塔");
        add(ModBlocks.HONEY_FARM.get(), "蜜蜂农场");
        add(ModBlocks.VILLAGER_BREEDER.get(), "村民繁殖机");
        add(ModBlocks.VILLAGER_TRADING_HALL.get(), "村民交易所");

        // 创造物品栏
        add("itemGroup.simple_sr_tab", "简易生电");

        // UI 容器标题
        add("container.simple_sr.survival_redstone_crafting_table", "生电工作台");
        // Container titles repeat the block names under separate keys, so renaming a block does
        // not rename its screen title. Each one must be edited on its own.
        add("container.simple_sr.iron_farm", "刷铁机");
        add("container.simple_sr.slime_tower", "史莱姆刷怪塔");
        add("container.simple_sr.enderman_tower", "小黑塔");
        add("hint.simple_sr.enderman_tower.attack", "使用剑右键模拟攻击");
        add("container.simple_sr.zombified_piglin_tower", "猪人塔");
        add("hint.simple_sr.zombified_piglin_tower.sword", "放入剑后运行；手持剑右键可模拟攻击");
        add("container.simple_sr.piglin_trading_tower", "猪灵交易塔");
        add("container.simple_sr.hoglin_farm", "疣猪农场");
        add("container.simple_sr.raid_tower", "袭击塔");
        add("container.simple_sr.guardian_farm", "守卫者农场");
        add("container.simple_sr.cobblestone_farm", "刷石机");
        add("container.simple_sr.furnace_array", "50倍速熔炉组");
        add("container.simple_sr.tree_farm", "树场");
        add("container.simple_sr.rail_farm", "刷铁轨机");
        add("container.simple_sr.sand_farm", "刷沙机");
        add("container.simple_sr.solidifier", "固化机");
        add("container.simple_sr.shulker_farm", "潜影贝农场");
        add("container.simple_sr.bamboo_farm", "甘蔗竹子机");
        add("container.simple_sr.packer", "打包机");
        add("container.simple_sr.swamp_mob_tower", "沼泽刷怪塔");
        add("container.simple_sr.honey_farm", "蜜蜂农场");

        // Each machine has a running/not_running pair. The running text is the same for all of
        // them ("正常运行", running normally). The not_running text names the condition that is not
        // met, for example not a slime chunk, or not in the End or the Nether.
        add("status.simple_sr.slime_tower.running", "正常运行");
        add("status.simple_sr.slime_tower.not_running", "非史莱姆区块，不运行");
        add("status.simple_sr.enderman_tower.running", "正常运行");
        add("status.simple_sr.enderman_tower.not_running", "非末地维度，不运行");
        add("status.simple_sr.zombified_piglin_tower.running", "正常运行");
        add("status.simple_sr.zombified_piglin_tower.not_running", "非下界维度，不运行");
        add("status.simple_sr.piglin_trading_tower.running", "正常运行");
        add("status.simple_sr.piglin_trading_tower.not_running", "非下界维度，不运行");
        add("status.simple_sr.hoglin_farm.running", "正常运行");
        add("status.simple_sr.hoglin_farm.not_running", "非绯红森林群系，不运行");
        add("status.simple_sr.raid_tower.running", "正常运行");
        add("status.simple_sr.raid_tower.not_running", "非海洋群系，不运行");
        add("status.simple_sr.guardian_farm.running", "正常运行");
        add("status.simple_sr.guardian_farm.not_running", "非海底神庙结构区域，不运行");

        // These container titles sit apart from the other container titles but follow the same
        // container.simple_sr.<machine> pattern.
        add("container.simple_sr.villager_breeder", "村民繁殖机");
        add("container.simple_sr.villager_trading_hall", "村民交易所");
        add("status.simple_sr.swamp_mob_tower.running", "正常运行");
        add("status.simple_sr.swamp_mob_tower.not_running", "非沐泽群系，不运行");

        // 村民交易所
        add("button.simple_sr.submit", "提交");
        // Buttons for the villager trading hall screen: submit, refresh trades, and sort by number
        // or by profession.
        add("button.simple_sr.refresh", "刷新交易");
        add("button.simple_sr.sort_number", "编号");
        add("button.simple_sr.sort_profession", "职业");
        add("screen.simple_sr.trades", "交易");

        // JEI 分类标题
        add("recipe.simple_sr.villager_trading_hall", "村民交易所");
        // JEI category titles use the recipe.simple_sr.<machine> prefix and again repeat the block
        // names.
        add("recipe.simple_sr.iron_farm", "刷铁机");
        add("recipe.simple_sr.villager_breeder", "村民繁殖机");
        add("recipe.simple_sr.slime_tower", "史莱姆刷怪塔");
        add("recipe.simple_sr.enderman_tower", "小黑塔");
        add("recipe.simple_sr.zombified_piglin_tower", "猪人塔");
        add("recipe.simple_sr.piglin_trading_tower", "猪灵交易塔");
        add("recipe.simple_sr.hoglin_farm", "疣猪农场");
        add("recipe.simple_sr.raid_tower", "袭击塔");
        add("recipe.simple_sr.guardian_farm", "守卫者农场");
        // Labels for the input (gold ingots) and output panels of the piglin trading tower screen.
        add("screen.simple_sr.piglin_trading_tower.input", "金锭输入");
        add("screen.simple_sr.piglin_trading_tower.output", "交易产物");
        add("recipe.simple_sr.cobblestone_farm", "刷石机");
        add("recipe.simple_sr.furnace_array", "50倍速熔炉组");
        add("recipe.simple_sr.tree_farm", "树场");
        add("screen.simple_sr.tree_farm.input", "输入箱");
        add("screen.simple_sr.tree_farm.output", "输出箱");
        add("hint.simple_sr.tree_farm.input", "在左侧箱中放入骨粉与树苗");
        add("recipe.simple_sr.rail_farm", "刷铁轨机");
        add("recipe.simple_sr.sand_farm", "刷沙机");
        add("recipe.simple_sr.solidifier", "固化机");
        add("recipe.simple_sr.shulker_farm", "潜影贝农场");
        add("recipe.simple_sr.bamboo_farm", "甘蔗竹子机");
        add("recipe.simple_sr.packer", "打包机");

        // Packer screen panel labels and the two reasons it can stall: not enough materials to
        // craft a shulker box, or nothing to take from the container above.
        add("screen.simple_sr.packer.inventory", "打包机物品栏");
        add("screen.simple_sr.packer.backpack", "背包");
        add("status.simple_sr.packer.material_shortage", "制作潜影盒材料不足");
        add("status.simple_sr.packer.top_empty", "上方容器无物品可以取出");
        // Labels for the bamboo farm's toggle between sugar cane and bamboo.
        add("button.simple_sr.bamboo_farm.sugar_cane", "甘蔗");
        add("button.simple_sr.bamboo_farm.bamboo", "竹子");
        add("status.simple_sr.shulker_farm.running", "正常运行");
        add("status.simple_sr.shulker_farm.not_running", "非末地维度，不运行");
        add("screen.simple_sr.solidifier.input", "输入箱");
        add("screen.simple_sr.solidifier.output", "产物箱");
        add("status.simple_sr.sand_farm.running", "正常运行");
        // The sand farm and the solidifier share the same not_running wording, "not near the End
        // dimension", under separate keys.
        add("status.simple_sr.sand_farm.not_running", "非末地维度附近，不运行");
        add("status.simple_sr.solidifier.running", "正常运行");
        add("status.simple_sr.solidifier.not_running", "非末地维度附近，不运行");
        add("screen.simple_sr.sand_farm.input", "输入槽");
        add("screen.simple_sr.sand_farm.output", "产物箱");
        // On/off labels are defined per machine rather than shared, so sand_farm and rail_farm
        // each need their own pair.
        add("button.simple_sr.sand_farm.on", "开");
        add("button.simple_sr.sand_farm.off", "关");
        add("recipe.simple_sr.swamp_mob_tower", "沼泽刷怪塔");
        add("recipe.simple_sr.honey_farm", "蜜蜂农场");
        add("screen.simple_sr.honey_farm.input", "输入箱");
        add("screen.simple_sr.honey_farm.output", "输出箱");
        add("screen.simple_sr.furnace_array.input", "输入箱");
        add("screen.simple_sr.furnace_array.output", "输出箱");
        add("screen.simple_sr.rail_farm.output", "产物箱");
        add("button.simple_sr.rail_farm.on", "开");
        // The final rail farm label. Any new machine's keys can be appended after this line, as
        // long as no key is repeated.
        add("button.simple_sr.rail_farm.off", "关");
    }
}
