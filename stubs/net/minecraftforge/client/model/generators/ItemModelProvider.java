// Stand-in for net.minecraftforge.client.model.generators.ItemModelProvider (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.client.model.generators;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, ITEM_FOLDER, ItemModelBuilder::new, existingFileHelper);
    }

    /** parent item/generated, layer0 = <ns>:item/<path> */
    public ItemModelBuilder basicItem(Item item) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        return getBuilder(id.toString())
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()));
    }

    @Override
    public String getName() {
        return "Item Models: " + modid;
    }
}
