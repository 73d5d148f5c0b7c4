/*
 * Holds the loaded boards and chooses which one a player sees for each board type, and keeps a
 * single repeating refresh task. Boards are matched by name and type, filtered by their criteria,
 * and the visible board with the highest priority wins.
 */
package net.evririo.board.scoreboard;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.evririo.board.KiteBoardPlugin;

import org.bukkit.entity.Player;

public final class BoardManager {
    /**
     * A hash set, so its iteration order is not fixed, and with it which of two boards of equal
     * priority wins.
     */
    private Set<Board> boards = new HashSet<>();
    private BoardRefreshTask task;
    private KiteBoardPlugin plugin;

    public BoardManager(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancels any running task before scheduling a new one, so repeated calls never leave two
     * refreshers; the new task runs off the main thread, first after 10 ticks and then every 10
     * ticks.
     */
    public final void restartTask() {
        if(task != null) task.cancel();
        task = new BoardRefreshTask(plugin);
        task.runTaskTimerAsynchronously(plugin, 10, 10);
    }

    public final Optional<Board> findBoard(String id, BoardType type) {
        return boards.stream().filter(board -> board.getName().equals(id)).filter(board -> board.getType() == type).findFirst();
    }

    public final Collection<Board> getBoardsOfType(BoardType boardType) {
        return boards.stream().filter(board -> board.getType() == boardType).collect(Collectors.toSet());
    }

    private Collection<Board> getVisibleBoards(Player player, BoardType type) {
        return boards.stream().filter(board -> board.getType() == type).filter(board -> board.getCriteria().matchesAny(board, player)).collect(Collectors.toSet());
    }

    /**
     * Returns null when no board of the type is visible; on equal priority the first board met
     * keeps the slot, since only a strictly higher priority replaces it.
     */
    public final Board getBestBoard(Player player, BoardType type) {
        Board best = null;
        for(Board board : getVisibleBoards(player, type)) {
            if(best == null || board.getPriority() > best.getPriority()) {
                best = board;
            }
        }
        return best;
    }

    /**
     * Returns the live set, so whatever a caller adds to it is searched by this manager.
     */
    public final Collection<Board> getBoards() {
        return this.boards;
    }

    public final void clearBoards() {
        boards.clear();
    }

}
