/*
 * Boots the plugin through Host in a fresh temporary folder per test, drives it with scripted
 * lines such as join, wait, perm, tp, hit, quit and stop, and checks the packets each player
 * received, mostly through the titles and line texts Host pulls out of them. Tests that need their
 * own groups write the YAML before the Host is built.
 */
package net.evririo.board;

import static net.evririo.board.Host.lines;
import static net.evririo.board.Host.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoardTest {

    /**
     * A criteria block whose one PERMISSION condition defaults to true, so a group carrying it
     * matches every player without any permission being granted.
     */
    private static final String EVERYONE = "criteria:\n  all:\n    type: PERMISSION\n    default: true\n";

    @TempDir
    File folder;

    @Test
    void joinSendsTheBestScoreboardAfterItsShowDelay() throws Exception {
        Host host = new Host(folder);
        host.run("join Alice", "wait 2");

        List<String> packets = host.packets("Alice");
        assertTrue(packets.contains("Alice <- PacketPlayOutScoreboardObjective a=\"KiteBoard\" b=\"KiteBoard\" c=INTEGER d=0"));
        assertTrue(packets.contains("Alice <- PacketPlayOutScoreboardDisplayObjective a=1 b=\"KiteBoard\""));
        for (int line = 0; line < 3; line++) {
            String entry = "§" + line + "§r";
            assertTrue(packets.contains("Alice <- PacketPlayOutScoreboardTeam a=\"KB" + line + "\" b=\"\" c=\"\" d=\"\" e=\"always\" f=0 g=[] h=0 i=0"));
            assertTrue(packets.contains("Alice <- PacketPlayOutScoreboardTeam a=\"KB" + line + "\" b=null c=null d=null e=null f=0 g=[" + entry + "] h=3 i=0"));
            assertTrue(packets.contains("Alice <- PacketPlayOutScoreboardScore a=\"" + entry + "\" b=\"KiteBoard\" c=" + (3 - line) + " d=CHANGE"));
        }
        // The title animates, so each title sent need only be one of its two frames.
        assertTrue(new HashSet<>(Arrays.asList("§d§lKite§e§lBoard", "§e§lKite§d§lBoard")).containsAll(titles(packets)));
        // The prefix holds '§7Welcome, §fAli', 2 + 9 + 2 + 3 = 16 characters, and the suffix
        // repeats §f first so 'ce' keeps the prefix's last colour.
        assertTrue(packets.stream().anyMatch(packet -> packet.contains("a=\"KB0\" b=\"\" c=\"§7Welcome, §fAli\" d=\"§fce\"")));
        Scoreboard scoreboard = Host.player("Alice").getScoreboard();
        assertNotSame(Bukkit.getScoreboardManager().getMainScoreboard(), scoreboard);
        assertFalse(scoreboard.getObjectives().isEmpty());

        // Joining makes join_server the best group; it shows 20 ticks after the refresh picks it.
        host.run("wait 15");
        // 17 ticks after joining the welcome title is still held back; by 42 ticks it has been
        // sent.
        assertFalse(titles(host.packets("Alice")).contains("§e§lWelcome!"));
        host.run("wait 25");
        assertTrue(titles(host.packets("Alice")).contains("§e§lWelcome!"));
    }

    @Test
    void joinSendsTheTabHeaderAndFooter() throws Exception {
        Host host = new Host(folder);
        host.run("join Bea", "wait 2");

        // Title and greeting are joined by a newline and §r, so the greeting starts without the
        // title's colours; the footer names the player's world.
        assertTrue(host.packets("Bea").contains("Bea <- PacketPlayOutPlayerListHeaderFooter"
                + " a={\"text\":\"§d§lKite§e§lBoard\\n§r§7Hello, §fBea\"} b={\"text\":\"§7World: §fworld\"}"));
    }

    @Test
    void advancedFramesCycleAtTheirIntervalAndSimpleLinesShow() throws Exception {
        // title switches every 2 ticks, slow only every 20.
        Host.write(folder, "Scoreboard/anim.yml", EVERYONE
                + "content:\n  title:\n    interval: 2\n    frames: [A, B]\n  slow:\n    interval: 20\n    frames: [x, y]\n");
        // With advanced set to false, header and footer are plain string lists; '4|&aTop' shows as
        // §aTop, its leading interval dropped and & turned into §.
        Host.write(folder, "Tablist/simple.yml", "setting:\n  advanced: false\n" + EVERYONE
                + "header: ['4|&aTop', Mid]\nfooter: [Bottom]\n");
        Host host = new Host(folder);
        host.run("join Cal", "wait 21");

        List<String> packets = host.packets("Cal");
        List<String> titles = titles(packets);
        // Six or more titles with no two neighbours equal show that the title kept alternating and
        // that no title is resent unchanged.
        assertTrue(titles.size() >= 6, titles.toString());
        for (int i = 1; i < titles.size(); i++) {
            assertFalse(titles.get(i).equals(titles.get(i - 1)), titles.toString());
        }
        assertTrue(lines(packets, 0).size() <= 3, lines(packets, 0).toString());
        assertTrue(packets.contains("Cal <- PacketPlayOutPlayerListHeaderFooter a={\"text\":\"§aTop\\n§rMid\"} b={\"text\":\"Bottom\"}"));
    }

    @Test
    void tagsExpandIntoFramesThatAnimate() throws Exception {
        Host.write(folder, "Scoreboard/tags.yml", EVERYONE + "content:\n"
                + "  title: {interval: 100, frames: [Tags]}\n"
                + "  blink: {interval: 2, frames: ['<blink>&aon</blink>']}\n"
                + "  pulse: {interval: 2, frames: ['<pulse color=red pause=1>p</pulse>']}\n"
                + "  loading: {interval: 2, frames: ['<loading percent=50>abcd</loading>']}\n"
                + "  random: {interval: 2, frames: ['<random colors=&1,&2>r</random>']}\n"
                + "  round: {interval: 100, frames: ['<round format=#.# mode=HALF_UP>2.25</round>']}\n"
                + "  left: {interval: 100, frames: ['[<left width=4>ab</left>]']}\n"
                + "  right: {interval: 100, frames: ['[<right width=4>ab</right>]']}\n");
        Host host = new Host(folder);
        host.run("join Dee", "wait 25");

        List<String> packets = host.packets("Dee");
        // blink alternates its text with an empty frame.
        assertEquals(new HashSet<>(Arrays.asList("§aon", "")), new HashSet<>(lines(packets, 0)));
        // pulse with pause=1 gives these four colour codes for red and nothing else.
        assertEquals(new HashSet<>(Arrays.asList("§0p", "§8p", "§4p", "§cp")), new HashSet<>(lines(packets, 1)));
        // With percent=50 over 'abcd', frames colour the first 0, 1 and 2 characters §a and the
        // rest §7, so the bar stops at half of four.
        assertEquals(new HashSet<>(Arrays.asList("§a§7abcd", "§aa§7bcd", "§aab§7cd")), new HashSet<>(lines(packets, 2)));
        // random picks among the listed colours, so only membership is checked.
        assertTrue(Arrays.asList("§1r", "§2r").containsAll(lines(packets, 3)), lines(packets, 3).toString());
        assertEquals("2.3", lines(packets, 4).get(0));
        // left pads 'ab' with spaces after it up to width 4; right pads before it.
        assertEquals("[ab  ]", lines(packets, 5).get(0));
        assertEquals("[  ab]", lines(packets, 6).get(0));
    }

    @Test
    void placeholdersAreFilledForEachPlayer() throws Exception {
        // names.yml is given priority 1 and matches everyone, so it is the board these players
        // see.
        Host.write(folder, "Scoreboard/names.yml", "setting:\n  priority: 1\n" + EVERYONE + "content:\n"
                + "  title: {interval: 100, frames: ['{player}']}\n"
                + "  display: {interval: 2, frames: ['{display}']}\n"
                + "  health: {interval: 2, frames: ['{health}']}\n"
                + "  papi: {interval: 2, frames: ['%player_name%']}\n"
                + "  event: {interval: 2, frames: ['{event.getEntity.getName}']}\n");
        // hits.yml sets an EVENT condition on entity damage keyed by getDamager; the hit below
        // raises that event for Eve, whose {event...} line then reads it.
        Host.write(folder, "Scoreboard/hits.yml", "criteria:\n  hit:\n    type: EVENT\n"
                + "    event: org.bukkit.event.entity.EntityDamageByEntityEvent\n    event-player: getDamager\n"
                + "content:\n  title: {interval: 100, frames: [Hit]}\n");
        Host host = new Host(folder);
        host.run("join Eve", "join Ned", "wait 2");

        List<String> packets = host.packets("Eve");
        // {player} and %player_name% both give Eve's name, and {health} her full health of 20.0.
        assertEquals(Arrays.asList("Eve"), titles(packets).subList(0, 1));
        assertEquals("Eve", lines(packets, 0).get(0));
        assertEquals("20.0", lines(packets, 1).get(0));
        assertEquals("Eve", lines(packets, 2).get(0));
        // Before any event is stored, the event placeholder becomes an empty string.
        assertEquals("", lines(packets, 3).get(0));
        host.run("hit Eve Ned", "wait 4");
        assertTrue(lines(host.packets("Eve"), 3).contains("Ned"));
        // The event is forgotten when its player leaves.
        host.run("quit Eve", "join Eve", "wait 4");
        assertEquals("", lines(host.packets("Eve"), 3).get(0));
    }

    @Test
    void groupsFollowPermissionWorldAndEventConditions() throws Exception {
        // Priorities rise from base 1 through vip 5 and nether 6 to hit 9; each step below meets
        // one more group's condition, and the highest matching group is the one shown.
        Host.write(folder, "Scoreboard/base.yml", "setting:\n  priority: 1\n" + EVERYONE + "content:\n  title: {frames: [BASE]}\n");
        // vip has only an assignment section, so its condition is read from there.
        Host.write(folder, "Scoreboard/vip.yml", "setting:\n  priority: 5\nassignment:\n  vip:\n    type: PERMISSION\n"
                + "    permission: kiteboard.vip\ncontent:\n  title: {frames: [VIP]}\n");
        Host.write(folder, "Scoreboard/nether.yml", "setting:\n  priority: 6\ncriteria:\n  nether:\n    type: WORLD\n"
                + "    world: world_nether\ncontent:\n  title: {frames: [NETHER]}\n");
        Host.write(folder, "Scoreboard/hit.yml", "setting:\n  priority: 9\ncriteria:\n  hit:\n    type: EVENT\n"
                + "    event: org.bukkit.event.entity.EntityDamageByEntityEvent\n    event-player: getDamager\n"
                + "    stay-seconds: 1\ncontent:\n  title: {frames: [HIT]}\n");
        Host host = new Host(folder);

        host.run("join Fay", "join Gus", "wait 2");
        assertEquals("BASE", last(titles(host.packets("Fay"))));
        host.run("perm Fay kiteboard.vip", "wait 12");
        assertEquals("VIP", last(titles(host.packets("Fay"))));
        host.run("tp Fay world_nether", "wait 12");
        assertEquals("NETHER", last(titles(host.packets("Fay"))));
        host.run("hit Fay Gus", "wait 12");
        assertEquals("HIT", last(titles(host.packets("Fay"))));
        host.run("wait 30");
        assertEquals("NETHER", last(titles(host.packets("Fay"))));
        // Gus got none of Fay's permission, world or hit, so base is still his board.
        assertEquals("BASE", last(titles(host.packets("Gus"))));
    }

    /**
     * The title now showing: the last one sent; the list must not be empty.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    @Test
    void aToggleIsSavedOnDisableAndReadOnTheNextBoard() throws Exception {
        Host host = new Host(folder);
        // Jo is made op to be allowed the toggle; stop disables the plugin, which writes the
        // toggle under Jo's UUID.
        host.run("join Jo", "op Jo", "Jo: /kiteboard toggle", "stop");
        assertTrue(host.read("database.yml").contains(Host.player("Jo").getUniqueId() + ":\n  toggle: false"));

        Host again = new Host(folder);
        again.run("join Jo", "wait 3");
        List<String> packets = again.packets("Jo");
        // With the toggle off no objective packet is sent, but the tab header and footer still
        // are.
        assertTrue(packets.stream().noneMatch(packet -> packet.contains("Objective")), packets.toString());
        assertTrue(packets.stream().anyMatch(packet -> packet.contains("HeaderFooter")));
    }

    @Test
    void quitStopsAndClearsTheDisplaysAndDropsTheBoard() throws Exception {
        Host host = new Host(folder);
        host.run("join Kim", "wait 2");
        // The join's packets are read here so the list taken after the quit starts with the quit's
        // own packets.
        host.packets("Kim");
        host.run("quit Kim", "wait 25");

        List<String> packets = host.packets("Kim");
        // Quitting sends the objective's removal (d=1) first and removes each line team (h=1); no
        // later packet creates or updates an objective (d=0, d=2) or sets a header or footer.
        assertEquals("Kim <- PacketPlayOutScoreboardObjective a=\"KiteBoard\" b=null c=null d=1", packets.get(0));
        for (int line = 0; line < 3; line++) {
            assertTrue(packets.contains("Kim <- PacketPlayOutScoreboardTeam a=\"KB" + line + "\" b=null c=null d=null e=null f=0 g=[] h=1 i=0"));
        }
        assertTrue(packets.stream().noneMatch(packet -> packet.contains("d=0") || packet.contains("d=2") || packet.contains("HeaderFooter")), packets.toString());
        assertTrue(Host.plugin().getPlayerBoardManager().getBoards().isEmpty());

        // Leaving while join_server waits out its show delay: it is never shown.
        host.run("join Kim", "wait 12", "quit Kim", "wait 25");
        assertFalse(titles(host.packets("Kim")).contains("§e§lWelcome!"));
    }

    @Test
    void disableClearsEveryBoardAndSavesTheDatabase() throws Exception {
        Host host = new Host(folder);
        host.run("join Lee", "wait 2");
        host.packets("Lee");
        host.run("stop");

        List<String> packets = host.packets("Lee");
        // Stopping removes the sidebar as a quit does, and saves the default toggle of true for a
        // player who never changed it.
        assertTrue(packets.contains("Lee <- PacketPlayOutScoreboardObjective a=\"KiteBoard\" b=null c=null d=1"));
        assertTrue(packets.contains("Lee <- PacketPlayOutScoreboardTeam a=\"KB0\" b=null c=null d=null e=null f=0 g=[] h=1 i=0"));
        assertTrue(host.read("database.yml").contains(Host.player("Lee").getUniqueId() + ":\n  toggle: true"));
    }
}
