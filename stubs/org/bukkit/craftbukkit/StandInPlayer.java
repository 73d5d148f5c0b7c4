// Stand-in server (stubs/, see README): does the Minecraft server's part for KiteBoard and nothing more.
package org.bukkit.craftbukkit;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player of the stand-in server. Its UUID comes from its name, so it is the same on every join.
 * Operators hold every permission, others those granted.
 */
public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private final PacketLog packets = new PacketLog();
    private World world;
    private Scoreboard scoreboard;
    private boolean op;
    private boolean online = true;

    public StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = server.getWorld("world");
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    /**
     * Where the packets sent to this player are kept; a CraftPlayer keeps them in its connection.
     */
    public PacketLog getPacketLog() {
        return packets;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public double getHealth() {
        return 20.0;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public World getWorld() {
        return world;
    }

    void setWorld(World world) {
        this.world = world;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    void setOp(boolean op) {
        this.op = op;
    }

    void grant(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        server.out("-> " + name + ": " + message);
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
