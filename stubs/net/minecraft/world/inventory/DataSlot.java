// Stand-in for net.minecraft.world.inventory.DataSlot (Minecraft 1.20.1 / Forge 47).
package net.minecraft.world.inventory;

/**
 * Unlike MC, there is no change tracking against the previous value.
 */
public abstract class DataSlot {
    public static DataSlot m_39403_(ContainerData data, int index) {
        return new DataSlot() {
            @Override
            public int m_6501_() {
                return data.m_6413_(index);
            }

            @Override
            public void m_6422_(int value) {
                data.m_8050_(index, value);
            }
        };
    }

    public abstract int m_6501_();

    public abstract void m_6422_(int value);
}
