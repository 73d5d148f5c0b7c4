/*
 * Ordered, growable list of animated lines; addLine appends and getLines returns the live list
 * itself.
 */
package net.evririo.board.scoreboard.content;

import java.util.ArrayList;
import java.util.List;

public final class TextLines {

    private List<AnimatedText> lines = new ArrayList<>();

    public final List<AnimatedText> getLines() {
        return lines;
    }

    public final void addLine(AnimatedText text) {
        lines.add(text);
    }

}
