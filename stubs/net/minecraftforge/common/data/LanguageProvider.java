// Stand-in for net.minecraftforge.common.data.LanguageProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.data;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class LanguageProvider implements DataProvider {
    private final Map<String, String> data = new TreeMap<>();
    private final PackOutput output;
    private final String modid;
    private final String locale;

    public LanguageProvider(PackOutput output, String modid, String locale) {
        this.output = output;
        this.modid = modid;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        addTranslations();
        if (data.isEmpty()) return CompletableFuture.allOf();
        JsonObject json = new JsonObject();
        data.forEach(json::addProperty);
        return DataProvider.saveStable(cache, json,
                output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(modid).resolve("lang").resolve(locale + ".json"));
    }

    @Override
    public String getName() {
        return "Languages: " + locale;
    }

    public void add(Block key, String name) {
        // Builds the key from the registry name, while Forge calls the block's own
        // getDescriptionId, so a block that overrides that method gets a different key here than
        // in the game.
        add(descriptionId("block", BuiltInRegistries.f_256975_.m_7981_(key)), name);
    }

    /** A block item's description id is its block's. */
    public void add(Item key, String name) {
        if (key instanceof BlockItem blockItem) add(blockItem.m_40614_(), name);
        else add(descriptionId("item", BuiltInRegistries.f_257033_.m_7981_(key)), name);
    }

    public void add(String key, String value) {
        if (data.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    /** Util.makeDescriptionId */
    private static String descriptionId(String type, ResourceLocation id) {
        return type + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }
}
