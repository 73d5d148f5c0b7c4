package net.evririo.board.listener;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.placeholder.providers.events.EventPlaceholderHook;
import net.evririo.board.player.PlayerBoard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class PlayerListener implements Listener {

    private KiteBoardPlugin plugin;

    public PlayerListener(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Look up the joining player's board and send both the scoreboard and the tab list at once.
     */
    @EventHandler
    private void onPlayerJoin(PlayerJoinEvent e) {
        PlayerBoard playerBoard = plugin.getPlayerBoardManager().getOrCreate(e.getPlayer());

        playerBoard.sendScoreboard();
        playerBoard.sendTabList();
    }

    /**
     * The board's scoreboard and tab list tasks are cancelled while the manager still holds the
     * board, and only then is it removed, with the player's stored event.
     */
    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent e) {
        PlayerBoard playerBoard = plugin.getPlayerBoardManager().getOrCreate(e.getPlayer());

        playerBoard.cancelScoreboardTask();
        playerBoard.cancelTabListTask();
        plugin.getPlayerBoardManager().remove(e.getPlayer());
        EventPlaceholderHook.removeEvent(e.getPlayer());
    }

}
