/*
 * Turns a board definition into the per-player task that renders it. Tab-list boards become a
 * MultiLineBoard with separate header and footer line updaters, each drawing through its own
 * TextLine. Every other type is treated as a scoreboard, whose title and body lines each get an
 * updater feeding the matching display, and each updater wraps one AnimatedText.
 */
package net.evririo.board.display;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.tag.PlayerScoreboard;
import net.evririo.board.display.packet.TeamLine;
import net.evririo.board.display.text.MultiLineBoard;
import net.evririo.board.display.text.TextLine;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardType;
import net.evririo.board.scoreboard.boards.ScoreboardBoard;
import net.evririo.board.scoreboard.boards.TabListBoard;
import net.evririo.board.scoreboard.content.AnimatedText;

import org.bukkit.entity.Player;

public final class BoardTaskCreator {

    public static BoardTask create(Player player, Board board, KiteBoardPlugin plugin) {
        // A null board yields a null task, so the result must be checked before it is started.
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
            // Any type other than TAB_LIST is cast to ScoreboardBoard, so a board whose type and
            // class disagree throws ClassCastException here.
            return createScoreboard(player, (ScoreboardBoard) board, plugin);
        }
    }

    /**
     * The title updater draws through a PlayerScoreboard built for the player, so that object
     * receives the animated title text.
     */
    private static BoardTask createScoreboard(Player player, ScoreboardBoard board, KiteBoardPlugin plugin) {
        List<BoardTaskFactory> lines = new ArrayList<>();

        //Create the provider and display line.
        PlayerScoreboard provider = new PlayerScoreboard(player);

        //Create the board task factory for the scoreboard title.
        lines.add(new BoardTaskFactory(provider, board.getTitle(), player, plugin));

        //Create a count and size count variable.
        int index = 0;
        // index counts up from 0 while size counts down from the line count, so with 3 lines the
        // TeamLines get (0, 3), (1, 2) and (2, 1).
        int size = board.getLines().getLines().size();

        //Loop through all the board lines.
        for(AnimatedText line : board.getLines().getLines()) {
            //Create the team line display.
            TeamLine display = new TeamLine(player, index, size);

            //Create the factory and add it to the list.
            lines.add(new BoardTaskFactory(display, line, player, plugin));

            //Increment the count and decrement the size count.
            index++;
            size--;
        }

        // The scoreboard is set up under a name made from KB- and the current time in milliseconds
        // before the BoardTask is built, because that constructor renders every line at once.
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
