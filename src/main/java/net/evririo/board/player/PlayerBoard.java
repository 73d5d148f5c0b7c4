package net.evririo.board.player;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.configuration.settings.GlobalSettings;
import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.display.BoardTask;
import net.evririo.board.display.BoardTaskFactory;
import net.evririo.board.scoreboard.Board;
import net.evririo.board.scoreboard.BoardType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Represents a player's scoreboard
 */
public final class PlayerBoard {

    /**
     * Owner of this scoreboard
     */
    private Player player;

    /**
     * The boards to be shown using this board
     */
    private Board board;

    private Board tabListBoard;

    /**
     * The task that is running for this board
     */
    private BoardTask scoreboardTask;

    /**
     * The delayed start of the scoreboard task, until its show delay has passed
     */
    private BukkitTask scoreboardStart;

    /**
     * The tab list task that is running
     */
    private BoardTask tabListTask;

    /**
     * The plugin which this scoreboard instance is tied to
     */
    private KiteBoardPlugin plugin;

    /**
     * If a custom {@link Board} has been set using {@link #setBoard(Board)}
     */
    private boolean boardOverridden;

    /**
     * If this board is shown to the player
     */
    private boolean enabled = true;

    /**
     * Create a new board instance
     *
     * @param player the player who owns this board
     * @param plugin this instance of the plugin
     */
    PlayerBoard(Player player, KiteBoardPlugin plugin) {
        this.player = player;

        this.plugin = plugin;

        // Every new board takes its saved toggle from the data store. removeAll in the manager
        // saves it back.
        plugin.getDataStore().loadToggle(this);
    }

    /**
     * Get the player whom this scoreboard is linked to
     *
     * @return the player who is using this board
     */
    public final Player getPlayer() {
        return player;
    }

    /**
     * Send a scoreboard to the player if they do not have one
     */
    public final void sendScoreboard() {

        // Are scoreboards disabled? (Global configuration setting)
        if(!GlobalSettings.ENABLE_SCOREBOARD) {
            return;
        }

        // Is this GUI under user control?
        if(!this.enabled) {
            return;
        }

        // A board set through setBoard is kept. Otherwise the board manager chooses the board
        // again on every send.
        if(!boardOverridden) {
            board = plugin.getBoardManager().getBestBoard(player, BoardType.SCOREBOARD);
        }

        // If the provider is null, simply ignore it
        if(board == null) {
            return;
        }

        // The task is built only after the board's show delay, in ticks. It reads the board field
        // at run time, not at scheduling, and scoreboardTask is assigned only then.
        scoreboardStart = new BukkitRunnable() {

            public final void run() {
                PlayerBoard.this.scoreboardTask = BoardTaskFactory.create(PlayerBoard.this.player, PlayerBoard.this.board, PlayerBoard.this.plugin);
                PlayerBoard.this.scoreboardTask.start(PlayerBoard.this.plugin);
            }
        }.runTaskLater(plugin, this.board.getShowDelay());
    }

    public final void cancelScoreboardTask() {
        // A start still waiting for its show delay is cancelled too. The fields are not cleared, so
        // repeated calls cancel the same tasks again.
        if(this.scoreboardStart != null) {
            this.scoreboardStart.cancel();
        }
        if(this.scoreboardTask != null) {
            this.scoreboardTask.cancel();
        }
    }

    /**
     * Send a tab list to the player if they do not have one
     */
    public final void sendTabList() {
        // If tab lists are disabled, simply ignore this request
        if(!GlobalSettings.ENABLE_TABLIST) {
            return;
        }

        tabListBoard = plugin.getBoardManager().getBestBoard(player, BoardType.TAB_LIST);

        // If board is null, ignore this request
        if(tabListBoard == null) {
            return;
        }

        // Starts immediately, with no show delay, unlike the scoreboard.
        tabListTask = BoardTaskFactory.create(player, tabListBoard, plugin);
        tabListTask.start(plugin);
    }

    public final void cancelTabListTask() {
        if(this.tabListTask != null) {
            this.tabListTask.cancel();
        }
    }

    /**
     * Moves the player onto a plugin scoreboard when they share the server's main scoreboard or
     * theirs has no objectives.
     */
    private void ensureBoardScoreboard() {
        Scoreboard sc = player.getScoreboard();

        if(sc == Bukkit.getScoreboardManager().getMainScoreboard()) { //if player uses scoreboard in main lobby
            ScoreboardLineProvider.getAdapter().setupScoreboard(player, "KiteBoard");
        } else if(sc.getObjectives().isEmpty()) { //if scoreboard is kaput
            ScoreboardLineProvider.getAdapter().setupScoreboard(player, "KiteBoard");
        }
    }

    /**
     * Refresh this user's scoreboard if an update for their assigned types is required
     */
    public final void refresh() {
        ensureBoardScoreboard();

        // Only a board that was already sent is checked again. The comparison is by reference, so
        // returning the same instance never restarts the task.
        if(board != null) {
            if(!boardOverridden) {
                Board nextBoard = plugin.getBoardManager().getBestBoard(player, BoardType.SCOREBOARD);
                if(nextBoard != board) {
                    cancelScoreboardTask();
                    sendScoreboard();
                }
            }
        }

        // Unlike the scoreboard, the tab list has no override and is always chosen again.
        if(tabListBoard != null) {
            Board nextTabBoard = plugin.getBoardManager().getBestBoard(player, BoardType.TAB_LIST);
            if(nextTabBoard != tabListBoard) {
                cancelTabListTask();
                sendTabList();
            }
        }
    }

    /**
     * Assign a new {@link Board} to this board and resend the scoreboard.
     *
     * @param board the new board to assign
     */
    public final void setBoard(Board board) {
        this.board = board;
        // The override survives refresh until clearCustomBoard is called.
        this.boardOverridden = true;
        cancelScoreboardTask();
        sendScoreboard();
    }

    /**
     * Stop using a previously set custom {@link Board}; the next send picks the board again
     */
    public final void clearCustomBoard() {
        // Does not resend anything. The board manager's board applies from the next refresh or
        // sendScoreboard.
        this.boardOverridden = false;
    }

    /**
     * Obtain the scoreboard type this board is currently using
     *
     * @return the scoreboard provider
     */
    private Board getBoard() {
        return board;
    }

    /**
     * Get the assigned tab list provider for this GUI
     *
     * @return the provider this instance is using
     */
    private Board getTabListBoard() {
        return tabListBoard;
    }

    /**
     * Get the instance of the main class which this GUI was created from
     *
     * @return the plugin which owns this board instance
     */
    private KiteBoardPlugin getPlugin() {
        return plugin;
    }

    /**
     * If this board instance is currently controlled by the user
     *
     * @return if this instance is enabled
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * If this board instance is currently controlled by the user
     *
     * @param enable whether or not to enable this board
     */
    public final void setEnabled(boolean enable) {

        // Skip execution if GUI is already the one the user wants
        if(this.enabled == enable) {
            return;
        }

        // Assign the user's preference
        enabled = enable;

        // Disabling cancels only the scoreboard task; the tab list task keeps running.
        if(enable) {
            sendScoreboard();
        } else {
            cancelScoreboardTask();
        }
    }
}
