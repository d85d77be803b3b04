/*
 * Declares the mod's Forge config spec and, on each config event, copies its values into public
 * static fields that other code reads. The spec holds a few simple settings, a list of item ids,
 * and two lists of JSON strings: machine recipes and level unlocks. Before parsing, onLoad
 * migrates the stored recipe list. It appends a built-in recipe for each id it cannot find and
 * rewrites stored entries that still use older ingredient text, handing every change back to the
 * config value. It then parses the recipes into SurvivalRedstoneRecipe objects that pass isValid,
 * and parses the unlock strings into LevelUnlock records. The public fields only hold config data
 * after onLoad has run at least once.
 */
package com.galrerio.simple_sr;

import com.galrerio.simple_sr.recipe.SurvivalRedstoneRecipe;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

// Forge config spec for the mod, plus the values cached from it on load.
@Mod.EventBusSubscriber(modid = "simple_sr", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Built-in JSON for slime_tower, written in the compact form that onLoad's id checks search
     * for. Its fields are id, name_key, level, an ingredients array whose entries carry either
     * item or tag plus count, and a result. The spec default uses an inline string with the same
     * content rather than this constant. onLoad appends this constant when no stored entry
     * contains the text "id":"slime_tower".
     */
    private static final String SLIME_TOWER_RECIPE = "{" +
            "\"id\":\"slime_tower\"," +
            "\"name_key\":\"recipe.simple_sr.slime_tower\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:iron_pickaxe\",\"count\":8}," +
            "{\"item\":\"minecraft:torch\",\"count\":192}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:kelp\",\"count\":64}," +
            "{\"item\":\"minecraft:cobblestone\",\"count\":576}," +
            "{\"item\":\"minecraft:iron_block\",\"count\":16}," +
            "{\"item\":\"minecraft:carved_pumpkin\",\"count\":4}," +
            "{\"item\":\"minecraft:chest\",\"count\":2}," +
            "{\"item\":\"minecraft:magma_block\",\"count\":28}," +
            "{\"tag\":\"minecraft:fence_gates\",\"count\":64}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:slime_tower\",\"count\":1}" +
            "}";
    /**
     * Built-in cobblestone_farm recipe. It is used both as an element of the spec default and as
     * what onLoad appends when its id is missing. The tag entries (trapdoors, leaves) become
     * tag-based Ingredients in parseRecipe, not single items.
     */
    private static final String COBBLESTONE_FARM_RECIPE = "{" +
            "\"id\":\"cobblestone_farm\"," +
            "\"name_key\":\"recipe.simple_sr.cobblestone_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"tag\":\"minecraft:trapdoors\",\"count\":28}," +
            "{\"item\":\"minecraft:cobblestone\",\"count\":128}," +
            "{\"item\":\"minecraft:iron_trapdoor\",\"count\":1}," +
            "{\"item\":\"minecraft:obsidian\",\"count\":1}," +
            "{\"tag\":\"minecraft:leaves\",\"count\":48}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":1}," +
            "{\"item\":\"minecraft:note_block\",\"count\":4}," +
            "{\"item\":\"minecraft:chest\",\"count\":8}," +
            "{\"item\":\"minecraft:redstone\",\"count\":2}," +
            "{\"item\":\"minecraft:repeater\",\"count\":6}," +
            "{\"item\":\"minecraft:lever\",\"count\":1}," +
            "{\"item\":\"minecraft:piston\",\"count\":2}," +
            "{\"item\":\"minecraft:hopper\",\"count\":20}," +
            "{\"item\":\"minecraft:observer\",\"count\":4}," +
            "{\"item\":\"minecraft:tnt\",\"count\":1}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:lava_bucket\",\"count\":4}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:cobblestone_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in enderman_tower recipe, placed in the spec default and appended by onLoad when no
     * stored entry has its id.
     */
    private static final String ENDERMAN_TOWER_RECIPE = "{" +
            "\"id\":\"enderman_tower\"," +
            "\"name_key\":\"recipe.simple_sr.enderman_tower\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":832}," +
            "{\"item\":\"minecraft:ender_pearl\",\"count\":64}," +
            "{\"item\":\"minecraft:minecart\",\"count\":1}," +
            "{\"item\":\"minecraft:rail\",\"count\":2}," +
            "{\"item\":\"minecraft:ladder\",\"count\":1}," +
            "{\"item\":\"minecraft:stone_brick_wall\",\"count\":1}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":2}," +
            "{\"item\":\"minecraft:armor_stand\",\"count\":1}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:enderman_tower\",\"count\":1}" +
            "}";
    /**
     * Built-in zombified_piglin_tower recipe, which uses the minecraft:wool_carpets tag. onLoad
     * rewrites stored entries for this id that name minecraft:carpets to that tag, changing only
     * that text and leaving the rest of the entry as stored.
     */
    private static final String ZOMBIFIED_PIGLIN_TOWER_RECIPE = "{" +
            "\"id\":\"zombified_piglin_tower\"," +
            "\"name_key\":\"recipe.simple_sr.zombified_piglin_tower\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":960}," +
            "{\"item\":\"minecraft:stone_brick_wall\",\"count\":64}," +
            "{\"item\":\"minecraft:smooth_stone_slab\",\"count\":832}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":214}," +
            "{\"item\":\"minecraft:scaffolding\",\"count\":64}," +
            "{\"item\":\"minecraft:ladder\",\"count\":2}," +
            "{\"item\":\"minecraft:ender_pearl\",\"count\":1}," +
            "{\"item\":\"minecraft:obsidian\",\"count\":10}," +
            "{\"item\":\"minecraft:chest\",\"count\":6}," +
            "{\"item\":\"minecraft:hopper\",\"count\":3}," +
            "{\"tag\":\"minecraft:wool_carpets\",\"count\":3}," +
            "{\"tag\":\"minecraft:buttons\",\"count\":192}," +
            "{\"item\":\"minecraft:armor_stand\",\"count\":1}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:zombified_piglin_tower\",\"count\":1}" +
            "}";
    /**
     * Built-in piglin_trading_tower recipe, used as a spec default element and as the fallback
     * appended by onLoad when its id is absent.
     */
    private static final String PIGLIN_TRADING_TOWER_RECIPE = "{" +
            "\"id\":\"piglin_trading_tower\"," +
            "\"name_key\":\"recipe.simple_sr.piglin_trading_tower\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:chest\",\"count\":20}," +
            "{\"item\":\"minecraft:comparator\",\"count\":20}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":20}," +
            "{\"item\":\"minecraft:repeater\",\"count\":20}," +
            "{\"item\":\"minecraft:hopper\",\"count\":40}," +
            "{\"item\":\"minecraft:dropper\",\"count\":20}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":128}," +
            "{\"item\":\"minecraft:gilded_blackstone\",\"count\":10}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:piglin_trading_tower\",\"count\":1}" +
            "}";
    /**
     * Built-in hoglin_farm recipe, in the spec default and appended by onLoad when missing. Its
     * fifteen trapdoors come from the minecraft:wooden_trapdoors tag.
     */
    private static final String HOGLIN_FARM_RECIPE = "{" +
            "\"id\":\"hoglin_farm\"," +
            "\"name_key\":\"recipe.simple_sr.hoglin_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:torch\",\"count\":36}," +
            "{\"item\":\"minecraft:warped_fungus\",\"count\":5}," +
            "{\"item\":\"minecraft:dirt\",\"count\":5}," +
            "{\"item\":\"minecraft:smooth_stone_slab\",\"count\":169}," +
            "{\"item\":\"minecraft:oak_fence\",\"count\":9}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":15}," +
            "{\"item\":\"minecraft:hopper\",\"count\":6}," +
            "{\"item\":\"minecraft:lava_bucket\",\"count\":1}," +
            "{\"item\":\"minecraft:chest\",\"count\":2}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:hoglin_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in raid_tower recipe. Every item id here, including the spawn egg, goes through the
     * same item registry lookup in parseRecipe, so an id that yields null there is dropped from
     * the parsed ingredients.
     */
    private static final String RAID_TOWER_RECIPE = "{" +
            "\"id\":\"raid_tower\"," +
            "\"name_key\":\"recipe.simple_sr.raid_tower\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:glass\",\"count\":640}," +
            "{\"item\":\"minecraft:repeater\",\"count\":13}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":1}," +
            "{\"item\":\"minecraft:comparator\",\"count\":12}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":128}," +
            "{\"item\":\"minecraft:villager_spawn_egg\",\"count\":1}," +
            "{\"item\":\"minecraft:composter\",\"count\":1}," +
            "{\"tag\":\"minecraft:wool_carpets\",\"count\":16}," +
            "{\"item\":\"minecraft:tripwire_hook\",\"count\":2}," +
            "{\"item\":\"minecraft:string\",\"count\":5}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":7}," +
            "{\"item\":\"minecraft:redstone\",\"count\":20}," +
            "{\"item\":\"minecraft:smooth_stone_slab\",\"count\":7}," +
            "{\"item\":\"minecraft:piston\",\"count\":1}," +
            "{\"item\":\"minecraft:warped_fence_gate\",\"count\":23}," +
            "{\"tag\":\"minecraft:signs\",\"count\":7}," +
            "{\"item\":\"minecraft:lava_bucket\",\"count\":1}," +
            "{\"item\":\"minecraft:soul_sand\",\"count\":1}," +
            "{\"item\":\"minecraft:kelp\",\"count\":96}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:hopper\",\"count\":1}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:raid_tower\",\"count\":1}" +
            "}";
    /**
     * Built-in guardian_farm recipe, placed in the spec default and appended by onLoad when no
     * stored entry carries its id.
     */
    private static final String GUARDIAN_FARM_RECIPE = "{" +
            "\"id\":\"guardian_farm\"," +
            "\"name_key\":\"recipe.simple_sr.guardian_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:obsidian\",\"count\":52}," +
            "{\"item\":\"minecraft:flint_and_steel\",\"count\":1}," +
            "{\"item\":\"minecraft:glass\",\"count\":80}," +
            "{\"item\":\"minecraft:soul_sand\",\"count\":437}," +
            "{\"item\":\"minecraft:smooth_stone_slab\",\"count\":437}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:hopper\",\"count\":22}," +
            "{\"item\":\"minecraft:scaffolding\",\"count\":118}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":418}," +
            "{\"item\":\"minecraft:chest\",\"count\":32}," +
            "{\"item\":\"minecraft:campfire\",\"count\":8}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:guardian_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in wither_skeleton_farm recipe with twenty ingredient entries, in the spec default and
     * appended by onLoad when missing.
     */
    private static final String WITHER_SKELETON_FARM_RECIPE = "{" +
            "\"id\":\"wither_skeleton_farm\"," +
            "\"name_key\":\"recipe.simple_sr.wither_skeleton_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:chest\",\"count\":8}," +
            "{\"item\":\"minecraft:hopper\",\"count\":2}," +
            "{\"item\":\"minecraft:nether_bricks\",\"count\":1024}," +
            "{\"item\":\"minecraft:stone_brick_wall\",\"count\":140}," +
            "{\"item\":\"minecraft:iron_door\",\"count\":1}," +
            "{\"item\":\"minecraft:turtle_egg\",\"count\":4}," +
            "{\"item\":\"minecraft:iron_bars\",\"count\":3}," +
            "{\"item\":\"minecraft:iron_block\",\"count\":4}," +
            "{\"item\":\"minecraft:carved_pumpkin\",\"count\":1}," +
            "{\"item\":\"minecraft:stone_brick_stairs\",\"count\":4}," +
            "{\"item\":\"minecraft:obsidian\",\"count\":48}," +
            "{\"item\":\"minecraft:smooth_stone_slab\",\"count\":128}," +
            "{\"item\":\"minecraft:repeater\",\"count\":12}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":2}," +
            "{\"item\":\"minecraft:cobweb\",\"count\":3}," +
            "{\"item\":\"minecraft:glass\",\"count\":64}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":192}," +
            "{\"item\":\"minecraft:ender_pearl\",\"count\":1}," +
            "{\"item\":\"minecraft:ladder\",\"count\":12}," +
            "{\"item\":\"minecraft:flint_and_steel\",\"count\":1}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:wither_skeleton_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in furnace_array recipe. When a stored furnace_array entry contains the tag
     * minecraft:carpets, onLoad replaces the whole entry with this text. This text uses
     * wool_carpets and the simple_sr:dead_coral_fans tag, so once replaced the entry no longer
     * matches that check.
     */
    private static final String FURNACE_ARRAY_RECIPE = "{" +
            "\"id\":\"furnace_array\"," +
            "\"name_key\":\"recipe.simple_sr.furnace_array\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:cobblestone\",\"count\":192}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:redstone\",\"count\":32}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":10}," +
            "{\"item\":\"minecraft:hopper\",\"count\":160}," +
            "{\"item\":\"minecraft:furnace\",\"count\":50}," +
            "{\"item\":\"minecraft:powered_rail\",\"count\":192}," +
            "{\"item\":\"minecraft:rail\",\"count\":64}," +
            "{\"item\":\"minecraft:lever\",\"count\":10}," +
            "{\"item\":\"minecraft:chest\",\"count\":12}," +
            "{\"item\":\"minecraft:oak_sign\",\"count\":10}," +
            "{\"item\":\"minecraft:slime_block\",\"count\":8}," +
            "{\"tag\":\"minecraft:wool_carpets\",\"count\":6}," +
            "{\"item\":\"minecraft:observer\",\"count\":2}," +
            "{\"item\":\"minecraft:hopper_minecart\",\"count\":2}," +
            "{\"item\":\"minecraft:sticky_piston\",\"count\":3}," +
            "{\"item\":\"minecraft:netherrack\",\"count\":2}," +
            "{\"item\":\"minecraft:flint_and_steel\",\"count\":1}," +
            "{\"tag\":\"simple_sr:dead_coral_fans\",\"count\":2}," +
            "{\"tag\":\"minecraft:fence_gates\",\"count\":64}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:furnace_array\",\"count\":1}" +
            "}";
    /**
     * Built-in tree_farm recipe. It is the last one that onLoad ensures is present before its
     * first repair pass runs.
     */
    private static final String TREE_FARM_RECIPE = "{" +
            "\"id\":\"tree_farm\"," +
            "\"name_key\":\"recipe.simple_sr.tree_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:piston\",\"count\":3}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":1}," +
            "{\"item\":\"minecraft:oak_boat\",\"count\":1}," +
            "{\"item\":\"minecraft:cobblestone\",\"count\":72}," +
            "{\"tag\":\"minecraft:leaves\",\"count\":12}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":2}," +
            "{\"item\":\"minecraft:observer\",\"count\":3}," +
            "{\"item\":\"minecraft:tnt\",\"count\":1}," +
            "{\"item\":\"minecraft:redstone\",\"count\":6}," +
            "{\"item\":\"minecraft:glass_pane\",\"count\":1}," +
            "{\"tag\":\"minecraft:fence_gates\",\"count\":6}," +
            "{\"item\":\"minecraft:dropper\",\"count\":1}," +
            "{\"item\":\"minecraft:hopper\",\"count\":6}," +
            "{\"item\":\"minecraft:chest\",\"count\":6}," +
            "{\"tag\":\"minecraft:wooden_pressure_plates\",\"count\":1}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:tree_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in rail_farm recipe, the smallest one with five ingredients. onLoad appends it after
     * the first repair pass when the id is absent.
     */
    private static final String RAIL_FARM_RECIPE = "{" +
            "\"id\":\"rail_farm\"," +
            "\"name_key\":\"recipe.simple_sr.rail_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:observer\",\"count\":4}," +
            "{\"item\":\"minecraft:piston\",\"count\":2}," +
            "{\"item\":\"minecraft:dirt\",\"count\":2}," +
            "{\"item\":\"minecraft:hopper\",\"count\":1}," +
            "{\"item\":\"minecraft:chest\",\"count\":2}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:rail_farm\",\"count\":1}" +
            "}";
    /**
     * Source text for swamp_mob_tower, listing minecraft:chest_minecart. The spec default and
     * onLoad never use it directly; it only feeds CURRENT_SWAMP_MOB_TOWER_RECIPE.
     */
    private static final String SWAMP_MOB_TOWER_RECIPE = "{" +
            "\"id\":\"swamp_mob_tower\"," +
            "\"name_key\":\"recipe.simple_sr.swamp_mob_tower\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:iron_pickaxe\",\"count\":3}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":768}," +
            "{\"item\":\"minecraft:magma_block\",\"count\":48}," +
            "{\"tag\":\"minecraft:fence_gates\",\"count\":32}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:redstone\",\"count\":256}," +
            "{\"item\":\"minecraft:repeater\",\"count\":20}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":8}," +
            "{\"item\":\"minecraft:armor_stand\",\"count\":1}," +
            "{\"item\":\"minecraft:soul_campfire\",\"count\":22}," +
            "{\"item\":\"minecraft:chest_minecart\",\"count\":2}," +
            "{\"item\":\"minecraft:minecart\",\"count\":46}," +
            "{\"tag\":\"minecraft:wooden_pressure_plates\",\"count\":14}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":256}," +
            "{\"item\":\"minecraft:hopper\",\"count\":38}," +
            "{\"item\":\"minecraft:observer\",\"count\":10}," +
            "{\"item\":\"minecraft:powered_rail\",\"count\":6}," +
            "{\"item\":\"minecraft:dispenser\",\"count\":3}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:swamp_mob_tower\",\"count\":1}" +
            "}";
    /**
     * String.replace swaps the single chest_minecart id for hopper_minecart. It leaves the
     * separate "minecraft:minecart" entry alone because that text does not contain "chest_".
     * onLoad treats any stored swamp_mob_tower entry that still contains chest_minecart as
     * outdated and swaps in this text, which no longer matches that marker.
     */
    private static final String CURRENT_SWAMP_MOB_TOWER_RECIPE = SWAMP_MOB_TOWER_RECIPE.replace(
            "minecraft:chest_minecart",
            "minecraft:hopper_minecart"
    );
    /**
     * Built-in honey_farm recipe; its buttons and flowers requirements are tag-based.
     */
    private static final String HONEY_FARM_RECIPE = "{" +
            "\"id\":\"honey_farm\"," +
            "\"name_key\":\"recipe.simple_sr.honey_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:chest\",\"count\":4}," +
            "{\"item\":\"minecraft:shears\",\"count\":5}," +
            "{\"item\":\"minecraft:hopper\",\"count\":14}," +
            "{\"item\":\"minecraft:comparator\",\"count\":14}," +
            "{\"item\":\"minecraft:dropper\",\"count\":14}," +
            "{\"item\":\"minecraft:dispenser\",\"count\":14}," +
            "{\"item\":\"minecraft:observer\",\"count\":14}," +
            "{\"item\":\"minecraft:bee_nest\",\"count\":14}," +
            "{\"tag\":\"minecraft:buttons\",\"count\":14}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":128}," +
            "{\"item\":\"minecraft:glass\",\"count\":81}," +
            "{\"item\":\"minecraft:redstone\",\"count\":70}," +
            "{\"item\":\"minecraft:dirt\",\"count\":21}," +
            "{\"tag\":\"minecraft:flowers\",\"count\":21}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:honey_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in sand_farm recipe, which uses the items brown_mushroom, white_stained_glass and
     * glass_pane rather than the tags minecraft:mushrooms, stained_glass and glass_panes. onLoad
     * replaces any stored sand_farm entry containing one of those tag texts with this constant.
     * The constant itself contains none of them, so the replacement does not repeat on the next
     * load.
     */
    private static final String SAND_FARM_RECIPE = "{" +
            "\"id\":\"sand_farm\"," +
            "\"name_key\":\"recipe.simple_sr.sand_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:brown_mushroom\",\"count\":4}," +
            "{\"item\":\"minecraft:bone_meal\",\"count\":32}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":64}," +
            "{\"item\":\"minecraft:white_stained_glass\",\"count\":156}," +
            "{\"item\":\"minecraft:slime_block\",\"count\":40}," +
            "{\"item\":\"minecraft:observer\",\"count\":34}," +
            "{\"item\":\"minecraft:glass\",\"count\":24}," +
            "{\"item\":\"minecraft:repeater\",\"count\":20}," +
            "{\"item\":\"minecraft:honey_block\",\"count\":16}," +
            "{\"item\":\"minecraft:sticky_piston\",\"count\":14}," +
            "{\"item\":\"minecraft:note_block\",\"count\":13}," +
            "{\"tag\":\"minecraft:leaves\",\"count\":12}," +
            "{\"item\":\"minecraft:stone_button\",\"count\":10}," +
            "{\"item\":\"minecraft:obsidian\",\"count\":8}," +
            "{\"item\":\"minecraft:scaffolding\",\"count\":8}," +
            "{\"tag\":\"minecraft:fence_gates\",\"count\":6}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":6}," +
            "{\"item\":\"minecraft:glass_pane\",\"count\":6}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":4}," +
            "{\"item\":\"minecraft:chest\",\"count\":4}," +
            "{\"item\":\"minecraft:piston\",\"count\":1}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:sand_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in solidifier recipe, which names the simple_sr:dead_coral_fans tag. onLoad rewrites
     * stored solidifier entries that name either the item minecraft:dead_tube_coral_fan or the tag
     * simple_sr:dead_tube_coral_fans to this tag.
     */
    private static final String SOLIDIFIER_RECIPE = "{" +
            "\"id\":\"solidifier\"," +
            "\"name_key\":\"recipe.simple_sr.solidifier\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:white_stained_glass\",\"count\":233}," +
            "{\"item\":\"minecraft:smooth_stone_slab\",\"count\":121}," +
            "{\"item\":\"minecraft:obsidian\",\"count\":113}," +
            "{\"item\":\"minecraft:observer\",\"count\":70}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":52}," +
            "{\"item\":\"minecraft:end_stone_bricks\",\"count\":48}," +
            "{\"item\":\"minecraft:glowstone\",\"count\":48}," +
            "{\"tag\":\"minecraft:signs\",\"count\":36}," +
            "{\"item\":\"minecraft:piston\",\"count\":22}," +
            "{\"item\":\"minecraft:redstone\",\"count\":20}," +
            "{\"item\":\"minecraft:sticky_piston\",\"count\":18}," +
            "{\"item\":\"minecraft:end_stone_brick_stairs\",\"count\":16}," +
            "{\"item\":\"minecraft:slime_block\",\"count\":16}," +
            "{\"tag\":\"minecraft:fence_gates\",\"count\":14}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":8}," +
            "{\"item\":\"minecraft:glass_pane\",\"count\":8}," +
            "{\"item\":\"minecraft:honey_block\",\"count\":8}," +
            "{\"item\":\"minecraft:note_block\",\"count\":8}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":6}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"tag\":\"minecraft:doors\",\"count\":4}," +
            "{\"item\":\"minecraft:chest\",\"count\":4}," +
            "{\"item\":\"minecraft:string\",\"count\":4}," +
            "{\"item\":\"minecraft:lever\",\"count\":2}," +
            "{\"item\":\"minecraft:repeater\",\"count\":2}," +
            "{\"item\":\"minecraft:redstone_block\",\"count\":2}," +
            "{\"item\":\"minecraft:tnt\",\"count\":1}," +
            "{\"tag\":\"simple_sr:dead_coral_fans\",\"count\":1}," +
            "{\"item\":\"minecraft:end_stone_brick_wall\",\"count\":1}," +
            "{\"item\":\"minecraft:cauldron\",\"count\":1}," +
            "{\"item\":\"minecraft:comparator\",\"count\":1}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:solidifier\",\"count\":1}" +
            "}";
    /**
     * Source text for shulker_farm, whose 26th entry is a bare minecraft:potion with no potion
     * field. It is used only to derive CURRENT_SHULKER_FARM_RECIPE.
     */
    private static final String SHULKER_FARM_RECIPE = "{" +
            "\"id\":\"shulker_farm\"," +
            "\"name_key\":\"recipe.simple_sr.shulker_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":800}," +
            "{\"item\":\"minecraft:scaffolding\",\"count\":1250}," +
            "{\"item\":\"minecraft:stone_brick_wall\",\"count\":223}," +
            "{\"item\":\"minecraft:stone_brick_stairs\",\"count\":105}," +
            "{\"item\":\"minecraft:rail\",\"count\":64}," +
            "{\"item\":\"minecraft:activator_rail\",\"count\":1}," +
            "{\"item\":\"minecraft:powered_rail\",\"count\":128}," +
            "{\"item\":\"minecraft:minecart\",\"count\":1}," +
            "{\"item\":\"minecraft:lever\",\"count\":10}," +
            "{\"item\":\"minecraft:hopper\",\"count\":16}," +
            "{\"item\":\"minecraft:string\",\"count\":11}," +
            "{\"item\":\"minecraft:chest\",\"count\":10}," +
            "{\"item\":\"minecraft:oak_fence\",\"count\":8}," +
            "{\"tag\":\"minecraft:wooden_trapdoors\",\"count\":4}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:soul_sand\",\"count\":4}," +
            "{\"item\":\"minecraft:observer\",\"count\":2}," +
            "{\"tag\":\"minecraft:wooden_pressure_plates\",\"count\":2}," +
            "{\"tag\":\"minecraft:signs\",\"count\":2}," +
            "{\"item\":\"minecraft:piston\",\"count\":2}," +
            "{\"item\":\"minecraft:dispenser\",\"count\":1}," +
            "{\"item\":\"minecraft:repeater\",\"count\":1}," +
            "{\"item\":\"minecraft:flint_and_steel\",\"count\":1}," +
            "{\"item\":\"minecraft:carved_pumpkin\",\"count\":10}," +
            "{\"item\":\"minecraft:snow_block\",\"count\":20}," +
            "{\"item\":\"minecraft:potion\",\"count\":9}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:shulker_farm\",\"count\":1}" +
            "}";
    /**
     * Inserts a potion field into the potion entry, giving
     * {"item":"minecraft:potion","potion":"minecraft:long_invisibility","count":9}. parseRecipe
     * reads that field to build a potion-specific Ingredient. onLoad treats stored shulker_farm
     * entries that have the potion item without this text as outdated.
     */
    private static final String CURRENT_SHULKER_FARM_RECIPE = SHULKER_FARM_RECIPE.replace(
            "\"item\":\"minecraft:potion\",\"count\":9",
            "\"item\":\"minecraft:potion\",\"potion\":\"minecraft:long_invisibility\",\"count\":9"
    );
    /**
     * Built-in bamboo_farm recipe, in the spec default and appended by onLoad when no stored entry
     * has its id.
     */
    private static final String BAMBOO_FARM_RECIPE = "{" +
            "\"id\":\"bamboo_farm\"," +
            "\"name_key\":\"recipe.simple_sr.bamboo_farm\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:glass\",\"count\":51}," +
            "{\"item\":\"minecraft:water_bucket\",\"count\":2}," +
            "{\"item\":\"minecraft:chest\",\"count\":2}," +
            "{\"item\":\"minecraft:hopper\",\"count\":1}," +
            "{\"item\":\"minecraft:piston\",\"count\":15}," +
            "{\"item\":\"minecraft:sticky_piston\",\"count\":2}," +
            "{\"item\":\"minecraft:redstone_block\",\"count\":2}," +
            "{\"item\":\"minecraft:dirt\",\"count\":24}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":4}," +
            "{\"item\":\"minecraft:redstone\",\"count\":20}," +
            "{\"item\":\"minecraft:sugar_cane\",\"count\":15}," +
            "{\"item\":\"minecraft:bamboo\",\"count\":15}," +
            "{\"tag\":\"minecraft:leaves\",\"count\":15}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:bamboo_farm\",\"count\":1}" +
            "}";
    /**
     * Built-in packer recipe, whose single slab may be any item in the minecraft:slabs tag. It is
     * the last recipe onLoad appends when missing.
     */
    private static final String PACKER_RECIPE = "{" +
            "\"id\":\"packer\"," +
            "\"name_key\":\"recipe.simple_sr.packer\"," +
            "\"level\":1," +
            "\"ingredients\":[" +
            "{\"item\":\"minecraft:comparator\",\"count\":2}," +
            "{\"item\":\"minecraft:dispenser\",\"count\":1}," +
            "{\"item\":\"minecraft:piston\",\"count\":3}," +
            "{\"item\":\"minecraft:redstone\",\"count\":3}," +
            "{\"item\":\"minecraft:repeater\",\"count\":5}," +
            "{\"item\":\"minecraft:redstone_torch\",\"count\":1}," +
            "{\"item\":\"minecraft:hopper\",\"count\":8}," +
            "{\"tag\":\"minecraft:slabs\",\"count\":1}," +
            "{\"item\":\"minecraft:observer\",\"count\":1}," +
            "{\"item\":\"minecraft:smooth_stone\",\"count\":20}" +
            "]," +
            "\"result\":{\"item\":\"simple_sr:packer\",\"count\":1}" +
            "}";
    public static final int MAX_MACHINE_INPUT_STACK_SIZE = 16384;

    /**
     * Shared builder that every define below adds to, in field order. Java runs static
     * initialisers top to bottom, so all defines run before SPEC is built; a value declared after
     * SPEC would not be part of the spec.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Boolean setting with default true, copied into logDirtBlock by onLoad.
     */
    private static final ForgeConfigSpec.BooleanValue LOG_DIRT_BLOCK = BUILDER
            .comment("Whether to log the dirt block on common setup")
            .define("logDirtBlock", true);

    /**
     * Integer setting with default 42; values outside 0 to Integer.MAX_VALUE fail the spec's range
     * check.
     */
    private static final ForgeConfigSpec.IntValue MAGIC_NUMBER = BUILDER
            .comment("A magic number")
            .defineInRange("magicNumber", 42, 0, Integer.MAX_VALUE);

    /**
     * String setting with a default introduction text. Unlike the other values it is public, and
     * onLoad also caches it in magicNumberIntroduction.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MAGIC_NUMBER_INTRODUCTION = BUILDER
            .comment("What you want the introduction message to be for the magic number")
            .define("magicNumberIntroduction", "The magic number is... ");

    // a list of strings that are treated as resource locations for items
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_STRINGS = BUILDER
            .comment("A list of items to log on common setup.")
            .defineListAllowEmpty("items", List.of("minecraft:iron_ingot"), Config::validateItemName);

    /**
     * Recipe list stored under the dotted key survivalRedstoneCraftingTable.recipes. The element
     * check accepts any String, so malformed JSON passes config validation and is handled later by
     * parseRecipe's fallback. The first four inline defaults end in a newline, which is only
     * trailing whitespace after the JSON object. Their id text still matches onLoad's substring
     * checks.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> SURVIVAL_REDSTONE_RECIPES = BUILDER
            .comment("Machine trade recipes as JSON strings. Ingredients support item or tag: ingredients[{item,count}] or ingredients[{tag,count}].")
            .defineListAllowEmpty("survivalRedstoneCraftingTable.recipes", List.of(
                    "{\"id\":\"iron_farm\",\"name_key\":\"recipe.simple_sr.iron_farm\",\"level\":1,\"ingredients\":[{\"item\":\"minecraft:cobblestone\",\"count\":64},{\"item\":\"minecraft:stone_shovel\",\"count\":3},{\"item\":\"minecraft:lava_bucket\",\"count\":1},{\"item\":\"minecraft:water_bucket\",\"count\":2},{\"item\":\"minecraft:barrel\",\"count\":3},{\"item\":\"minecraft:chest\",\"count\":2},{\"tag\":\"minecraft:beds\",\"count\":3},{\"item\":\"minecraft:emerald\",\"count\":3},{\"tag\":\"minecraft:signs\",\"count\":9}],\"result\":{\"item\":\"simple_sr:iron_farm\",\"count\":1}}\n",
                    "{\"id\":\"villager_breeder\",\"name_key\":\"recipe.simple_sr.villager_breeder\",\"level\":1,\"ingredients\":[{\"tag\":\"minecraft:planks\",\"count\":128},{\"item\":\"minecraft:stone_hoe\",\"count\":1},{\"item\":\"minecraft:water_bucket\",\"count\":2},{\"item\":\"minecraft:composter\",\"count\":2},{\"tag\":\"minecraft:trapdoors\",\"count\":13},{\"tag\":\"minecraft:beds\",\"count\":5},{\"item\":\"minecraft:torch\",\"count\":8},{\"item\":\"minecraft:emerald\",\"count\":2},{\"item\":\"minecraft:carrot\",\"count\":20}],\"result\":{\"item\":\"simple_sr:villager_breeder\",\"count\":1}}\n",
                    "{\"id\":\"villager_trading_hall\",\"name_key\":\"recipe.simple_sr.villager_trading_hall\",\"level\":1,\"ingredients\":[{\"item\":\"minecraft:magma_block\",\"count\":50},{\"item\":\"minecraft:stone\",\"count\":192},{\"item\":\"minecraft:powered_rail\",\"count\":64},{\"item\":\"minecraft:rail\",\"count\":64},{\"tag\":\"minecraft:trapdoors\",\"count\":50},{\"item\":\"minecraft:minecart\",\"count\":1},{\"item\":\"minecraft:oak_boat\",\"count\":1}],\"result\":{\"item\":\"simple_sr:villager_trading_hall\",\"count\":1}}\n",
                    "{\"id\":\"slime_tower\",\"name_key\":\"recipe.simple_sr.slime_tower\",\"level\":1,\"ingredients\":[{\"item\":\"minecraft:iron_pickaxe\",\"count\":8},{\"item\":\"minecraft:torch\",\"count\":192},{\"item\":\"minecraft:water_bucket\",\"count\":2},{\"item\":\"minecraft:kelp\",\"count\":64},{\"item\":\"minecraft:cobblestone\",\"count\":576},{\"item\":\"minecraft:iron_block\",\"count\":16},{\"item\":\"minecraft:carved_pumpkin\",\"count\":4},{\"item\":\"minecraft:chest\",\"count\":2},{\"item\":\"minecraft:magma_block\",\"count\":28},{\"tag\":\"minecraft:fence_gates\",\"count\":64}],\"result\":{\"item\":\"simple_sr:slime_tower\",\"count\":1}}\n",
                    COBBLESTONE_FARM_RECIPE,
                    ENDERMAN_TOWER_RECIPE,
                    ZOMBIFIED_PIGLIN_TOWER_RECIPE,
                    PIGLIN_TRADING_TOWER_RECIPE,
                    HOGLIN_FARM_RECIPE,
                    RAID_TOWER_RECIPE,
                    GUARDIAN_FARM_RECIPE,
                    WITHER_SKELETON_FARM_RECIPE,
                    FURNACE_ARRAY_RECIPE,
                    TREE_FARM_RECIPE,
                    RAIL_FARM_RECIPE,
                    CURRENT_SWAMP_MOB_TOWER_RECIPE,
                    HONEY_FARM_RECIPE,
                    SAND_FARM_RECIPE,
                    SOLIDIFIER_RECIPE,
                    CURRENT_SHULKER_FARM_RECIPE,
                    BAMBOO_FARM_RECIPE,
                    PACKER_RECIPE
            ), entry -> entry instanceof String);

    /**
     * Level unlock list holding one JSON object per level. The two defaults give level 1 with no
     * advancements and level 2 tied to minecraft:story/mine_stone. As with recipes, any String
     * passes the spec check and parse errors are handled in parseLevelUnlock.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> SURVIVAL_REDSTONE_LEVELS = BUILDER
            .comment("Survival redstone level unlocks as JSON strings. Level 1 is always available. Higher levels are true when any listed advancement is completed.")
            .defineListAllowEmpty("survivalRedstoneCraftingTable.levelUnlocks", List.of(
                    "{\"level\":1,\"advancements\":[]}",
                    "{\"level\":2,\"advancements\":[\"minecraft:story/mine_stone\"]}"
            ), entry -> entry instanceof String);

    /**
     * Built from BUILDER after every define above has run. It is package-private, so registering
     * it with Forge happens outside this class.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies written only by onLoad. Until the first config event these scalar fields keep
     * Java defaults (false, 0 and null), and items stays null.
     */
    public static boolean logDirtBlock;
    public static int magicNumber;
    public static String magicNumberIntroduction;
    public static Set<Item> items;
    /**
     * Starts as an empty immutable list and is replaced as a whole on every load. Code that kept
     * the previous reference keeps seeing the previous recipes.
     */
    public static List<SurvivalRedstoneRecipe> survivalRedstoneRecipes = List.of();
    /**
     * Same lifecycle as survivalRedstoneRecipes: empty until onLoad first runs, then replaced on
     * each load.
     */
    public static List<LevelUnlock> levelUnlocks = List.of();

    /**
     * Element validator for the items list, passed to defineListAllowEmpty as a method reference.
     */
    private static boolean validateItemName(final Object obj)
    {
        // The pattern check rejects any non-String element. A String passes only if the item
        // registry contains that id, so onLoad's later lookups operate on ids the registry knew at
        // validation time.
        return obj instanceof final String itemName && ForgeRegistries.ITEMS.containsKey(new ResourceLocation(itemName));
    }

    /**
     * Registered on the mod event bus through the class-level annotation. It recomputes every
     * cached field from the spec each time a ModConfigEvent arrives.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        logDirtBlock = LOG_DIRT_BLOCK.get();
        magicNumber = MAGIC_NUMBER.get();
        magicNumberIntroduction = MAGIC_NUMBER_INTRODUCTION.get();

        // Each validated name is resolved through the item registry. Collecting into a Set merges
        // duplicates, so two "minecraft:iron_ingot" entries give one element.
        items = ITEM_STRINGS.get().stream()
                .map(itemName -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName)))
                .collect(Collectors.toSet());

        // Copied into a mutable ArrayList<String> so entries can be appended and replaced in
        // place. This same list object is what each later set call hands back to the config value.
        List<String> recipes = new ArrayList<>(SURVIVAL_REDSTONE_RECIPES.get());
        // Presence is a plain substring test on the compact text "id":"slime_tower". An entry
        // written as "id": "slime_tower" with a space does not match, so the built-in recipe is
        // appended alongside it.
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"slime_tower\"")))
        {
            recipes.add(SLIME_TOWER_RECIPE);
            // Writes the grown list back into the config value. The same pattern follows every add
            // or replace below, so each migration step changes the stored config as well as the
            // local list.
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"cobblestone_farm\"")))
        {
            recipes.add(COBBLESTONE_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"enderman_tower\"")))
        {
            recipes.add(ENDERMAN_TOWER_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"zombified_piglin_tower\"")))
        {
            recipes.add(ZOMBIFIED_PIGLIN_TOWER_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"piglin_trading_tower\"")))
        {
            recipes.add(PIGLIN_TRADING_TOWER_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"hoglin_farm\"")))
        {
            recipes.add(HOGLIN_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"raid_tower\"")))
        {
            recipes.add(RAID_TOWER_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"guardian_farm\"")))
        {
            recipes.add(GUARDIAN_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"wither_skeleton_farm\"")))
        {
            recipes.add(WITHER_SKELETON_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"furnace_array\"")))
        {
            recipes.add(FURNACE_ARRAY_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"tree_farm\"")))
        {
            recipes.add(TREE_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        // First repair pass. It runs only after furnace_array and zombified_piglin_tower are
        // guaranteed present, so it can fix both stored and freshly added entries. Each check
        // reads the entry's original text from before this iteration.
        for (int i = 0; i < recipes.size(); i++)
        {
            String recipe = recipes.get(i);
            if (recipe.contains("\"id\":\"furnace_array\"")
                    && recipe.contains("\"tag\":\"minecraft:carpets\""))
            {
                // Replaces the whole entry, so any other edits made to that stored furnace_array
                // line are lost. The continue skips the remaining checks for this index, since the
                // entry is now the built-in text.
                recipes.set(i, FURNACE_ARRAY_RECIPE);
                SURVIVAL_REDSTONE_RECIPES.set(recipes);
                continue;
            }
            if (recipe.contains("\"id\":\"zombified_piglin_tower\"")
                    && recipe.contains("\"tag\":\"minecraft:carpets\""))
            {
                // String.replace changes every occurrence; for example
                // {"tag":"minecraft:carpets","count":3} becomes
                // {"tag":"minecraft:wool_carpets","count":3}. An already-migrated entry does not
                // match the check, because "minecraft:carpets" is not a substring of
                // "minecraft:wool_carpets".
                recipes.set(i, recipe.replace("\"tag\":\"minecraft:carpets\"", "\"tag\":\"minecraft:wool_carpets\""));
                SURVIVAL_REDSTONE_RECIPES.set(recipes);
            }
            if (recipe.contains("\"id\":\"solidifier\"")
                    && recipe.contains("\"item\":\"minecraft:dead_tube_coral_fan\""))
            {
                // Converts the single item into the tag form while keeping the count and the rest
                // of the entry. For example, {"item":"minecraft:dead_tube_coral_fan","count":1}
                // becomes {"tag":"simple_sr:dead_coral_fans","count":1}.
                recipes.set(i, recipe.replace("\"item\":\"minecraft:dead_tube_coral_fan\"", "\"tag\":\"simple_sr:dead_coral_fans\""));
                SURVIVAL_REDSTONE_RECIPES.set(recipes);
            }
            if (recipe.contains("\"id\":\"solidifier\"")
                    && recipe.contains("\"tag\":\"simple_sr:dead_tube_coral_fans\""))
            {
                // Renames the tag id in place. For example, "simple_sr:dead_tube_coral_fans"
                // becomes "simple_sr:dead_coral_fans", and other text in the entry is left
                // unchanged.
                recipes.set(i, recipe.replace("\"tag\":\"simple_sr:dead_tube_coral_fans\"", "\"tag\":\"simple_sr:dead_coral_fans\""));
                SURVIVAL_REDSTONE_RECIPES.set(recipes);
            }
        }
        // These two presence checks come after the first repair pass. The swamp tower is appended
        // in its current form, so the following pass never needs to rewrite a freshly added copy.
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"rail_farm\"")))
        {
            recipes.add(RAIL_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"swamp_mob_tower\"")))
        {
            recipes.add(CURRENT_SWAMP_MOB_TOWER_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        // Second repair pass. Any swamp_mob_tower entry still mentioning minecraft:chest_minecart
        // is swapped wholesale for CURRENT_SWAMP_MOB_TOWER_RECIPE.
        for (int i = 0; i < recipes.size(); i++)
        {
            String recipe = recipes.get(i);
            if (recipe.contains("\"id\":\"swamp_mob_tower\"")
                    && recipe.contains("minecraft:chest_minecart"))
            {
                recipes.set(i, CURRENT_SWAMP_MOB_TOWER_RECIPE);
                SURVIVAL_REDSTONE_RECIPES.set(recipes);
            }
        }
        // Appends honey_farm when missing, before the sand_farm pass, which does not depend on it.
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"honey_farm\"")))
        {
            recipes.add(HONEY_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        // Repairs existing sand_farm entries before the presence check below. A stale entry is
        // rewritten and a missing one is appended, so either case ends with the current text.
        for (int i = 0; i < recipes.size(); i++)
        {
            String recipe = recipes.get(i);
            if (recipe.contains("\"id\":\"sand_farm\"")
                    && (recipe.contains("\"tag\":\"minecraft:mushrooms\"")
                    || recipe.contains("\"tag\":\"minecraft:stained_glass\"")
                    || recipe.contains("\"tag\":\"minecraft:glass_panes\"")))
            {
                recipes.set(i, SAND_FARM_RECIPE);
                SURVIVAL_REDSTONE_RECIPES.set(recipes);
            }
        }
        // Runs after the sand repair pass, so a stored sand_farm entry that was just replaced
        // still counts as present here.
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"sand_farm\"")))
        {
            recipes.add(SAND_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"solidifier\"")))
        {
            recipes.add(SOLIDIFIER_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        // Appends shulker_farm in its current form with the potion field, so the final pass leaves
        // it as is.
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"shulker_farm\"")))
        {
            recipes.add(CURRENT_SHULKER_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"bamboo_farm\"")))
        {
            recipes.add(BAMBOO_FARM_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        if (recipes.stream().noneMatch(recipe -> recipe.contains("\"id\":\"packer\"")))
        {
            recipes.add(PACKER_RECIPE);
            SURVIVAL_REDSTONE_RECIPES.set(recipes);
        }
        // Final pass for shulker_farm. Only entries that contain the potion item but not the
        // long_invisibility text are replaced wholesale. An entry without any potion item is left
        // untouched.
        for (int i = 0; i < recipes.size(); i++)
        {
            String recipe = recipes.get(i);
            if (recipe.contains("\"id\":\"shulker_farm\"")
                    && recipe.contains("\"item\":\"minecraft:potion\"")
                    && !recipe.contains("\"potion\":\"minecraft:long_invisibility\""))
            {
                recipes.set(i, CURRENT_SHULKER_FARM_RECIPE);
                SURVIVAL_REDSTONE_RECIPES.set(recipes);
            }
        }

        // Each string becomes a SurvivalRedstoneRecipe, and entries that fail parsing come back as
        // the "invalid" placeholder. Everything then goes through the isValid filter.
        // Stream.toList makes the published list unmodifiable.
        survivalRedstoneRecipes = recipes.stream()
                .map(Config::parseRecipe)
                .filter(SurvivalRedstoneRecipe::isValid)
                .toList();
        // No filter is applied here. An unparsable entry becomes LevelUnlock(1, empty list), so a
        // broken line shows up as an extra level-1 record instead of disappearing.
        levelUnlocks = SURVIVAL_REDSTONE_LEVELS.get().stream()
                .map(Config::parseLevelUnlock)
                .toList();
    }

    /**
     * Turns one recipe string into a SurvivalRedstoneRecipe. Problems at the recipe level, such as
     * bad JSON, a missing id, ingredients or result, or a missing ingredient count, throw and are
     * mapped to a placeholder. Problems with a single ingredient (unknown item or potion, no item
     * or tag, count of zero or less) only drop that ingredient.
     */
    private static SurvivalRedstoneRecipe parseRecipe(String json)
    {
        try
        {
            // JsonParser throws on malformed text, and getAsJsonObject throws when the top level
            // is not an object. Both are RuntimeExceptions and end in the placeholder return.
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // A missing id makes get return null, and the getAsString call then throws, so the
            // recipe becomes the placeholder.
            String id = object.get("id").getAsString();
            // Derived key when name_key is absent; for id "iron_farm" this gives
            // "recipe.simple_sr.iron_farm".
            String nameKey = object.has("name_key") ? object.get("name_key").getAsString() : "recipe.simple_sr." + id;
            // Defaults to level 1 and is not range-checked here, so 0 or negative levels pass
            // through to the recipe.
            int level = object.has("level") ? object.get("level").getAsInt() : 1;
            ArrayList<SurvivalRedstoneRecipe.IngredientCount> ingredients = new ArrayList<>();
            // A missing ingredients key yields null, and the size call below then throws,
            // producing the placeholder.
            JsonArray ingredientsArray = object.getAsJsonArray("ingredients");
            for (int i = 0; i < ingredientsArray.size(); i++)
            {
                JsonObject ingredientObject = ingredientsArray.get(i).getAsJsonObject();
                // Count is read before the item or tag check, so an entry without count fails the
                // whole recipe, even one that would otherwise be skipped.
                int count = ingredientObject.get("count").getAsInt();
                Ingredient ingredient;
                if (ingredientObject.has("item"))
                {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ingredientObject.get("item").getAsString()));
                    // A null lookup drops only this ingredient, so the recipe keeps its other
                    // requirements.
                    if (item == null)
                    {
                        continue;
                    }
                    if (ingredientObject.has("potion"))
                    {
                        // The potion id is resolved through the potion registry. When the lookup
                        // gives null, this ingredient is dropped; for example, shulker_farm would
                        // then parse with 25 of its 26 entries.
                        Potion potion = ForgeRegistries.POTIONS.getValue(new ResourceLocation(ingredientObject.get("potion").getAsString()));
                        if (potion == null)
                        {
                            continue;
                        }
                        ItemStack potionStack = new ItemStack(item);
                        // The one-item stack built above is passed with the resolved potion to
                        // PotionUtils.m_43549_. The Ingredient on the next line is then made from
                        // that stack, not from the bare item.
                        PotionUtils.m_43549_(potionStack, potion);
                        ingredient = Ingredient.m_43927_(potionStack);
                    }
                    else
                    {
                        // Entries with only an item id take this branch and get an Ingredient made
                        // from the Item alone.
                        ingredient = Ingredient.m_43929_(item);
                    }
                }
                else if (ingredientObject.has("tag"))
                {
                    // ItemTags.create makes a tag key from the id, and no check is made here that
                    // the tag exists or has members.
                    ingredient = Ingredient.m_204132_(ItemTags.create(new ResourceLocation(ingredientObject.get("tag").getAsString())));
                }
                else
                {
                    // An object with neither item nor tag is skipped, as are entries that have
                    // only potion and count.
                    continue;
                }
                // A count of zero or less removes the requirement rather than failing the recipe.
                // For example, {"item":"minecraft:tnt","count":0} contributes nothing.
                if (count > 0)
                {
                    ingredients.add(new SurvivalRedstoneRecipe.IngredientCount(
                            ingredient,
                            count
                    ));
                }
            }

            // A missing result object or result item id throws and falls back to the placeholder.
            JsonObject resultObject = object.getAsJsonObject("result");
            Item resultItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(resultObject.get("item").getAsString()));
            int resultCount = resultObject.has("count") ? resultObject.get("count").getAsInt() : 1;
            // An unknown result item or a count of zero or less gives ItemStack.f_41583_. For
            // example, {"item":"simple_sr:packer","count":1} gives a stack of one packer.
            ItemStack result = resultItem == null || resultCount <= 0
                    ? ItemStack.f_41583_
                    : new ItemStack(resultItem, resultCount);
            // The ingredient list may be empty here if every entry was skipped; whether such a
            // recipe is kept is decided by isValid in onLoad.
            return new SurvivalRedstoneRecipe(id, nameKey, level, ingredients, result);
        }
        catch (final RuntimeException ignored)
        {
            // Fixed placeholder returned for any parse failure, carrying id "invalid", level 1, no
            // ingredients and ItemStack.f_41583_. onLoad sends it through the same isValid filter
            // as real recipes.
            return new SurvivalRedstoneRecipe("invalid", "recipe.simple_sr.invalid", 1, List.of(), ItemStack.f_41583_);
        }
    }

    /**
     * Turns one unlock string into a LevelUnlock. For example,
     * {"level":2,"advancements":["minecraft:story/mine_stone"]} gives level 2 with that single
     * advancement id.
     */
    private static LevelUnlock parseLevelUnlock(String json)
    {
        try
        {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // The level key is required; if it is missing, the null result throws and the fallback
            // is used.
            int level = object.get("level").getAsInt();
            ArrayList<ResourceLocation> advancements = new ArrayList<>();
            // The advancements array is also required, even when empty as in the level-1 default;
            // if it is missing, size throws below.
            JsonArray advancementsArray = object.getAsJsonArray("advancements");
            for (int i = 0; i < advancementsArray.size(); i++)
            {
                // Ids are kept in config order without deduplication. A non-string element makes
                // getAsString throw, which discards the whole entry.
                advancements.add(new ResourceLocation(advancementsArray.get(i).getAsString()));
            }
            return new LevelUnlock(level, advancements);
        }
        catch (final RuntimeException ignored)
        {
            // Fallback for any failure: level 1 with no advancements.
            return new LevelUnlock(1, List.of());
        }
    }

    /**
     * Parsed form of one levelUnlocks entry, holding a level number and the advancement ids listed
     * for it. onLoad keeps one record per string, so repeated levels appear as separate records.
     */
    public record LevelUnlock(int level, List<ResourceLocation> advancements)
    {
    }
}
