// Stand-in for net.minecraftforge.client.model.generators.BlockStateProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    /** Direction.toYRot of the horizontal facings (south 0, west 90, north 180, east 270). */
    private static final String[] FACINGS = {"north", "south", "west", "east"};
    private static final int[] FACING_Y_ROT = {180, 0, 90, 270};

    private final Map<Block, JsonObject> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    protected final String modid;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.clear();
        itemModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        List<CompletableFuture<?>> futures = new ArrayList<>();
        futures.add(blockModels.generateAll(cache));
        futures.add(itemModels.generateAll(cache));
        registeredBlocks.forEach((block, json) -> {
            ResourceLocation id = key(block);
            futures.add(DataProvider.saveStable(cache, json, output.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                    .resolve(id.m_135827_()).resolve("blockstates").resolve(id.m_135815_() + ".json")));
        });
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }

    public BlockModelProvider models() {
        return blockModels;
    }

    public ResourceLocation modLoc(String name) {
        return new ResourceLocation(modid, name);
    }

    /**
     * One variant per facing: the model, y = (facing.toYRot() + 180) % 360 (omitted when 0). The stand-in assumes the
     * block's only state property is its horizontal "facing", which holds for every block the mod passes.
     */
    public void horizontalBlock(Block block, ModelFile model) {
        // Forge's version reads HORIZONTAL_FACING from each state and fails on a block lacking it;
        // this stub writes the four variants for any block unchecked.
        JsonObject variants = new JsonObject();
        for (int i = 0; i < FACINGS.length; i++) {
            JsonObject variant = new JsonObject();
            variant.addProperty("model", model.getLocation().toString());
            int y = (FACING_Y_ROT[i] + 180) % 360;
            if (y != 0) variant.addProperty("y", y);
            variants.add("facing=" + FACINGS[i], variant);
        }
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        registeredBlocks.put(block, json);
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels.getBuilder(key(block).m_135815_()).parent(model);
    }

    private ResourceLocation key(Block block) {
        return BuiltInRegistries.f_256975_.m_7981_(block);
    }
}
