// Stand-in for net.minecraft.data.loot.BlockLootSubProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/**
 * Every known block needs a table in this stub, unlike Minecraft's generate, which skips blocks
 * outside enabledFeatures or with no loot table and uses each block's own loot table id instead of
 * its registry name.
 */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    protected final Map<ResourceLocation, JsonObject> map = new HashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
    }

    /** generate */
    protected abstract void m_245660_();

    /** Forge: the blocks that must each have a table. */
    protected Iterable<Block> getKnownBlocks() {
        return BuiltInRegistries.f_256975_;
    }

    /** dropSelf */
    public void m_245724_(Block block) {
        add(block, createSingleItemTable(block));
    }

    protected void add(Block block, JsonObject table) {
        map.put(lootTableId(block), table);
    }

    /** One pool, rolls 1, the item, survives_explosion (the table's "type" is added by LootTableProvider). */
    protected JsonObject createSingleItemTable(ItemLike item) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", BuiltInRegistries.f_257033_.m_7981_(item.m_5456_()).toString());
        JsonArray entries = new JsonArray();
        entries.add(entry);
        // The survives_explosion condition is added for every item in this stub, while Minecraft
        // leaves it off for items in explosionResistant, a set this stub never reads.
        JsonObject condition = new JsonObject();
        condition.addProperty("condition", "minecraft:survives_explosion");
        JsonArray conditions = new JsonArray();
        conditions.add(condition);
        JsonObject pool = new JsonObject();
        pool.addProperty("rolls", 1.0F);
        pool.addProperty("bonus_rolls", 0.0F);
        pool.add("entries", entries);
        pool.add("conditions", conditions);
        JsonArray pools = new JsonArray();
        pools.add(pool);
        JsonObject table = new JsonObject();
        table.add("pools", pools);
        return table;
    }

    private static ResourceLocation lootTableId(Block block) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        return new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
    }

    @Override
    public void generate(BiConsumer<ResourceLocation, JsonObject> output) {
        m_245660_();
        Set<ResourceLocation> seen = new HashSet<>();
        for (Block block : getKnownBlocks()) {
            ResourceLocation id = lootTableId(block);
            if (seen.add(id)) {
                JsonObject table = map.remove(id);
                if (table == null) {
                    throw new IllegalStateException(String.format(Locale.ROOT, "Missing loottable '%s' for '%s'", id,
                            BuiltInRegistries.f_256975_.m_7981_(block)));
                }
                output.accept(id, table);
            }
        }
        if (!map.isEmpty()) throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
    }
}
