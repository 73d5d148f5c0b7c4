// Stand-in server of version 1_8_R3 (stubs/, see README): its package tells KiteBoard the server version.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.craftbukkit.PacketLog;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

/**
 * A player whose packets go through the connection of its server-side entity.
 */
public class CraftPlayer extends StandInPlayer {

    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(StandInServer server, String name) {
        super(server, name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public PacketLog getPacketLog() {
        return handle.playerConnection;
    }
}
