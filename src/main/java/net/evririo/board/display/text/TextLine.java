package net.evririo.board.display.text;

import net.evririo.board.display.BoardDisplay;

/**
 * Represents a text line. Caches the text set on it.
 */
public final class TextLine implements BoardDisplay {

	/**
	 * The cached text of this line.
	 */
	private String text = "";

	/**
	 * Sets the cached text content of this line, performs
	 * no other actions with the text provided.
	 *
	 * @param text the text to be set
	 */
	@Override
	public final void setText(String text) {
		// Nothing is sent here; MultiLineBoard reads this value when it builds the tab header and
		// footer.
		this.text = text;
	}

	/**
	 * Performs no action! Text lines have no immediate
	 * data of which needs to be cleared.
	 */
	@Override
	public final void clear() {}

	/**
	 * Returns the current message set.
	 *
	 * @return the current message set
	 */
	public final String getText() {
		// This is "" until setText is first called.
		return text;
	}
}
