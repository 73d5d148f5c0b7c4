/*
 * Builds scoreboard, team and tab-list packets for one player and sends them on that player's
 * connection. Each packet is created with its no-argument constructor, and its private fields are
 * then written by name through reflection. Each method that sends follows the same path: it casts
 * the Bukkit player to CraftPlayer, takes the handle's playerConnection, fills the fields with the
 * static setField helper and calls sendPacket. Text goes out as chat components built from JSON
 * strings. The class keeps no state, so calls are independent and their order is left to the
 * caller.
 */
package net.evririo.board.adapter.impl;

import java.lang.reflect.Field;
import java.util.List;

import net.evririo.board.adapter.ScoreboardAdapter;
import net.minecraft.server.v1_14_R1.EnumChatFormat;
import net.minecraft.server.v1_14_R1.IChatBaseComponent;
import net.minecraft.server.v1_14_R1.IScoreboardCriteria;
import net.minecraft.server.v1_14_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_14_R1.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_14_R1.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_14_R1.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_14_R1.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_14_R1.PlayerConnection;
import net.minecraft.server.v1_14_R1.ScoreboardServer;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Has no fields, so one instance can serve every player; all per-call data lives in the packet
 * each method builds.
 */
public class Adapter_1_14_R1 implements ScoreboardAdapter {

    @Override
    public final boolean isModernFormat() {
        // Returns true, while the 1_7_R4 adapter returns false; this adapter writes chat
        // components where that one writes plain strings.
        return true;
    }

    @Override
    public final void sendTabHeaderFooter(Player player, String line1,
                                    String line2) {
        // The cast throws ClassCastException for a Player that is not a CraftPlayer, and every
        // sending method here begins this way.
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        // The text is escaped for the JSON string, so quotes and backslashes in it still parse.
        IChatBaseComponent tabTitleIChat = IChatBaseComponent.ChatSerializer
                .a("{\"text\": \"" + StringEscapeUtils.escapeJava(line1) + "\"}");
        IChatBaseComponent tabFooterIChat = IChatBaseComponent.ChatSerializer
                .a("{\"text\": \"" + StringEscapeUtils.escapeJava(line2) + "\"}");

        // The packet starts empty, and header and footer are both written by name before the
        // single sendPacket call.
        PacketPlayOutPlayerListHeaderFooter header = new PacketPlayOutPlayerListHeaderFooter();
        setField(header, "header", tabTitleIChat);
        setField(header, "footer", tabFooterIChat);
        connection.sendPacket(header);
    }

    @Override
    public final void sendObjective(Player player, String objName, byte mode,
        String objTitle) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardObjective objective = new PacketPlayOutScoreboardObjective();
        setField(objective, "a", objName);
        // mode is boxed to a Byte for setField, and Field.set widens it if the target field is a
        // wider primitive.
        setField(objective, "d", mode);

        IChatBaseComponent chatTitle = IChatBaseComponent.ChatSerializer
                .a("{\"text\":\"" + StringEscapeUtils.escapeJava(objTitle) + "\"}");

        // Only modes 0 and 2 put the title into b and INTEGER into c. For mode 1, for example, the
        // packet carries just the name and the mode, and objTitle never reaches it.
        if (mode == 0 || mode == 2) {
            setField(objective, "b", chatTitle);
            setField(objective, "c", IScoreboardCriteria.EnumScoreboardHealthDisplay.INTEGER);
        }

        connection.sendPacket(objective);
    }

    @Override
    public final void sendDisplayObjective(Player player, String objName) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardDisplayObjective objective = new PacketPlayOutScoreboardDisplayObjective();
        // Unlike sendObjective, the name goes into b here, and a takes the constant 1 whatever the
        // caller passes.
        setField(objective, "b", objName);
        setField(objective, "a", 1);

        connection.sendPacket(objective);
    }

    @Override
    public final void sendScore(Player player, String name, byte mode,
            String objName, int value) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardScore scoreboardScore = new PacketPlayOutScoreboardScore();
        // name and objName go in as plain unescaped strings; only titles, prefixes and suffixes
        // are wrapped in components.
        setField(scoreboardScore, "a", name);
        setField(scoreboardScore, "b", objName);
        // CHANGE sets this entry's score in objName to value, and mode 1 sends REMOVE instead.
        setField(scoreboardScore, "d", mode == 1 ? ScoreboardServer.Action.REMOVE : ScoreboardServer.Action.CHANGE);
        setField(scoreboardScore, "c", value);

        connection.sendPacket(scoreboardScore);
    }

    @Override
    public final void sendTeamCreate(Player player, String name, String prefix,
            String suffix) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        PacketPlayOutScoreboardTeam team = new PacketPlayOutScoreboardTeam();

        // b gets a component with empty text. escapeJava turns a prefix such as say "hi" into say
        // \"hi\" inside the JSON, so the quotes survive instead of ending the string early.
        IChatBaseComponent namec = IChatBaseComponent.ChatSerializer.a("{\"text\":\"\"}");
        IChatBaseComponent prefixc = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(prefix) + "\"}");
        IChatBaseComponent suffixc = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(suffix) + "\"}");

        setField(team, "a", name);
        // i is 0 here, 2 in sendTeamUpdate, 1 in sendTeamRemove and 3 in sendTeamAddEntry; this
        // value is the only difference from the packet sendTeamUpdate builds.
        setField(team, "i", 0);
        setField(team, "b", namec);
        setField(team, "c", prefixc);
        setField(team, "d", suffixc);
        // e, g and j get the same fixed values in every create and update packet, so callers
        // cannot change them.
        setField(team, "e", "always");
        setField(team, "g", EnumChatFormat.WHITE);
        setField(team, "j", 0);

        connection.sendPacket(team);
    }

    @Override
    public final void sendTeamUpdate(Player player, String name, String prefix,
            String suffix) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        PacketPlayOutScoreboardTeam team = new PacketPlayOutScoreboardTeam();

        IChatBaseComponent namec = IChatBaseComponent.ChatSerializer.a("{\"text\":\"\"}");
        IChatBaseComponent prefixc = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(prefix) + "\"}");
        IChatBaseComponent suffixc = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(suffix) + "\"}");

        setField(team, "a", name);
        // Apart from i being 2, this builds the same packet as sendTeamCreate, so prefix and
        // suffix are both resent in full on each update.
        setField(team, "i", 2);
        setField(team, "b", namec);
        setField(team, "c", prefixc);
        setField(team, "d", suffixc);
        setField(team, "e", "always");
        setField(team, "g", EnumChatFormat.WHITE);
        setField(team, "j", 0);

        connection.sendPacket(team);
    }

    @Override
    public final void sendTeamRemove(Player player, String teamName) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        PacketPlayOutScoreboardTeam teamPacket = new PacketPlayOutScoreboardTeam();

        setField(teamPacket, "a", teamName);
        // Only a and i are set, so the other fields stay as the constructor left them.
        setField(teamPacket, "i", 1);

        connection.sendPacket(teamPacket);
    }

    @Override
    public final void sendTeamAddEntry(Player player, String teamName, int action,
            String line) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        PacketPlayOutScoreboardTeam team = new PacketPlayOutScoreboardTeam();

        setField(team, "a", teamName);
        setField(team, "i", 3);

        try {
            // The entry is added to the list the packet already holds in h instead of a new list
            // being set, so a null list there would make add throw NullPointerException.
            Field f = team.getClass().getDeclaredField("h");
            f.setAccessible(true);
            List<String> c = (List<String>) f.get(team);
            c.add(line);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // A missing h is only printed, and the packet is still sent with no entry in it.
            ex.printStackTrace();
        }
        connection.sendPacket(team);
    }

    private static void setField(Object instance, String fieldname, Object value) {
        try {
            // getDeclaredField looks only at the packet's own class, not its superclasses, so each
            // name must be declared there.
            Field field = instance.getClass().getDeclaredField(fieldname);
            field.setAccessible(true);
            // A value of the wrong type throws IllegalArgumentException, which the catch below
            // does not cover, so it reaches the caller.
            field.set(instance, value);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

}
