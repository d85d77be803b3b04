// Stand-in for net.minecraft.data.loot.LootTableProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final Set<ResourceLocation> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_tables");
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        Map<ResourceLocation, JsonObject> tables = new LinkedHashMap<>();
        for (SubProviderEntry entry : subProviders) {
            // Every param set other than the block one becomes minecraft:generic in this stub,
            // while Minecraft writes the set's registered name, such as minecraft:entity or
            // minecraft:chest.
            String type = entry.paramSet() == LootContextParamSets.f_81421_ ? "minecraft:block" : "minecraft:generic";
            entry.provider().get().generate((id, table) -> {
                JsonObject json = new JsonObject();
                json.addProperty("type", type);
                for (Map.Entry<String, JsonElement> e : table.entrySet()) json.add(e.getKey(), e.getValue());
                json.addProperty("random_sequence", id.toString());
                if (tables.put(id, json) != null) throw new IllegalStateException("Duplicate loot table " + id);
            });
        }
        // Only required ids are checked; Minecraft also validates each table's contents.
        for (ResourceLocation id : requiredTables) {
            if (!tables.containsKey(id)) throw new IllegalStateException("Missing built-in table: " + id);
        }
        return CompletableFuture.allOf(tables.entrySet().stream()
                .map(e -> DataProvider.saveStable(output, e.getValue(), pathProvider.json(e.getKey())))
                .toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Loot Tables";
    }

    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }
}
