/*
 * Sends scoreboard objectives, scores and teams to one player on this older server version,
 * writing titles, prefixes and suffixes as plain strings with no escaping or chat components. Each
 * sending method casts the player to CraftPlayer, fills a new packet's private fields by name
 * through setField and sends it on the player's connection. The tab header and footer method sends
 * nothing. Field names differ from the newer adapters: the objective mode goes into c, the team
 * action into f and team entries into the list in e.
 */
package net.evririo.board.adapter.impl;

import java.lang.reflect.Field;
import java.util.List;

import net.evririo.board.adapter.ScoreboardAdapter;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_7_R4.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_7_R4.PlayerConnection;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Keeps no state; every call builds and sends its own packet.
 */
public class Adapter_1_7_R4 implements ScoreboardAdapter {

    @Override
    public final boolean isModernFormat() {
        // false tells callers that this adapter writes plain strings, unlike the two newer
        // adapters.
        return false;
    }

    @Override
    public final void sendTabHeaderFooter(Player player, String line1,
            String line2) {
        // NO-OP
    }

    @Override
    public final void sendObjective(Player player, String objName, byte mode, String objTitle) {
        // The cast throws ClassCastException for any Player that is not a CraftPlayer.
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardObjective packet = new PacketPlayOutScoreboardObjective();
        setField(packet, "a", objName);
        // The mode goes into c here, where the newer adapters use d.
        setField(packet, "c", mode);

        // The raw title string is set only for modes 0 and 2, so with mode 1 the packet holds just
        // a and c.
        if (mode == 0 || mode == 2) {
            setField(packet, "b", objTitle);
        }

        connection.sendPacket(packet);
    }

    @Override
    public final void sendDisplayObjective(Player player, String objName) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardDisplayObjective packet = new PacketPlayOutScoreboardDisplayObjective();
        setField(packet, "b", objName); // objective ID
        setField(packet, "a", 1); // display mode (1 is sidebar)

        connection.sendPacket(packet);
    }

    @Override
    public final void sendScore(Player player, String name, byte mode,
            String objName, int value) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        // mode is written as given, so a byte such as 2 goes out unchanged. The newer adapters
        // instead map every mode other than 1 to CHANGE.
        PacketPlayOutScoreboardScore packet = new PacketPlayOutScoreboardScore();
        setField(packet, "a", name);
        setField(packet, "b", objName);
        setField(packet, "d", mode); // mode (0 is set, 1 is remove)
        setField(packet, "c", value);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamCreate(Player player, String team, String prefix,
            String suffix) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setField(packet, "a", team);
        // f is 0 here and 2 in sendTeamUpdate. b gets an empty string, and prefix and suffix go in
        // raw, with no escaping.
        setField(packet, "f", 0);
        setField(packet, "b", "");
        setField(packet, "c", prefix);
        setField(packet, "d", suffix);
        // g is always 0 for create and update; no parameter sets it.
        setField(packet, "g", 0);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamUpdate(Player player, String team, String prefix,
            String suffix) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setField(packet, "a", team);
        setField(packet, "f", 2);
        setField(packet, "b", "");
        setField(packet, "c", prefix);
        setField(packet, "d", suffix);
        setField(packet, "g", 0);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamRemove(Player player, String team) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setField(packet, "a", team);
        // Only a and f are written, so the remaining fields keep their constructed values.
        setField(packet, "f", 1);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamAddEntry(Player player, String team, int mode,
            String entry) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setField(packet, "a", team);
        setField(packet, "f", 3);

        try {
            // Entries go into the list in e on this version, not h. A null list there would make
            // add throw NullPointerException.
            Field f = packet.getClass().getDeclaredField("e");
            f.setAccessible(true);
            List<String> c = (List<String>) f.get(packet);
            c.add(entry);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // A missing e is printed, and the packet is sent without the entry.
            ex.printStackTrace();
        }
        connection.sendPacket(packet);
    }

    private static void setField(Object instance, String fieldname, Object value) {
        try {
            // Only fields declared directly on the packet class are found.
            Field field = instance.getClass().getDeclaredField(fieldname);
            field.setAccessible(true);
            // Boxed primitives are unboxed and widened; a value of the wrong type throws
            // IllegalArgumentException, which is not caught.
            field.set(instance, value);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // Lookup and access failures are printed only, and the caller still sends the packet.
            ex.printStackTrace();
        }
    }

}
