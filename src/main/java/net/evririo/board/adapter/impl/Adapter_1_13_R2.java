/*
 * Sends scoreboard, team and tab-list packets in the 1.13 format. Here the objective title and the
 * team display name, prefix and suffix travel as chat components parsed from JSON text instead of
 * plain strings. Every method fills a fresh packet's private fields by name through setField and
 * writes it straight to the player's connection, with no state kept between calls. Mode numbers
 * match LineBuilder's constants: 0 create, 1 remove, 2 update, 3 add entries.
 */
package net.evririo.board.adapter.impl;

import java.lang.reflect.Field;
import java.util.List;

import net.evririo.board.adapter.ScoreboardAdapter;
import net.minecraft.server.v1_13_R2.EnumChatFormat;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.IScoreboardCriteria;
import net.minecraft.server.v1_13_R2.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_13_R2.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_13_R2.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_13_R2.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_13_R2.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_13_R2.PlayerConnection;
import net.minecraft.server.v1_13_R2.ScoreboardServer;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Adapter_1_13_R2 implements ScoreboardAdapter {

    @Override
    public final boolean isModernFormat() {
        return true;
    }

    @Override
    public final void sendTabHeaderFooter(Player player, String header, String footer) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        // escapeJava escapes quotes and backslashes so any text stays inside the JSON string
        // literal, e.g. a footer C:\x is parsed from {"text": "C:\\x"}.
        IChatBaseComponent headerJSON = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + StringEscapeUtils.escapeJava(header) + "\"}");
        IChatBaseComponent footerJSON = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + StringEscapeUtils.escapeJava(footer) + "\"}");

        PacketPlayOutPlayerListHeaderFooter headerPacket = new PacketPlayOutPlayerListHeaderFooter();
        // Unlike the 1.12 adapter, these fields are set as header and footer instead of a and b.
        setField(headerPacket, "header", headerJSON);
        setField(headerPacket, "footer", footerJSON);

        con.sendPacket(headerPacket);
    }

    @Override
    public final void sendObjective(Player player, String objectiveName, byte mode, String objectiveValue) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardObjective objectivePacket = new PacketPlayOutScoreboardObjective();

        setField(objectivePacket, "a", objectiveName);
        setField(objectivePacket, "d", mode);

        // The component is built on every call, but only create (0) and update (2) put it and the
        // INTEGER display type into the packet; remove (1) sends name and mode alone.
        IChatBaseComponent objective = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(objectiveValue) + "\"}");

        if (mode == 0 || mode == 2) {
            setField(objectivePacket, "b", objective);
            setField(objectivePacket, "c", IScoreboardCriteria.EnumScoreboardHealthDisplay.INTEGER);
        }

        con.sendPacket(objectivePacket);

    }

    @Override
    public final void sendDisplayObjective(Player player, String objectiveName) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardDisplayObjective displayPacket = new PacketPlayOutScoreboardDisplayObjective();

        setField(displayPacket, "b", objectiveName);
        // Display slot 1, matching LineBuilder's MODE_DISPLAY value.
        setField(displayPacket, "a", 1);

        con.sendPacket(displayPacket);

    }

    @Override
    public final void sendScore(Player player, String objectiveName, byte mode, String entry, int score) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardScore scorePacket = new PacketPlayOutScoreboardScore();

        setField(scorePacket, "a", objectiveName);
        setField(scorePacket, "b", entry);
        // The action enum comes from ScoreboardServer.Action here; only a mode of 1 removes, so 0,
        // 2 or any other value changes the score.
        setField(scorePacket, "d", mode == 1 ? ScoreboardServer.Action.REMOVE : ScoreboardServer.Action.CHANGE);
        setField(scorePacket, "c", score);

        con.sendPacket(scorePacket);

    }

    @Override
    public final void sendTeamCreate(Player player, String team, String prefix, String suffix) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam createPacket = new PacketPlayOutScoreboardTeam();

        // The display name is an empty text component; prefix and suffix are escaped into
        // components the same way as the tab header.
        IChatBaseComponent teamDisplayName = IChatBaseComponent.ChatSerializer.a("{\"text\":\"\"}");
        IChatBaseComponent teamPrefix = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(prefix) + "\"}");
        IChatBaseComponent teamSuffix = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(suffix) + "\"}");

        setField(createPacket, "a", team);
        setField(createPacket, "i", 0);
        setField(createPacket, "b", teamDisplayName);
        setField(createPacket, "c", teamPrefix);
        setField(createPacket, "d", teamSuffix);
        setField(createPacket, "e", "always");
        // On top of the fields the 1.12 adapter sets, this version also sets field g to WHITE.
        setField(createPacket, "g", EnumChatFormat.WHITE);
        setField(createPacket, "j", 0);

        con.sendPacket(createPacket);

    }

    @Override
    public final void sendTeamUpdate(Player player, String team, String prefix, String suffix) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam updatePacket = new PacketPlayOutScoreboardTeam();

        IChatBaseComponent teamDisplayName = IChatBaseComponent.ChatSerializer.a("{\"text\":\"\"}");
        IChatBaseComponent teamPrefix = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(prefix) + "\"}");
        IChatBaseComponent teamSuffix = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(suffix) + "\"}");

        setField(updatePacket, "a", team);
        // Mode 2 with the same field values as create, so every update resends the empty display
        // name, WHITE, "always" and 0 along with the new prefix and suffix.
        setField(updatePacket, "i", 2);
        setField(updatePacket, "b", teamDisplayName);
        setField(updatePacket, "c", teamPrefix);
        setField(updatePacket, "d", teamSuffix);
        setField(updatePacket, "e", "always");
        setField(updatePacket, "g", EnumChatFormat.WHITE);
        setField(updatePacket, "j", 0);

        con.sendPacket(updatePacket);

    }

    @Override
    public final void sendTeamRemove(Player player, String team) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam removePacket = new PacketPlayOutScoreboardTeam();

        setField(removePacket, "a", team);
        // Removal (mode 1) needs only the team name.
        setField(removePacket, "i", 1);

        con.sendPacket(removePacket);

    }

    @Override
    public final void sendTeamAddEntry(Player player, String team, int mode, String name) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam teamPacket = new PacketPlayOutScoreboardTeam();

        setField(teamPacket, "a", team);
        // Mode is fixed at 3; the mode argument is not read.
        setField(teamPacket, "i", 3);

        try {
            // The entry is appended to the list already in field h; on a reflection failure the
            // stack trace is printed and the packet goes out without it.
            Field playerField = teamPacket.getClass().getDeclaredField("h");
            playerField.setAccessible(true);
            List<String> playerList = (List<String>) playerField.get(teamPacket);

            playerList.add(name);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        con.sendPacket(teamPacket);

    }

    /**
     * Writes a private field by name on the packet's own class, not its superclasses; failures are
     * only printed, leaving the field as the packet's constructor left it.
     */
    private static void setField(Object packet, String fieldName, Object value) {
        try {
            Field field = packet.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(packet, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
