// Stand-in for net.minecraft.nbt.ByteTag (Minecraft 1.20.1 / Forge 47).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    /**
     * Each call makes a new tag, while Minecraft returns cached instances.
     */
    public static ByteTag valueOf(byte data) {
        return new ByteTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(data);
    }

    @Override
    public ByteTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
