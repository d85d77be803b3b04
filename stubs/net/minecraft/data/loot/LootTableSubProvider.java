// Stand-in for net.minecraft.data.loot.LootTableSubProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.loot;

import com.google.gson.JsonObject;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;

public interface LootTableSubProvider {
    /** Host: the stand-in passes each loot table as its JSON (instead of a LootTable.Builder). */
    void generate(BiConsumer<ResourceLocation, JsonObject> output);
}
