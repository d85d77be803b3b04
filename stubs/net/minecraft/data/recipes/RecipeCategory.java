// Stand-in for net.minecraft.data.recipes.RecipeCategory (Minecraft 1.20.1 / Forge 47).
package net.minecraft.data.recipes;

public enum RecipeCategory {
    /**
     * Minecraft's enum also has DECORATIONS, TRANSPORTATION, FOOD and BREWING.
     */
    BUILDING_BLOCKS("building_blocks"), REDSTONE("redstone"), TOOLS("tools"), COMBAT("combat"), MISC("misc");

    private final String recipeFolderName;

    RecipeCategory(String recipeFolderName) {
        this.recipeFolderName = recipeFolderName;
    }

    public String getFolderName() {
        return recipeFolderName;
    }
}
