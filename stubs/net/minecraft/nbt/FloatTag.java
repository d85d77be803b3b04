// Stand-in for net.minecraft.nbt.FloatTag (Minecraft 1.20.1 / Forge 47).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    /**
     * Always a new instance; the real valueOf returns a shared ZERO for 0.0f.
     */
    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeFloat(data);
    }

    @Override
    public FloatTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
