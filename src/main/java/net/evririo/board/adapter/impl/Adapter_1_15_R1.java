/*
 * Sends sidebar objectives, scores, teams and the tab-list header and footer to a single player.
 * Each sending method builds a fresh packet with its empty constructor, writes its private fields
 * by name through the reflective setField helper and passes it to the player's connection. Titles,
 * prefixes and suffixes are escaped and wrapped as JSON chat components, while names stay plain
 * strings. The class holds no state, so nothing ties one call to another.
 */
package net.evririo.board.adapter.impl;

import java.lang.reflect.Field;
import java.util.List;

import net.evririo.board.adapter.ScoreboardAdapter;
import net.minecraft.server.v1_15_R1.EnumChatFormat;
import net.minecraft.server.v1_15_R1.IChatBaseComponent;
import net.minecraft.server.v1_15_R1.IScoreboardCriteria;
import net.minecraft.server.v1_15_R1.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_15_R1.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_15_R1.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_15_R1.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_15_R1.PacketPlayOutScoreboardTeam;
import net.minecraft.server.v1_15_R1.PlayerConnection;
import net.minecraft.server.v1_15_R1.ScoreboardServer;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Stateless, so one shared instance works for every player and thread that calls it.
 */
public class Adapter_1_15_R1 implements ScoreboardAdapter {

    @Override
    public final boolean isModernFormat() {
        // true marks this adapter as one that sends chat components; the 1_7_R4 adapter returns
        // false.
        return true;
    }

    @Override
    public final void sendTabHeaderFooter(Player player, String line1,
                                    String line2) {
        // A Player that is not a CraftPlayer makes this cast throw ClassCastException before
        // anything is sent.
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        // line1 and line2 are escaped for the JSON string, so quotes and backslashes in them still
        // parse.
        IChatBaseComponent header = IChatBaseComponent.ChatSerializer
                .a("{\"text\": \"" + StringEscapeUtils.escapeJava(line1) + "\"}");
        IChatBaseComponent footer = IChatBaseComponent.ChatSerializer
                .a("{\"text\": \"" + StringEscapeUtils.escapeJava(line2) + "\"}");

        // Both fields are filled before sending, so the client gets header and footer together in
        // one packet.
        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
        setField(packet, "header", header);
        setField(packet, "footer", footer);
        connection.sendPacket(packet);
    }

    @Override
    public final void sendObjective(Player player, String objName, byte mode,
        String objTitle) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardObjective packet = new PacketPlayOutScoreboardObjective();
        setField(packet, "a", objName);
        // The byte mode is boxed here, and Field.set widens it if the declared field is a wider
        // primitive.
        setField(packet, "d", mode);

        IChatBaseComponent name = IChatBaseComponent.ChatSerializer
                .a("{\"text\":\"" + StringEscapeUtils.escapeJava(objTitle) + "\"}");

        // With mode 0 or 2 the packet also carries the title in b and INTEGER in c. Any other
        // mode, such as 1, sends only a and d, so objTitle is left out.
        if (mode == 0 || mode == 2) {
            setField(packet, "b", name);
            setField(packet, "c", IScoreboardCriteria.EnumScoreboardHealthDisplay.INTEGER);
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

        PacketPlayOutScoreboardScore packet = new PacketPlayOutScoreboardScore();
        // The entry name and objective name are written unescaped, since they are plain strings,
        // not components.
        setField(packet, "a", name);
        setField(packet, "b", objName);
        // CHANGE sets this entry's score in objName to value, and mode 1 sends REMOVE instead.
        setField(packet, "d", mode == 1 ? ScoreboardServer.Action.REMOVE : ScoreboardServer.Action.CHANGE);
        // value is still written when mode is 1.
        setField(packet, "c", value);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamCreate(Player player, String team, String prefix,
            String suffix) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();

        // name0 has empty text. prefix and suffix are escaped first, so a suffix like a\b becomes
        // a\\b in the JSON and keeps its backslash.
        IChatBaseComponent name0 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"\"}");
        IChatBaseComponent name1 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(prefix) + "\"}");
        IChatBaseComponent name2 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(suffix) + "\"}");

        setField(packet, "a", team);
        // The 0 written to i is all that separates this packet from the one sendTeamUpdate sends,
        // which writes 2.
        setField(packet, "i", 0);
        setField(packet, "b", name0);
        setField(packet, "c", name1);
        setField(packet, "d", name2);
        // The same fixed e, g and j values go into every create and update packet; no parameter
        // reaches them.
        setField(packet, "e", "always");
        setField(packet, "g", EnumChatFormat.WHITE);
        setField(packet, "j", 0);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamUpdate(Player player, String team, String prefix,
            String suffix) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();

        IChatBaseComponent name0 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"\"}");
        IChatBaseComponent name1 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(prefix) + "\"}");
        IChatBaseComponent name2 = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(suffix) + "\"}");

        setField(packet, "a", team);
        // Every field sendTeamCreate writes is written again, so an update replaces prefix and
        // suffix as a whole.
        setField(packet, "i", 2);
        setField(packet, "b", name0);
        setField(packet, "c", name1);
        setField(packet, "d", name2);
        setField(packet, "e", "always");
        setField(packet, "g", EnumChatFormat.WHITE);
        setField(packet, "j", 0);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamRemove(Player player, String team) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setField(packet, "a", team);
        // Only the team name and an i of 1 are set; the other fields stay as constructed.
        setField(packet, "i", 1);

        connection.sendPacket(packet);
    }

    @Override
    public final void sendTeamAddEntry(Player player, String team, int mode,
            String entry) {
        PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;

        PacketPlayOutScoreboardTeam packet = new PacketPlayOutScoreboardTeam();
        setField(packet, "a", team);
        setField(packet, "i", 3);

        try {
            // entry is added to the list already stored in h, so the packet sends its own list
            // object. If h held null, add would throw NullPointerException.
            Field f = packet.getClass().getDeclaredField("h");
            f.setAccessible(true);
            List<String> c = (List<String>) f.get(packet);
            c.add(entry);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // A failed lookup is only printed, and the packet is still sent without the entry.
            ex.printStackTrace();
        }
        connection.sendPacket(packet);
    }

    private static void setField(Object instance, String fieldname, Object value) {
        try {
            // Only fields declared on the packet's own class are found, not inherited ones.
            Field field = instance.getClass().getDeclaredField(fieldname);
            field.setAccessible(true);
            // A value that cannot be converted to the field's type throws
            // IllegalArgumentException, which is not caught here.
            field.set(instance, value);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            // Missing fields and denied access are printed and skipped; the caller goes on and
            // sends the packet.
            ex.printStackTrace();
        }
    }

}
