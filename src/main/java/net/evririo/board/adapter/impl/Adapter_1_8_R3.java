/*
 * Sends scoreboard objective, score, team and tab-list header/footer packets straight to one
 * player's connection, using the server internals it imports. Each send method casts the Bukkit
 * player to CraftPlayer to reach its connection. It then builds a packet with the no-argument
 * constructor, fills that packet's private fields by name through setPacketField, and sends it.
 * The adapter keeps no state between calls, so each packet carries everything for one change.
 */
package net.evririo.board.adapter.impl;

import java.lang.reflect.Field;
import java.util.List;

import net.evririo.board.adapter.ScoreboardAdapter;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IScoreboardCriteria;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Adapter_1_8_R3 implements ScoreboardAdapter {

    /**
     * Always reports false; nothing in the adapter changes this.
     */
    @Override
    public final boolean isModernFormat() {
        return false;
    }

    @Override
    public final void sendTabHeaderFooter(Player player, String header, String footer) {
        // The cast requires a CraftBukkit player, and the connection is looked up again on every
        // call rather than cached.
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        // Header and footer are escaped before they go between the JSON quotes.
        final IChatBaseComponent headerComponent = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + StringEscapeUtils.escapeJava(header) + "\"}");
        // The footer is wrapped the same way; for example, a footer of Line "1" is escaped to Line
        // \"1\", giving {"text": "Line \"1\""}, so an inner quote cannot end the JSON string
        // early.
        final IChatBaseComponent footerComponent = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + StringEscapeUtils.escapeJava(footer) + "\"}");

        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
        // The fields are filled by name because the packet was built empty; the header component
        // goes to "a" and the footer component to "b".
        setPacketField(packet, "a", headerComponent);
        setPacketField(packet, "b", footerComponent);
        connection.sendPacket(packet);
    }

    @Override
    public final void sendObjective(Player player, String name, byte action, String displayName) {
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardObjective packet = new PacketPlayOutScoreboardObjective();
        setPacketField(packet, "a", name);
        // The action byte is stored as given; for any other action, such as 1, only "a" and "d"
        // are set and the rest stay as the constructor left them.
        setPacketField(packet, "d", action);
        // display name and render type are only sent on create (0) and update (2)
        if (action == 0 || action == 2) {
            setPacketField(packet, "b", displayName);
            // The render type sent here is always INTEGER.
            setPacketField(packet, "c", IScoreboardCriteria.EnumScoreboardHealthDisplay.INTEGER);
        }
        connection.sendPacket(packet);
    }

    @Override
    public final void sendDisplayObjective(Player player, String name) {
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardDisplayObjective packet = new PacketPlayOutScoreboardDisplayObjective();
        setPacketField(packet, "b", name);
        // display slot 1 is the sidebar
        setPacketField(packet, "a", 1);
        connection.sendPacket(packet);
    }

    @Override
    public final void sendScore(Player player, String name, byte action, String holder, int score) {
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardScore packet = new PacketPlayOutScoreboardScore();
        setPacketField(packet, "a", name);
        setPacketField(packet, "b", holder);
        // Only action 1 maps to REMOVE; every other byte, for example 0, maps to CHANGE.
        setPacketField(packet, "d", action == 1 ? PacketPlayOutScoreboardScore.EnumScoreboardAction.REMOVE : PacketPlayOutScoreboardScore.EnumScoreboardAction.CHANGE);
        setPacketField(packet, "c", score);
        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamCreate(Player player, String name, String prefix, String suffix) {
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setPacketField(packet, "a", name);
        // The team methods differ in the value put in "h": create uses 0, remove 1, update 2 and
        // add-entry 3.
        setPacketField(packet, "h", 0);
        // Field "b" is always an empty string, and prefix and suffix are passed through unchanged
        // with no length or null check here.
        setPacketField(packet, "b", "");
        setPacketField(packet, "c", prefix);
        setPacketField(packet, "d", suffix);
        // The fixed values for "e", "i" and "f" are identical on create and update.
        setPacketField(packet, "e", "always");
        setPacketField(packet, "i", 0);
        setPacketField(packet, "f", 0);
        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamUpdate(Player player, String name, String prefix, String suffix) {
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setPacketField(packet, "a", name);
        // Update repeats every field that create sets, with only "h" changed to 2, so the full
        // prefix and suffix are sent each time.
        setPacketField(packet, "h", 2);
        setPacketField(packet, "b", "");
        setPacketField(packet, "c", prefix);
        setPacketField(packet, "d", suffix);
        setPacketField(packet, "e", "always");
        setPacketField(packet, "i", 0);
        setPacketField(packet, "f", 0);
        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamRemove(Player player, String name) {
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setPacketField(packet, "a", name);
        // Remove sets nothing beyond the name and "h".
        setPacketField(packet, "h", 1);
        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamAddEntry(Player player, String name, int mode, String entry) {
        final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setPacketField(packet, "a", name);
        setPacketField(packet, "h", 3);

        try {
            // The entry is added to the list object already held in "g", not assigned as a new
            // list, so this path does not go through setPacketField.
            Field field = packet.getClass().getDeclaredField("g");
            field.setAccessible(true);
            List<String> entries = (List<String>) field.get(packet);
            entries.add(entry);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        connection.sendPacket(packet);
    }

    /**
     * Finds the field only among those declared directly on the packet's own class, because
     * getDeclaredField does not search superclasses. A missing or inaccessible field is printed
     * and skipped, so the caller still sends the packet with that field as constructed. A boxed
     * int is unwrapped by Field.set for a primitive field, but a value of an unfitting type raises
     * IllegalArgumentException, which is not caught.
     */
    private static void setPacketField(Object packetObj, String field, Object value) {
        try {
            Field f = packetObj.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(packetObj, value);
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
