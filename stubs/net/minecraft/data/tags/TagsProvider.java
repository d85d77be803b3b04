// Stand-in for net.minecraft.data.tags.TagsProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    /** tag id -> its entries ("ns:path" elements, "#ns:path" tags), as the TagBuilders of the real provider */
    protected final Map<ResourceLocation, List<String>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contentsDone = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, tagDir(registryKey));
    }

    /** TagManager.getTagDir: vanilla block/item tags live in tags/blocks and tags/items. */
    private static String tagDir(ResourceKey<?> key) {
        // Entity types, fluids and game events get singular folders in this stub, while Minecraft
        // gives them the plural folders entity_types, fluids and game_events.
        if (key == Registries.f_256747_) return "tags/blocks";
        if (key == Registries.f_256913_) return "tags/items";
        ResourceLocation id = key.m_135782_();
        return "minecraft".equals(id.m_135827_()) ? "tags/" + id.m_135815_() : "tags/" + id.m_135827_() + "/" + id.m_135815_();
    }

    /** addTags */
    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected List<String> getOrCreateRawBuilder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), id -> new ArrayList<>());
    }

    /** contentsGetter: completes once this provider has built its tags. */
    public CompletableFuture<TagLookup<T>> m_274426_() {
        return contentsDone;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            m_6577_(provider);
            Map<ResourceLocation, List<String>> snapshot = new LinkedHashMap<>(builders);
            contentsDone.complete(tag -> Optional.ofNullable(snapshot.get(tag.location())));
            List<CompletableFuture<?>> futures = new ArrayList<>();
            // Entries are written without checking that each referenced element and tag exists,
            // while Minecraft fails the run and names the missing references.
            builders.forEach((id, entries) -> {
                JsonArray values = new JsonArray();
                entries.forEach(values::add);
                JsonObject json = new JsonObject();
                json.add("values", values); // "replace": false is the codec default and is not written
                futures.add(DataProvider.saveStable(output, json, pathProvider.json(id)));
            });
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.m_135782_() + " mod id " + modId;
    }

    public static class TagAppender<T> {
        protected final List<String> builder;

        protected TagAppender(List<String> builder) {
            this.builder = builder;
        }

        /** addTag */
        public TagAppender<T> m_206428_(TagKey<T> tag) {
            builder.add("#" + tag.location());
            return this;
        }
    }

    /** The built tags of a provider: tag -> its entries, if defined. */
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<String>>> {
    }
}
