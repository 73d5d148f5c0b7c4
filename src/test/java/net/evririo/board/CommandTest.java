/*
 * Each test boots a fresh plugin with Hal and Ivy joined and only Hal made op, then checks what
 * command inputs print: 'Name: /cmd' runs as that player, a bare '/cmd' runs from the console,
 * 'tab Name ...' asks for completions, and replies come back as '-> receiver: text'.
 */
package net.evririo.board;

import static net.evririo.board.Host.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

    @TempDir
    File folder;
    private Host host;

    @BeforeEach
    void boot() throws Exception {
        host = new Host(folder);
        host.run("join Hal", "join Ivy", "op Hal");
    }

    @Test
    void subcommandsAnswerAndAct() {
        // /board alone answers with the version and a pointer to help.
        assertEquals(Arrays.asList("-> Ivy: §d§lKite§e§lBoard §7v3.0", "-> Ivy: §7See §e/board help §7for available commands."),
                host.say("Ivy: /board"));
        List<String> help = host.say("/kiteboard help");
        assertEquals("-> CONSOLE: §d§lShowing command help §7(Page §e§l1 §7of §e§l1§7)", help.get(0));
        assertTrue(help.contains("-> CONSOLE: §7/kiteboard §eset §f<group> [player] §7- Change your current scoreboard group."));
        // One page: its heading plus eight command lines.
        assertEquals(9, help.size());
        assertTrue(host.say("/kiteboard about").contains("-> CONSOLE: §d§lKite§e§lBoard §7v3.0"));

        assertEquals(Arrays.asList("-> Hal: §7You're scoreboard group has been set to §ecombat_board."), host.say("Hal: /kiteboard set combat_board"));
        // The group change shows once a few ticks have passed.
        host.run("wait 3");
        assertTrue(titles(host.packets("Hal")).stream().anyMatch(title -> title.endsWith("§lCOMBAT")));
        assertEquals(Arrays.asList("-> Hal: §7You're scoreboard has been toggled §coff."), host.say("Hal: /kiteboard off"));
        assertEquals(Arrays.asList("-> Hal: §7You're scoreboard has been toggled §aon."), host.say("Hal: /kiteboard on"));
        assertEquals(Arrays.asList("-> Hal: §7You're scoreboard group has been reset."), host.say("Hal: /kiteboard reset"));
    }

    @Test
    void wrongUseIsAnswered() {
        // Without a group, set prints its usage.
        assertEquals(Arrays.asList("-> Ivy: §7Usage: §e/kiteboard set <group> [player] "), host.say("Ivy: /kiteboard set"));
        assertEquals(Arrays.asList("-> Ivy: §cYou do not have permission for this command."), host.say("Ivy: /kiteboard toggle"));
        // The unknown word is echoed along with the alias it was typed under.
        assertEquals(Arrays.asList("-> Ivy: §7Unknown sub-command §e/board §cnope", "-> Ivy: §7See §e/board help §7for available commands."),
                host.say("Ivy: /board nope"));
        // The console cannot toggle a board of its own.
        assertEquals(Arrays.asList("-> CONSOLE: §cYou must be a player to use this command."), host.say("/kiteboard toggle"));
        assertEquals(Arrays.asList("-> CONSOLE: §cPlease specify a valid player."), host.say("/kiteboard off Nobody"));
        // main_tab exists only as a tab-list group, and set does not accept it.
        assertEquals(Arrays.asList("-> CONSOLE: §cPlease specify a valid group."), host.say("/kiteboard set main_tab Ivy"));
    }

    @Test
    void otherPlayersAreNamedAndToldUnlessSilenced() {
        // Ivy may now use these commands on herself, but not on another player.
        host.run("perm Ivy kiteboard.toggle", "perm Ivy kiteboard.set", "perm Ivy kiteboard.reset");
        assertEquals(Arrays.asList("-> Ivy: §cYou do not have permission to toggle Hal's scoreboard."), host.say("Ivy: /kiteboard toggle Hal"));
        assertEquals(Arrays.asList("-> Ivy: §cYou do not have permission to turn Hal's scoreboard off."), host.say("Ivy: /kiteboard off Hal"));
        assertEquals(Arrays.asList("-> Ivy: §cYou do not have permission to change Hal's scoreboard group."), host.say("Ivy: /kiteboard set main_board Hal"));
        assertEquals(Arrays.asList("-> Ivy: §cYou do not have permission to reset Hal's scoreboard group."), host.say("Ivy: /kiteboard reset Hal"));

        // Acting on another player tells both sides; -s, as in the next two lines, leaves the
        // target uninformed.
        assertEquals(Arrays.asList("-> Hal: §7You have toggled §eIvy's§7 scoreboard §coff.", "-> Ivy: §7You're scoreboard has been toggled §coff."),
                host.say("Hal: /kiteboard toggle Ivy"));
        assertEquals(Arrays.asList("-> Hal: §7You have toggled §eIvy's§7 scoreboard §aon."), host.say("Hal: /kiteboard on Ivy -s"));
        assertEquals(Arrays.asList("-> Hal: §7You set §eIvy's§7 scoreboard group to §ejoin_server."), host.say("Hal: /kiteboard set join_server Ivy -s"));
    }

    @Test
    void tabCompletesSubcommandsGroupsAndPlayers() {
        assertEquals(Arrays.asList("tab Ivy: [set]"), host.say("tab Ivy /kiteboard s"));
        // Groups come back in no fixed order, so each answer is sorted before comparing.
        assertEquals(Arrays.asList("tab CONSOLE: [combat_board, join_server, main_board]"),
                host.say("tab console /kiteboard set ").stream().map(CommandTest::sortList).toList());
        assertEquals(Arrays.asList("tab Ivy: [Hal, Ivy]"), host.say("tab Ivy /kiteboard toggle "));
        assertEquals(Arrays.asList("tab Ivy: [Ivy]"), host.say("tab Ivy /kiteboard set main_board I"));
    }

    /**
     * Sorts the bracketed, comma-separated list at the end of a completion line, for instance 'tab
     * X: [b, a]' becomes 'tab X: [a, b]'.
     */
    private static String sortList(String line) {
        String[] items = line.substring(line.indexOf('[') + 1, line.length() - 1).split(", ");
        Arrays.sort(items);
        return line.substring(0, line.indexOf('[')) + Arrays.toString(items);
    }

    @Test
    void reloadRunsEveryStepAndShowsEditedGroupsWithoutARejoin() throws Exception {
        // Hal turns his board off before reload, to check the toggle outlives it; the group file
        // is then edited on disk and both players' pending packets are read away.
        host.run("wait 2", "Hal: /kiteboard off");
        Host.write(folder, "Scoreboard/main_board.yml", host.read("Scoreboard/main_board.yml").replace("&d&lKite&e&lBoard", "&aEdited"));
        host.packets("Ivy");
        host.packets("Hal");

        List<String> said = host.say("/kiteboard reload");
        // The nine step messages in their order; keeping only lines starting with '-> ' leaves out
        // log lines such as the ones checked next.
        assertEquals(Arrays.asList("-> CONSOLE: §dPerforming reload...", "-> CONSOLE: §eCleaning user data...",
                "-> CONSOLE: §eReloading main configuration files...", "-> CONSOLE: §eReloading scoreboard and tablist groups...",
                "-> CONSOLE: §eReloading group assigning task...", "-> CONSOLE: §eReloading player database...",
                "-> CONSOLE: §eReloading placeholder hooks...", "-> CONSOLE: §eReloading event triggers...",
                "-> CONSOLE: §eReloading user manager..."), said.stream().filter(line -> line.startsWith("-> ")).limit(9).toList());
        assertTrue(said.contains("[INFO] [KiteBoard] Loading scoreboard group main_board.yml."));
        assertTrue(said.contains("[INFO] [KiteBoard] Registering placeholder hook Player Placeholders."));
        assertTrue(said.contains("[INFO] [KiteBoard] Registered event PlayerJoinEvent trigger for group join_server."));
        assertTrue(said.get(said.size() - 1).startsWith("-> CONSOLE: §dReload completed in"));

        host.run("wait 25");
        // After reload Ivy sees the edited title without rejoining, while Hal, still toggled off,
        // gets no title.
        assertTrue(titles(host.packets("Ivy")).contains("§aEdited"));
        assertTrue(titles(host.packets("Hal")).isEmpty());
    }
}
