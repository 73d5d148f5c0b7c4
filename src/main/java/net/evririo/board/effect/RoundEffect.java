/*
 * Rounds numeric text. It parses the text as a double and formats it with the DecimalFormat
 * pattern from "format", using the RoundingMode named by "mode", then returns one frame.
 */
package net.evririo.board.effect;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import net.evririo.board.tag.Placeholder;
import net.evririo.board.tag.ReplacementSource;

/**
 * A {@link Placeholder} that rounds numbers. This uses {@link DecimalFormat} to implement rounding.
 *
 */
public final class RoundEffect implements Placeholder, ReplacementSource {

    private static final Replacements defaultOptions =
            new Replacements().with("format", "#.##").with("mode", "HALF_EVEN");

    @Override
    public final String getName() {
        return "round";
    }

    @Override
    public final int getType() {
        return Type.DYNAMIC;
    }

    @Override
    public final List<String> replace(String text, Replacements replacements) {
        try {
            double value = Double.parseDouble(text);
            DecimalFormat format = new DecimalFormat(replacements.get("format"));
            // mode must be an exact RoundingMode constant name. For example, "2.5" with pattern
            // "#" gives "2" under HALF_EVEN and "3" under HALF_UP.
            format.setRoundingMode(RoundingMode.valueOf(replacements.get("mode")));
            return Collections.singletonList(format.format(value));
        } catch (NumberFormatException e) {
            // Text that does not parse as a number becomes "0".
            return Collections.singletonList("0");
        }
    }

    @Override
    public final Replacements getReplacements() {
        return defaultOptions;
    }
}
