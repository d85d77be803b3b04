// Stand-in for net.minecraft.world.item.Tiers (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    /**
     * Vanilla also has wood, stone, gold and netherite tiers.
     */
    IRON(250), DIAMOND(1561);

    private final int uses;

    Tiers(int uses) {
        this.uses = uses;
    }

    @Override
    public int m_6609_() {
        return uses;
    }
}
