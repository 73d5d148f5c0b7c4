package net.evririo.board.display.text;

import java.util.List;

import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.display.BoardTask;
import net.evririo.board.display.BoardTaskFactory;

import org.bukkit.entity.Player;

/**
 * A composition of multiple text lines. Primarily used
 * for updating both the header and footer of a player's
 * tab list.
 */
public final class MultiLineBoard extends BoardTask {

	/**
	 * List of lines that make up this composition. The
	 * footer of the tab menu.
	 */
	private List<BoardTaskFactory> footerLines;

	/**
	 * Constructs a new multi-line composition.
	 *
	 * @param player the player that this composition will be updating
	 * @param header the header lines of this composition
	 * @param footerLines the footer lines of this composition
	 */
	public MultiLineBoard(Player player, List<BoardTaskFactory> header, List<BoardTaskFactory> footerLines) {
		super(player, header);
		this.footerLines = footerLines;
	}

	/**
	 * Updates the header and footer of this composition.
	 */
	@Override
	public final void run() {
		// The header lines are handled by BoardTask; only the footer lines are updated below.
		super.run();

		// Update footer
		for (BoardTaskFactory task : this.footerLines) {
			if (task.isReady()) {
				task.update();
			}
		}

		StringBuilder header = new StringBuilder();
		StringBuilder footer = new StringBuilder();

		int i = 1;

		// Every display must be a TextLine, or the cast throws ClassCastException.
		for (BoardTaskFactory factory : this.getLines()) {
			header.append(((TextLine) factory.getDisplay()).getText());

			if (i < this.getLines().size()) {
				// The separator goes between lines only, and §r resets formatting so one line's
				// colors don't spill into the next. An empty list yields "".
				header.append("\n§r");
			}

			i++;
		}

		i = 1;

		for (BoardTaskFactory factory : this.footerLines) {
			footer.append(((TextLine) factory.getDisplay()).getText());

			if (i < this.footerLines.size()) {
				footer.append("\n§r");
			}

			i++;
		}

		ScoreboardLineProvider.getAdapter().sendTabHeaderFooter(this.getPlayer(), header.toString(),
				footer.toString());
	}

	/**
	 * Returns the period between updates for this composition.
	 * The longest delay from each line is chosen to be the
	 * maximum composed period.
	 *
	 * @return the period between updates for this composition
	 */
	@Override
	public final int getPeriod() {
		// The result is the largest of the header period and every footer line's interval.
		int period = super.getPeriod();

		for (BoardTaskFactory task : this.footerLines) {
			period = Math.max(task.getInterval(), period);
		}

		return period;
	}

	/**
	 * Cancels all display updates for all lines in this
	 * composition.
	 */
	@Override
	public final void cancel() {
		super.cancel();
		// Footer displays are cleared after the header cancel runs.
		this.footerLines.forEach(factory -> factory.getDisplay().clear());
	}
}
