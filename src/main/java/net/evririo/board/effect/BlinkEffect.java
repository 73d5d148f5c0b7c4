/*
 * Blink placeholder: replace ignores its replacements and returns two frames, the unchanged text
 * followed by an empty string, so the text alternates with a blank.
 */
package net.evririo.board.effect;

import java.util.Arrays;
import java.util.List;

import net.evririo.board.tag.Placeholder;

/**
 * A {@link Placeholder} that causes text to blink.
 *
 */
public final class BlinkEffect implements Placeholder {

    @Override
    public final String getName() {
        return "blink";
    }

    @Override
    public final List<String> replace(String text, Replacements replacements) {
        return Arrays.asList(text, "");
    }

    @Override
    public final int getType() {
        return Type.STATIC;
    }
}
