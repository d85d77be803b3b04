// Stand-in for net.minecraft.tags.TagKey (Minecraft 1.20.1 / Forge 47).
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Tag contents: a small table of vanilla tags (the entries the mod and its default config name) merged with
// every classpath JSON data/<ns>/tags/<items|blocks|...>/<path>.json, resolved on first use.
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, List<String>> VANILLA = new LinkedHashMap<>();
    private static final Map<String, List<ResourceLocation>> RESOLVED = new HashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    // Host-internal: is this registry id in the tag?
    public boolean contains(ResourceLocation id) {
        return id != null && ids().contains(id);
    }

    // Host-internal: the tag's entries in order, nested tags expanded.
    public synchronized List<ResourceLocation> ids() {
        String folder = folder();
        String key = folder + "/" + location;
        List<ResourceLocation> ids = RESOLVED.get(key);
        if (ids == null) {
            // Resolved once and kept for the life of the JVM, whereas the game rebuilds tag
            // contents on every data reload.
            ids = List.copyOf(resolve(folder, location, new HashSet<>()));
            RESOLVED.put(key, ids);
        }
        return ids;
    }

    private String folder() {
        String path = registry.m_135782_().m_135815_();
        return switch (path) {
            case "item", "block", "entity_type", "fluid", "game_event" -> path + "s";
            default -> path;
        };
    }

    private static Set<ResourceLocation> resolve(String folder, ResourceLocation tag, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) {
            return out;
        }
        if (tag.m_135827_().equals("minecraft") && (folder.equals("items") || folder.equals("blocks"))) {
            for (String entry : VANILLA.getOrDefault(tag.m_135815_(), List.of())) {
                add(folder, entry, out, visiting);
            }
        }
        String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> urls = (loader != null ? loader : TagKey.class.getClassLoader()).getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // replace clears all entries gathered before it in classpath order, including
                    // table entries; the game applies it in data-pack order.
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        out.clear();
                    }
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        // Only the id of an object entry is used and its required flag is ignored.
                        // Nothing checks that ids or nested tags exist, while the game refuses a
                        // tag with missing required references.
                        add(folder, value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString(),
                                out, visiting);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable tag file adds nothing.
        }
        visiting.remove(tag);
        return out;
    }

    private static void add(String folder, String entry, Set<ResourceLocation> out, Set<ResourceLocation> visiting) {
        if (entry.startsWith("#")) {
            out.addAll(resolve(folder, new ResourceLocation(entry.substring(1)), visiting));
        } else {
            out.add(new ResourceLocation(entry));
        }
    }

    private static void tag(String name, String... entries) {
        VANILLA.put(name, List.of(entries));
    }

    private static String[] each(String[] prefixes, String suffix, String... extra) {
        List<String> entries = new ArrayList<>();
        for (String prefix : prefixes) {
            entries.add("minecraft:" + prefix + suffix);
        }
        entries.addAll(List.of(extra));
        return entries.toArray(new String[0]);
    }

    static {
        // Several lists hold fewer entries than the game's tags: logs lack wood and stripped
        // variants, leaves lack azalea, and slabs and flowers cover only some members. Each list
        // also serves the items and blocks folders alike, though the game keeps separate item and
        // block tags.
        String[] woods = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo",
                "crimson", "warped"};
        String[] trees = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
        String[] colors = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray",
                "cyan", "purple", "blue", "brown", "green", "red", "black"};
        tag("planks", each(woods, "_planks"));
        tag("fence_gates", each(woods, "_fence_gate"));
        tag("wooden_fences", each(woods, "_fence"));
        tag("fences", "#minecraft:wooden_fences", "minecraft:nether_brick_fence");
        tag("wooden_trapdoors", each(woods, "_trapdoor"));
        tag("trapdoors", "#minecraft:wooden_trapdoors", "minecraft:iron_trapdoor");
        tag("wooden_doors", each(woods, "_door"));
        tag("doors", "#minecraft:wooden_doors", "minecraft:iron_door");
        tag("wooden_buttons", each(woods, "_button"));
        tag("buttons", "#minecraft:wooden_buttons", "minecraft:stone_button", "minecraft:polished_blackstone_button");
        tag("wooden_pressure_plates", each(woods, "_pressure_plate"));
        tag("signs", each(woods, "_sign"));
        tag("wooden_slabs", each(woods, "_slab"));
        tag("slabs", "#minecraft:wooden_slabs", "minecraft:stone_slab", "minecraft:smooth_stone_slab",
                "minecraft:cobblestone_slab", "minecraft:stone_brick_slab", "minecraft:sandstone_slab");
        tag("logs_that_burn", each(trees, "_log"));
        tag("logs", "#minecraft:logs_that_burn", "minecraft:crimson_stem", "minecraft:warped_stem");
        tag("saplings", "minecraft:oak_sapling", "minecraft:spruce_sapling", "minecraft:birch_sapling",
                "minecraft:jungle_sapling", "minecraft:acacia_sapling", "minecraft:dark_oak_sapling",
                "minecraft:cherry_sapling", "minecraft:mangrove_propagule");
        tag("leaves", each(trees, "_leaves"));
        tag("wool", each(colors, "_wool"));
        tag("wool_carpets", each(colors, "_carpet"));
        tag("beds", each(colors, "_bed"));
        tag("small_flowers", "minecraft:dandelion", "minecraft:poppy", "minecraft:blue_orchid", "minecraft:allium",
                "minecraft:azure_bluet", "minecraft:red_tulip", "minecraft:orange_tulip", "minecraft:white_tulip",
                "minecraft:pink_tulip", "minecraft:oxeye_daisy", "minecraft:cornflower", "minecraft:lily_of_the_valley",
                "minecraft:wither_rose", "minecraft:torchflower");
        tag("tall_flowers", "minecraft:sunflower", "minecraft:lilac", "minecraft:peony", "minecraft:rose_bush");
        tag("flowers", "#minecraft:small_flowers", "#minecraft:tall_flowers", "minecraft:cherry_leaves");
        tag("rails", "minecraft:rail", "minecraft:powered_rail", "minecraft:detector_rail", "minecraft:activator_rail");
        tag("sand", "minecraft:sand", "minecraft:red_sand");
        tag("coals", "minecraft:coal", "minecraft:charcoal");
        tag("shulker_boxes", each(colors, "_shulker_box", "minecraft:shulker_box"));
    }
}
