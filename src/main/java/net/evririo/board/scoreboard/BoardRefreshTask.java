/*
 * Repeating job that asks every player board held by the plugin's player board manager to refresh;
 * BoardManager.restartTask creates it and schedules it asynchronously.
 */
package net.evririo.board.scoreboard;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.player.PlayerBoard;

import org.bukkit.scheduler.BukkitRunnable;

public final class BoardRefreshTask extends BukkitRunnable {

    private KiteBoardPlugin plugin;

    BoardRefreshTask(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        for(PlayerBoard board : plugin.getPlayerBoardManager().getBoards()) {
            board.refresh();
        }
    }
}
