// Stand-in server of version 1_7_R4 (stubs/, see README): its package tells KiteBoard the server version.
package org.bukkit.craftbukkit.v1_7_R4;

import java.util.function.Consumer;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;

public final class CraftServer extends StandInServer {

    public CraftServer(Consumer<String> out) {
        super(out);
    }

    @Override
    protected StandInPlayer newPlayer(String name) {
        return new CraftPlayer(this, name);
    }
}
