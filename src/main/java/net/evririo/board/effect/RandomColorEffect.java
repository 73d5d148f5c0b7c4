/*
 * Prefixes the text with one entry picked at random from the comma-separated "colors" list and
 * returns it as a single frame. A new pick is made on every call.
 */
package net.evririo.board.effect;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.evririo.board.tag.Placeholder;
import net.evririo.board.tag.ReplacementSource;

/**
 * A {@link Placeholder} that adds a random color to the start of text.
 *
 */
public final class RandomColorEffect implements Placeholder, ReplacementSource {

    /**
     * One static generator is shared by every call to replace.
     */
    private static Random random = new Random();

    private static final Replacements defaultOptions = new Replacements()
            .with("colors", "\u00a7c,\u00a7e,\u00a76,\u00a7a,\u00a79,\u00a71,\u00a7d");

    @Override
    public final String getName() {
        return "random";
    }

    @Override
    public final int getType() {
        return Type.STATIC;
    }

    @Override
    public final Replacements getReplacements() {
        return defaultOptions;
    }

    @Override
    public final List<String> replace(String text, Replacements replacements) {
        // Entries are split on commas with no trimming, so any spaces around them stay part of the
        // chosen prefix.
        String[] colours = replacements.get("colors").split(",");

        String colour = colours[random.nextInt(colours.length)];

        return Collections.singletonList(colour + text);
    }
}
