// Stand-in for net.minecraft.world.level.storage.loot.LootDataManager (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.level.storage.loot;

import static net.minecraft.world.level.storage.loot.LootTable.Entry.empty;
import static net.minecraft.world.level.storage.loot.LootTable.Entry.of;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable.Entry;
import net.minecraft.world.level.storage.loot.LootTable.Pool;

// The vanilla loot tables the mod rolls (entity drops and piglin bartering), as in Minecraft 1.20.1; any other
// table is read from the classpath JSON data/<namespace>/loot_tables/<path>.json.
public class LootDataManager implements LootDataResolver {
    private static final Map<ResourceLocation, LootTable> TABLES = new HashMap<>();

    static {
        add("entities/iron_golem", Pool.of(of("poppy", 0, 2)), Pool.of(of("iron_ingot", 3, 5)));
        add("entities/slime", Pool.of(of("slime_ball", 0, 2)).smallSlime());
        add("entities/enderman", Pool.of(of("ender_pearl", 0, 1)));
        add("entities/zombified_piglin", Pool.of(of("rotten_flesh", 0, 1)), Pool.of(of("gold_nugget", 0, 1)),
                Pool.of(of("gold_ingot", 1, 1)).byPlayer().chance(0.025F));
        add("entities/wither_skeleton", Pool.of(of("coal", -1, 1)), Pool.of(of("bone", 0, 2)),
                Pool.of(of("wither_skeleton_skull", 1, 1)).byPlayer().chance(0.025F));
        add("entities/pillager");
        add("entities/vindicator", Pool.of(of("emerald", 0, 1)).byPlayer());
        add("entities/evoker", Pool.of(of("totem_of_undying", 1, 1)), Pool.of(of("emerald", 0, 1)).byPlayer());
        add("entities/witch", Pool.of(of("glowstone_dust", 0, 2), of("sugar", 0, 2), of("redstone", 0, 2),
                of("spider_eye", 0, 2), of("glass_bottle", 0, 2), of("gunpowder", 0, 2), of("stick", 0, 2).weight(2)).rolls(1, 3));
        add("entities/ravager", Pool.of(of("saddle", 1, 1)));
        add("entities/hoglin", Pool.of(of("porkchop", 2, 4).cooked("cooked_porkchop")), Pool.of(of("leather", 0, 1)));
        add("entities/guardian", Pool.of(of("prismarine_shard", 0, 2)),
                Pool.of(of("cod", 1, 1).weight(3).cooked("cooked_cod"), of("prismarine_crystals", 1, 1).weight(2), empty(1)));
        add("entities/shulker", Pool.of(of("shulker_shell", 1, 1)).chance(0.5F));
        add("entities/zombie", Pool.of(of("rotten_flesh", 0, 2)),
                Pool.of(of("iron_ingot", 1, 1), of("carrot", 1, 1), of("potato", 1, 1).cooked("baked_potato")).byPlayer().chance(0.025F));
        add("entities/skeleton", Pool.of(of("arrow", 0, 2)), Pool.of(of("bone", 0, 2)));
        add("entities/spider", Pool.of(of("string", 0, 2)), Pool.of(of("spider_eye", -1, 1)).byPlayer());
        add("entities/creeper", Pool.of(of("gunpowder", 0, 2)));
        add("gameplay/piglin_bartering", Pool.of(
                of("enchanted_book", 1, 1).weight(5), of("iron_boots", 1, 1).weight(8),
                of("potion", 1, 1).weight(8).potion("minecraft:fire_resistance"),
                of("splash_potion", 1, 1).weight(8).potion("minecraft:fire_resistance"),
                of("potion", 1, 1).weight(10).potion("minecraft:water"),
                of("iron_nugget", 10, 36).weight(10), of("ender_pearl", 2, 4).weight(10), of("string", 3, 9).weight(20),
                of("quartz", 5, 12).weight(20), of("obsidian", 1, 1).weight(40), of("crying_obsidian", 1, 3).weight(40),
                of("fire_charge", 1, 1).weight(40), of("leather", 2, 4).weight(40), of("soul_sand", 2, 8).weight(40),
                of("nether_brick", 2, 8).weight(40), of("spectral_arrow", 6, 12).weight(40), of("gravel", 8, 16).weight(40),
                of("blackstone", 8, 16).weight(40)));
    }

    private static void add(String path, Pool... pools) {
        TABLES.put(new ResourceLocation("minecraft", path), new LootTable(List.of(pools)));
    }

    // getLootTable: EMPTY where there is no such table.
    public LootTable m_278676_(ResourceLocation id) {
        synchronized (TABLES) {
            return TABLES.computeIfAbsent(id, LootDataManager::read);
        }
    }

    // Reads what the mod's block tables use: pools, rolls, item entries and the survives_explosion condition.
    private static LootTable read(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = (loader != null ? loader : LootDataManager.class.getClassLoader()).getResourceAsStream(path);
        if (in == null) {
            return LootTable.f_79105_;
        }
        List<Pool> pools = new ArrayList<>();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject json = element.getAsJsonObject();
                List<Entry> entries = new ArrayList<>();
                for (JsonElement entry : json.getAsJsonArray("entries")) {
                    // Each entry becomes one item with count 1, and its type, weight, functions
                    // and conditions are ignored, where Minecraft applies them.
                    entries.add(of(entry.getAsJsonObject().get("name").getAsString(), 1, 1));
                }
                // Rolls must be a plain integer here, so a number provider such as a uniform
                // range, which Minecraft accepts, fails.
                int rolls = json.get("rolls").getAsInt();
                Pool pool = Pool.of(entries.toArray(Entry[]::new)).rolls(rolls, rolls);
                // Only a pool-level survives_explosion condition is read; other conditions are
                // skipped, so their pools drop unconditionally.
                boolean survivesExplosion = json.has("conditions") && json.getAsJsonArray("conditions").asList().stream()
                        .anyMatch(c -> c.getAsJsonObject().get("condition").getAsString().equals("minecraft:survives_explosion"));
                pools.add(survivesExplosion ? pool.survivesExplosion() : pool);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new LootTable(pools);
    }
}
