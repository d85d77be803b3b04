// Stand-in for net.minecraftforge.common.capabilities.Capability (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
