// Stand-in for net.minecraftforge.common.data.ExistingFileHelper (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.data;

/** The stand-in does no existence validation: every referenced model/texture is taken as present. */
public class ExistingFileHelper {
    public ExistingFileHelper() {
    }
}
