/*
 * Sends scoreboard, team and tab-list packets in the pre-1.13 format, where the objective title
 * and team prefix and suffix travel as plain strings. Each send method builds an empty packet,
 * fills its private fields by name through setField, and writes it straight to the player's
 * connection; nothing is kept between calls. Mode numbers follow LineBuilder's constants: 0
 * create, 1 remove, 2 update, 3 add entries.
 */
package net.evririo.board.adapter.impl;

import java.lang.reflect.Field;
import java.util.List;

import net.evririo.board.adapter.ScoreboardAdapter;
import net.minecraft.server.v1_12_R1.IChatBaseComponent;
import net.minecraft.server.v1_12_R1.IScoreboardCriteria;
import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_12_R1.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_12_R1.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_12_R1.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_12_R1.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Adapter_1_12_R1 implements ScoreboardAdapter {

    @Override
    public final boolean isModernFormat() {
        return false;
    }

    @Override
    public final void sendTabHeaderFooter(Player player, String header, String footer) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        // escapeJava escapes quotes and backslashes so the text stays inside the JSON string, e.g.
        // a header Say "hi" is parsed from {"text": "Say \"hi\""}.
        IChatBaseComponent headerJSON = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + StringEscapeUtils.escapeJava(header) + "\"}");
        IChatBaseComponent footerJSON = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + StringEscapeUtils.escapeJava(footer) + "\"}");

        PacketPlayOutPlayerListHeaderFooter headerPacket = new PacketPlayOutPlayerListHeaderFooter();
        setField(headerPacket, "a", headerJSON);
        setField(headerPacket, "b", footerJSON);

        con.sendPacket(headerPacket);
    }

    @Override
    public final void sendObjective(Player player, String objectiveName, byte mode, String objectiveValue) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardObjective objectivePacket = new PacketPlayOutScoreboardObjective();

        setField(objectivePacket, "a", objectiveName);
        setField(objectivePacket, "d", mode);

        // Title and INTEGER display type are only set for create (0) and update (2); a remove (1)
        // packet carries just the name and mode.
        if (mode == 0 || mode == 2) {
            setField(objectivePacket, "b", objectiveValue);
            setField(objectivePacket, "c", IScoreboardCriteria.EnumScoreboardHealthDisplay.INTEGER);
        }

        con.sendPacket(objectivePacket);

    }

    @Override
    public final void sendDisplayObjective(Player player, String objectiveName) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardDisplayObjective displayPacket = new PacketPlayOutScoreboardDisplayObjective();

        setField(displayPacket, "b", objectiveName);
        // Display slot 1, the same value LineBuilder keeps as MODE_DISPLAY.
        setField(displayPacket, "a", 1);

        con.sendPacket(displayPacket);

    }

    @Override
    public final void sendScore(Player player, String objectiveName, byte mode, String entry, int score) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardScore scorePacket = new PacketPlayOutScoreboardScore();

        setField(scorePacket, "a", objectiveName);
        setField(scorePacket, "b", entry);
        // Mode 1 removes the score; any other mode sets or changes it.
        setField(scorePacket, "d", mode == 1 ? PacketPlayOutScoreboardScore.EnumScoreboardAction.REMOVE : PacketPlayOutScoreboardScore.EnumScoreboardAction.CHANGE);
        // The score value is written whatever the mode, so a removal still carries it.
        setField(scorePacket, "c", score);

        con.sendPacket(scorePacket);

    }

    @Override
    public final void sendTeamCreate(Player player, String team, String prefix, String suffix) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam createPacket = new PacketPlayOutScoreboardTeam();

        setField(createPacket, "a", team);
        // Mode 0 creates the team; here prefix and suffix are plain strings and field b gets an
        // empty string.
        setField(createPacket, "i", 0);
        setField(createPacket, "b", "");
        setField(createPacket, "c", prefix);
        setField(createPacket, "d", suffix);
        setField(createPacket, "e", "always");
        setField(createPacket, "j", 0);

        con.sendPacket(createPacket);

    }

    @Override
    public final void sendTeamUpdate(Player player, String team, String prefix, String suffix) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam updatePacket = new PacketPlayOutScoreboardTeam();

        setField(updatePacket, "a", team);
        // Same field values as sendTeamCreate but with mode 2, so each update resends the empty
        // string, "always" and 0 along with the new prefix and suffix.
        setField(updatePacket, "i", 2);
        setField(updatePacket, "b", "");
        setField(updatePacket, "c", prefix);
        setField(updatePacket, "d", suffix);
        setField(updatePacket, "e", "always");
        setField(updatePacket, "j", 0);

        con.sendPacket(updatePacket);

    }

    @Override
    public final void sendTeamRemove(Player player, String team) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam removePacket = new PacketPlayOutScoreboardTeam();

        setField(removePacket, "a", team);
        // Mode 1 needs only the team name, so no other field is set.
        setField(removePacket, "i", 1);


        con.sendPacket(removePacket);

    }

    @Override
    public final void sendTeamAddEntry(Player player, String team, int mode, String name) {
        PlayerConnection con = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam teamPacket = new PacketPlayOutScoreboardTeam();

        setField(teamPacket, "a", team);
        // The packet always goes out in mode 3, whatever the mode argument holds.
        setField(teamPacket, "i", 3);

        try {
            // The list already in field h is read and appended to rather than replaced; if the
            // field can't be found or read, the packet is still sent without the entry.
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
     * Writes a private field by its declared name on the packet's own class; a missing or
     * inaccessible field is only printed, so the caller goes on and sends the packet with that
     * field as constructed.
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
