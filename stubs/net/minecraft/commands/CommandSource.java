// Stand-in for net.minecraft.commands.CommandSource (Minecraft 1.20.1 / Forge 47).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    // sendSystemMessage
    void m_213846_(Component message);
}
