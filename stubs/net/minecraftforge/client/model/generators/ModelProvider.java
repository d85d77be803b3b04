// Stand-in for net.minecraftforge.client.model.generators.ModelProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    public static final String BLOCK_FOLDER = "block";
    public static final String ITEM_FOLDER = "item";

    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder,
                            BiFunction<ResourceLocation, ExistingFileHelper, T> factory, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    public T getBuilder(String path) {
        ResourceLocation outputLoc = extendWithFolder(path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path));
        // Forge also records the location with existingFileHelper as a generated model; this stub
        // does not.
        return generatedModels.computeIfAbsent(outputLoc, loc -> factory.apply(loc, existingFileHelper));
    }

    private ResourceLocation extendWithFolder(ResourceLocation rl) {
        if (rl.m_135815_().contains("/")) return rl;
        return new ResourceLocation(rl.m_135827_(), folder + "/" + rl.m_135815_());
    }

    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return new ResourceLocation(name);
    }

    public T withExistingParent(String name, String parent) {
        return withExistingParent(name, mcLoc(parent));
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    public T cube(String name, ResourceLocation down, ResourceLocation up, ResourceLocation north, ResourceLocation south,
                  ResourceLocation east, ResourceLocation west) {
        return withExistingParent(name, "cube")
                .texture("down", down).texture("up", up)
                .texture("north", north).texture("south", south)
                .texture("east", east).texture("west", west);
    }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        // Forge asserts here that the model exists and throws otherwise; this stub returns the
        // file without any check.
        return new ModelFile.ExistingModelFile(extendWithFolder(path));
    }

    protected void clear() {
        generatedModels.clear();
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        clear();
        registerModels();
        return generateAll(cache);
    }

    /** Writes assets/<ns>/models/<path>.json for every built model. */
    protected CompletableFuture<?> generateAll(CachedOutput cache) {
        return CompletableFuture.allOf(generatedModels.values().stream().map(model -> {
            ResourceLocation loc = model.getLocation();
            return DataProvider.saveStable(cache, model.toJson(), output.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                    .resolve(loc.m_135827_()).resolve("models").resolve(loc.m_135815_() + ".json"));
        }).toArray(CompletableFuture[]::new));
    }
}
