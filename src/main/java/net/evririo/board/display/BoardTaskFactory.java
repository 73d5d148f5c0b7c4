/*
 * Drives one animated line for one player: it holds the configured frames, the
 * placeholder-resolved lines drawn from them and a display. Each update advances to the next line,
 * colors it, applies placeholder hooks and hands the result to the display, while BoardTask polls
 * isReady to decide when update runs. The static create methods build the full set of updaters for
 * a board the same way BoardTaskCreator does, except that the scoreboard title goes through an
 * ObjectiveLine.
 */
package net.evririo.board.display;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.display.packet.ObjectiveLine;
import net.evririo.board.display.packet.TeamLine;
import net.evririo.board.display.text.MultiLineBoard;
import net.evririo.board.display.text.TextLine;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardType;
import net.evririo.board.scoreboard.boards.ScoreboardBoard;
import net.evririo.board.scoreboard.boards.TabListBoard;
import net.evririo.board.scoreboard.content.AnimatedText;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BoardTaskFactory {

    /**
     * Resolved copy of frames that update indexes into; frames stays as configured so it can be
     * resolved again.
     */
    private List<String> lines;
    private List<String> frames;
    private KiteBoardPlugin plugin;
    private int interval;
    private BoardDisplay display;
    private Player player;
    /**
     * Starts at 0, so isReady is true on the first check.
     */
    private long lastUpdate;
    // Starts before frame 0, so the first update shows frame 0.
    private int frameIndex = -1;
    /**
     * Checked once on the raw frames; when false, lines is never rebuilt after construction.
     */
    private boolean hasPlaceholders;

    /**
     * Placeholders are resolved here so the first update has lines to show. The resolved lines must
     * be non-empty, since update reads lines.get(frameIndex).
     */
    BoardTaskFactory(BoardDisplay display, AnimatedText text, Player player, KiteBoardPlugin plugin) {
        this.plugin = plugin;
        this.player = player;
        this.display = display;
        this.frames = text.getFrames();
        this.interval = text.getInterval();
        this.hasPlaceholders = plugin.getPlaceholderManager().hasDynamicPlaceholder(frames);
        this.lines = plugin.getPlaceholderManager().replaceAll(frames, player);
    }

    public final boolean isReady() {
        // interval is scaled by 50 ms, one server tick, and 5 ms of slack lets a timer that fires
        // slightly early still count, so an interval of 20 is ready after 995 ms.
        return (System.currentTimeMillis() - lastUpdate >= (interval * 50) - 5);
    }

    public final void update() {
        // The timestamp is taken before the text is built, so time spent resolving placeholders
        // counts toward the next interval.
        lastUpdate = System.currentTimeMillis();
        // Wrapping to frame 0 is the only point where placeholders are re-resolved, so their
        // values refresh once per full cycle of the resolved lines, which the tags may have expanded.
        if (frameIndex == lines.size() - 1) {
            // With three resolved lines the index goes from -1 to 0, 1 and 2, and at 2 it equals
            // size - 1 and wraps here.
            frameIndex = 0;
            if (hasPlaceholders) {
                lines = plugin.getPlaceholderManager().replaceAll(frames, player);
            }
        } else {
            frameIndex++;
        }
        // Color codes are translated before the hooks run, so an & inside a value that a hook
        // inserts stays as written.
        String colored = ChatColor.translateAlternateColorCodes('&', lines.get(frameIndex));
        String formatted = plugin.getPlaceholderHooks().replacePlaceholders(colored, player);
        display.setText(formatted);
    }


    public final BoardDisplay getDisplay() {
        return display;
    }

    public final int getInterval() {
        return interval;
    }

    /**
     * Leaves every field at its default, with null lists, plugin, player and display.
     */
    public BoardTaskFactory() {}

    public static BoardTask create(Player player, Board board, KiteBoardPlugin plugin) {
        if(board == null) return null;

        if(board.getType() == BoardType.TAB_LIST) {
            TabListBoard tab = (TabListBoard) board;

            List<BoardTaskFactory> lines = new ArrayList<>();
            List<BoardTaskFactory> footer = new ArrayList<>();

            for (AnimatedText line : tab.getHeader().getLines()) {
                lines.add(new BoardTaskFactory(new TextLine(), line, player, plugin));
            }

            for (AnimatedText line : tab.getFooter().getLines()) {
                footer.add(new BoardTaskFactory(new TextLine(), line, player, plugin));
            }

            return new MultiLineBoard(player, lines, footer);
        } else {
            return createScoreboard(player, (ScoreboardBoard) board, plugin);
        }
    }

    private static BoardTask createScoreboard(Player player, ScoreboardBoard board, KiteBoardPlugin plugin) {
        List<BoardTaskFactory> lines = new ArrayList<>();

        ObjectiveLine title = new ObjectiveLine(player);
        lines.add(new BoardTaskFactory(title, board.getTitle(), player, plugin));

        int index = 0;
        int size = board.getLines().getLines().size();

        for(AnimatedText line : board.getLines().getLines()) {
            TeamLine display = new TeamLine(player, index, size);
            lines.add(new BoardTaskFactory(display, line, player, plugin));
            index++;
            size--;
        }

        // As in BoardTaskCreator, setup comes before the BoardTask constructor renders every line.
        ScoreboardLineProvider.getAdapter().setupScoreboard(player, "KB-" + System.currentTimeMillis());
        return new BoardTask(player, lines);
    }

    private static BoardTask createTabList(Player player, TabListBoard board, KiteBoardPlugin plugin) {
        List<BoardTaskFactory> lines = new ArrayList<>();
        List<BoardTaskFactory> footer = new ArrayList<>();

        for (AnimatedText line : board.getHeader().getLines()) {
            lines.add(new BoardTaskFactory(new TextLine(), line, player, plugin));
        }

        for (AnimatedText line : board.getFooter().getLines()) {
            footer.add(new BoardTaskFactory(new TextLine(), line, player, plugin));
        }

        return new MultiLineBoard(player, lines, footer);
    }
}
