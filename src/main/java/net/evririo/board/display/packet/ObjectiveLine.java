package net.evririo.board.display.packet;

import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.display.BoardDisplay;

import org.bukkit.entity.Player;

/**
 * Displays text as the display name of the "KiteBoard"
 * objective shown to a single player.
 */
public final class ObjectiveLine implements BoardDisplay {

	/**
	 * The player that this objective is being displayed
	 * to.
	 */
	private Player player;

	/**
	 * Constructs a new objective line.
	 * @param player the player that the objective will be shown to
	 */
	public ObjectiveLine(Player player) {
		this.player = player;
		// Mode 0 creates the "KiteBoard" objective, which TeamLine also uses for its line scores,
		// so this must reach the player before any line score is sent.
		ScoreboardLineProvider.getAdapter().sendObjective(
				player,
				"KiteBoard",
				(byte) 0,
				"KiteBoard"
		);
		// Puts the objective in the sidebar slot, so the player sees it.
		ScoreboardLineProvider.getAdapter().sendDisplayObjective(player, "KiteBoard");
	}

	/**
	 * Updates the text that is currently being displayed
	 * as the objective's display name.
	 *
	 * @param text the new text to be displayed
	 */
	@Override
	public final void setText(String text) {
		// Mode 2 only renames the objective that the constructor created; the objective name has
		// to stay "KiteBoard".
		ScoreboardLineProvider.getAdapter().sendObjective(
				this.player,
				"KiteBoard",
				(byte) 2,
				text
		);
	}

	/**
	 * Removes the objective from the player's scoreboard.
	 */
	@Override
	public final void clear() {
		// Mode 1 removes the objective, so no display name is passed.
		ScoreboardLineProvider.getAdapter().sendObjective(
				this.player,
				"KiteBoard",
				(byte) 1,
				null
		);
	}
}
