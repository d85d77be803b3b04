// Stand-in for com.mojang.authlib.GameProfile (Minecraft 1.20.1 / Forge 47).
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    /**
     * Stored but never exposed: unlike authlib's GameProfile, this stub has no getId.
     */
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
