// Stand-in for com.mojang.datafixers.types.Type (Minecraft 1.20.1 / Forge 47).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
