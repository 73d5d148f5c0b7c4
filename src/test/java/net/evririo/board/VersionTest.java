/*
 * Checks that the plugin picks its packet adapter from the server's package version and that each
 * adapter fills the packet fields its version has. Each version boots in its own sub-folder of the
 * temp folder; joining a player and reading back the logged packets shows the objective, display,
 * team and tablist fields. The TeamLine test then covers how a line's text is split into prefix
 * and suffix on an old and a newer version.
 */
package net.evririo.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import net.evririo.board.display.packet.TeamLine;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionTest {

    @TempDir
    File folder;

    @Test
    void theAdapterIsPickedByTheServerPackage() throws Exception {
        // 1_7_R4 sends only name, title and 0; 1_8_R3 adds the INTEGER display type before the 0.
        assertTrue(joined("1_7_R4").contains("Ann <- PacketPlayOutScoreboardObjective a=\"KiteBoard\" b=\"KiteBoard\" c=0"));
        assertTrue(joined("1_8_R3").contains("Ann <- PacketPlayOutScoreboardObjective a=\"KiteBoard\" b=\"KiteBoard\" c=INTEGER d=0"));
        List<String> modern = joined("1_14_R1");
        // From 1_14_R1 the title goes out as a JSON text component instead of a plain string.
        assertTrue(modern.contains("Ann <- PacketPlayOutScoreboardObjective a=\"KiteBoard\" b={\"text\":\"KiteBoard\"} c=INTEGER d=0"));
        assertTrue(modern.contains("Ann <- PacketPlayOutScoreboardTeam a=\"KB0\" b=null c=null d=null e=null g=null h=[§0§r] i=3 j=0"));
        assertTrue(modern.stream().anyMatch(line -> line.startsWith("Ann <- PacketPlayOutPlayerListHeaderFooter header={\"text\":")));
        // Each of these versions also sends the display packet with a=1 for the KiteBoard
        // objective.
        for (String version : new String[]{"1_12_R1", "1_13_R2", "1_15_R1"}) {
            assertTrue(joined(version).contains("Ann <- PacketPlayOutScoreboardDisplayObjective a=1 b=\"KiteBoard\""), version);
        }

        // 1_16_R3 has no adapter, so the plugin logs SEVERE and sends Ann nothing.
        Host other = new Host("1_16_R3", new File(folder, "other"));
        other.run("join Ann", "wait 3");
        assertTrue(other.printed("[SEVERE] [KiteBoard] Could not find adapter implementation for craftbukkit"));
        assertTrue(other.packets("Ann").isEmpty());
    }

    /**
     * Boots the given version in its own folder, joins Ann, checks which adapter was printed and
     * returns the packets Ann received.
     */
    private List<String> joined(String version) throws Exception {
        Host host = new Host(version, new File(folder, version));
        host.run("join Ann", "wait 3");
        assertTrue(host.printed("Using adapter version: Adapter_" + version));
        return host.packets("Ann");
    }

    @Test
    void teamLinesSplitTheirTextIntoPrefixAndSuffix() throws Exception {
        Host host = new Host("1_8_R3", new File(folder, "old"));
        host.run("join Bo");
        TeamLine line = new TeamLine(Host.player("Bo"), 5, 1);
        // Result thrown away: update() reads packet 0 as the one setText sent, so what joining
        // sent is taken off first.
        host.packets("Bo");

        // On 1_8_R3 the first 16 chars go to the prefix c and the next 16 to the suffix d; of the
        // 36 given, wxyz is dropped.
        assertEquals("c=\"abc\" d=\"\"", update(host, line, "abc"));
        assertEquals("c=\"0123456789abcdef\" d=\"ghijklmnopqrstuv\"", update(host, line, "0123456789abcdefghijklmnopqrstuvwxyz"));
        // A colour code is not cut in two, and the prefix's colours go on in the suffix.
        assertEquals("c=\"§a0123456789abc\" d=\"§a§ldef\"", update(host, line, "§a0123456789abc§ldef"));
        // §a§l plus 12 digits fills the 16-char prefix; the suffix repeats §a§l and takes 12 more,
        // cdefghijklmn, so both halves are 16.
        assertEquals("c=\"§a§l0123456789ab\" d=\"§a§lcdefghijklmn\"", update(host, line, "§a§l0123456789abcdefghijklmnopqrstuvwxyz"));

        Host modern = new Host("1_13_R2", new File(folder, "new"));
        modern.run("join Bo");
        TeamLine longLine = new TeamLine(Host.player("Bo"), 5, 1);
        modern.packets("Bo");
        // On 1_13_R2 both halves are JSON components and the suffix takes all 20 remaining chars,
        // with no 16-char cut.
        assertEquals("c={\"text\":\"0123456789abcdef\"} d={\"text\":\"ghijklmnopqrstuvwxyz\"}", update(modern, longLine, "0123456789abcdefghijklmnopqrstuvwxyz"));
        // Quotes and backslashes are escaped in the JSON, so the packet is still sent.
        assertEquals("c={\"text\":\"say \\\"hi\\\" \\\\o/\"} d={\"text\":\"\"}", update(modern, longLine, "say \"hi\" \\o/"));
    }

    /**
     * Sets the text and cuts fields c and d out of the first packet logged, from " c=" up to just
     * before " e=".
     */
    private static String update(Host host, TeamLine line, String text) {
        line.setText(text);
        String packet = host.packets("Bo").get(0);
        return packet.substring(packet.indexOf(" c=") + 1, packet.indexOf(" e="));
    }
}
