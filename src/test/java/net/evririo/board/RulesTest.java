/*
 * Tests single parts directly rather than through packets: text parsing, group conditions and
 * choice, event conditions, event placeholders and tags. Each test boots a fresh Host with Pia and
 * Rex joined, so conditions and placeholders have real players to read.
 */
package net.evririo.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import net.evririo.board.condition.ConditionRegistry;
import net.evririo.board.condition.impl.CooldownCondition;
import net.evririo.board.placeholder.providers.events.EventPlaceholderHook;
import net.evririo.board.scoreboard.BoardManager;
import net.evririo.board.scoreboard.BoardType;
import net.evririo.board.scoreboard.boards.ScoreboardBoard;
import net.evririo.board.scoreboard.content.AnimatedText;
import net.evririo.board.tag.PlaceholderManager;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {

    @TempDir
    File folder;
    private Host host;
    private Player pia;
    private Player rex;

    @BeforeEach
    void boot() throws Exception {
        host = new Host(folder).run("join Pia", "join Rex");
        pia = Host.player("Pia");
        rex = Host.player("Rex");
    }

    @Test
    void simpleTextTakesAnOptionalInterval() {
        // A leading whole number before '|' sets the interval and is dropped; without one the
        // interval is 100 and the text stays whole, so 'a|b' is one frame and '5|x|y' splits only
        // at the first '|'.
        assertText(20, "Hello", AnimatedText.fromString("20|Hello"));
        assertText(100, "Hello", AnimatedText.fromString("Hello"));
        assertText(100, "a|b", AnimatedText.fromString("a|b"));
        assertText(5, "x|y", AnimatedText.fromString("5|x|y"));
    }

    private static void assertText(int interval, String text, AnimatedText animated) {
        assertEquals(interval, animated.getInterval());
        assertEquals(Collections.singletonList(text), animated.getFrames());
    }

    @Test
    void groupConditionsAreReadAndTheHighestVisiblePriorityWins() throws Exception {
        // Boards are added by hand to a manager built without the plugin. For Pia: hidden (9)
        // needs kiteboard.staff, none (8) has no condition and so never matches, world (7) matches
        // her world and wins; after her teleport low (3) wins.
        BoardManager boards = new BoardManager(null);
        // criteria is read instead of assignment; unknown types and entries that are not sections add nothing
        ScoreboardBoard hidden = board(boards, "hidden", "setting: {priority: 9}\nassignment:\n  all: {type: PERMISSION, default: true}\n"
                + "criteria:\n  staff: {type: PERMISSION, permission: kiteboard.staff}\n");
        ScoreboardBoard world = board(boards, "world", "setting: {priority: 7}\ncriteria:\n  odd: {type: GROUP}\n  text: x\n"
                + "  here: {type: WORLD, world: world}\n");
        ScoreboardBoard low = board(boards, "low", "setting: {priority: 3}\nassignment:\n  all: {type: PERMISSION, default: true}\n");
        ScoreboardBoard none = board(boards, "none", "setting: {priority: 8}\ncriteria:\n  odd: {type: GROUP}\n");

        assertSame(world, boards.getBestBoard(pia, BoardType.SCOREBOARD));
        // world keeps one of its three entries: GROUP is unknown and text is not a section.
        assertEquals(Arrays.asList(1, 1, 1, 0), Arrays.asList(hidden.getCriteria().getConditions().size(),
                world.getCriteria().getConditions().size(), low.getCriteria().getConditions().size(), none.getCriteria().getConditions().size()));
        host.run("tp Pia world_nether");
        assertSame(low, boards.getBestBoard(pia, BoardType.SCOREBOARD));
        // No tab-list board was added, so there is no best one.
        assertEquals(null, boards.getBestBoard(pia, BoardType.TAB_LIST));
    }

    /**
     * Writes the file at the root of the plugin folder and loads it straight into a
     * ScoreboardBoard, leaving the group folders out.
     */
    private ScoreboardBoard board(BoardManager boards, String name, String yaml) throws Exception {
        Host.write(folder, name + ".yml", yaml + "content:\n  title: {frames: [" + name + "]}\n");
        ScoreboardBoard board = new ScoreboardBoard(name, YamlConfiguration.loadConfiguration(new File(folder, "plugins/KiteBoard/" + name + ".yml")));
        board.load();
        boards.getBoards().add(board);
        return board;
    }

    @Test
    void anEventConditionPassesForItsPlayerUntilItRunsOut() throws Exception {
        ConditionRegistry registry = new ConditionRegistry();
        // Passes for a player for one second after a join event whose getPlayer is that player.
        registry.addCondition(new CooldownCondition("org.bukkit.event.player.PlayerJoinEvent", "getPlayer", 1));

        // Another event type leaves the condition unmet.
        registry.triggerEvent("org.bukkit.event.player.PlayerQuitEvent", pia);
        assertFalse(registry.matchesAny(null, pia));
        registry.triggerEvent("org.bukkit.event.player.PlayerJoinEvent", pia);
        assertTrue(registry.matchesAny(null, pia));
        assertFalse(registry.matchesAny(null, rex));
        // Just over the one second, so the condition has run out.
        Thread.sleep(1050);
        assertFalse(registry.matchesAny(null, pia));
    }

    @Test
    void eventPlaceholdersFollowTheirMethodChain() {
        EventPlaceholderHook hook = new EventPlaceholderHook();
        // With no event stored for Rex the placeholder gives an empty string.
        assertEquals("hit ", hook.replacePlaceholders("hit {event.getEntity.getName}", rex));

        EventPlaceholderHook.storeEvent(rex, new EntityDamageByEntityEvent(rex, pia));
        // Every occurrence in the text is filled; getDamager.getHealth gives Rex's health, and an
        // unknown method gives an empty string.
        assertEquals("hit Pia, Pia", hook.replacePlaceholders("hit {event.getEntity.getName}, {event.getEntity.getName}", rex));
        assertEquals("20.0", hook.replacePlaceholders("{event.getDamager.getHealth}", rex));
        assertEquals("[]", hook.replacePlaceholders("[{event.getEntity.getNothing}]", rex));
    }

    @Test
    void tagsExpandWithTheirArguments() {
        PlaceholderManager tags = Host.plugin().getPlaceholderManager();

        // The opening tag matches in any case; blink turns its line into two lines, one per frame,
        // and an unknown tag is left as written.
        assertEquals(Arrays.asList("A x B", "A  B", "<nope>y</nope>"), tags.replaceAll(Arrays.asList("A <BLINK>x</blink> B", "<nope>y</nope>"), pia));
        // Keys a tag does not declare, and words without '=', are dropped; its defaults stay.
        assertEquals(Arrays.asList("ab    ", "ab" + String.format("%30s", "")), tags.replaceAll(Arrays.asList("<left width=6 colour=red bold>ab</left>",
                "<left colour=red>ab</left>"), pia));
        // A tag that yields no frame drops its line.
        assertEquals(Arrays.asList("a", "b"), tags.replaceAll(Arrays.asList("a", "<pulse color=purple>x</pulse>", "b"), pia));
        // Only a dynamic tag's content gets the text placeholders first.
        assertEquals(Arrays.asList("20"), tags.replaceAll(Arrays.asList("<round format=#>{health}</round>"), pia));
        // round counts as dynamic; blink does not.
        assertTrue(tags.hasDynamicPlaceholder(Arrays.asList("a", "<round format=#>{health}</round>")));
        assertFalse(tags.hasDynamicPlaceholder(Arrays.asList("<blink>{player}</blink>")));
    }
}
