package net.evririo.board.player;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.evririo.board.KiteBoardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Represents a scoreboard manager for the server
 */
public final class PlayerBoardManager {

    /**
     * The owner of this board
     */
    private KiteBoardPlugin plugin;

    /**
     * All active scoreboards handled by this instance
     */
    private Map<UUID, PlayerBoard> boards;

    /**
     * Create a new board manager instance
     *
     * @param plugin the plugin to assign to the instance
     */
    public PlayerBoardManager(KiteBoardPlugin plugin) {
        this.boards = new HashMap<>();
        this.plugin = plugin;
    }

    /**
     * Cancel the tasks of all managed boards and save their toggle to the data store.
     */
    public final void removeAll() {
        // Tasks are cancelled and toggles saved to the data store, but entries stay in the map.
        for(PlayerBoard board : getBoards()) {
            board.cancelTabListTask();
            board.cancelScoreboardTask();
            plugin.getDataStore().saveToggle(board);
        }
    }

    /**
     * Send the tab list and scoreboard to every player who is currently online.
     */
    public final void refreshAll() {
        // Players without a board get one created here.
        for(Player player : Bukkit.getOnlinePlayers()) {
            PlayerBoard board = getOrCreate(player);

            board.sendTabList();
            board.sendScoreboard();
        }
    }

    /**
     * Drop every board and give each online player a new one, which takes their saved toggle and
     * the groups loaded now.
     */
    public final void clearBoards() {
        boards.clear();
        refreshAll();
    }

    /**
     * Obtain a board instance that the user can use
     *
     * @param player the player who will be using this scoreboard
     * @return the scoreboard board
     */
    public final PlayerBoard getOrCreate(Player player) {
        // Boards are keyed by UUID, so one player has one board. The stored board keeps the Player
        // it was created with.
        if(!boards.containsKey(player.getUniqueId())) {
            boards.put(player.getUniqueId(), new PlayerBoard(player, plugin));
        }

        return boards.get(player.getUniqueId());
    }

    public final void remove(Player p) {
        // Only drops the map entry. It neither cancels tasks nor saves the toggle to the data store.
        boards.remove(p.getUniqueId());
    }

    /**
     * Get the collection of boards that the manager is controlling
     *
     * @return the managed boards
     */
    public final Collection<PlayerBoard> getBoards() {
        // This is a live view of the map's values, not a copy.
        return boards.values();
    }
}
