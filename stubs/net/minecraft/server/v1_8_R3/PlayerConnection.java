// Stand-in for the server internals of version 1_8_R3 (stubs/, see README): only what KiteBoard's adapter uses.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.PacketLog;

/**
 * A player's connection: keeps every packet sent to it.
 */
public class PlayerConnection extends PacketLog {

    public void sendPacket(Packet packet) {
        keep(packet);
    }
}
