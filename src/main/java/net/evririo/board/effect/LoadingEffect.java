/*
 * Builds loading-bar frames. Each frame splits the text at a growing index: the part before it
 * gets the "complete" prefix and the rest gets the "remaining" prefix. The fill level comes from
 * "percent", or from value/max.
 */
package net.evririo.board.effect;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.tag.Placeholder;
import net.evririo.board.tag.ReplacementSource;

/**
 * A {@link Placeholder} that acts like a loading bar.
 *
 */
public final class LoadingEffect implements Placeholder, ReplacementSource {

    private static final Replacements defaultOptions = new Replacements().with("complete", "\u00a7a")
            .with("remaining", "\u00a77").with("percent", 100).with("max", -1)
            .with("value", -1);

    @Override
    public final String getName() {
        return "loading";
    }

    @Override
    public final int getType() {
        return Type.DYNAMIC;
    }

    @Override
    public final Replacements getReplacements() {
        return defaultOptions;
    }

    @Override
    public final List<String> replace(String text, Replacements replacements) {
        List<String> list = new ArrayList<>();

        double percent = Integer.parseInt(replacements.get("percent"));
        // Both "max" and "value" must differ from their -1 defaults to override "percent". For
        // example, value 3 and max 4 give 75.
        if (!replacements.get("max").equals("-1") && !replacements.get("value").equals("-1")) {
            float max = Integer.parseInt(replacements.get("max"));
            float value = Integer.parseInt(replacements.get("value"));

            percent = (value / max) * 100;
        }

        // The frame count is the filled character count plus one, so the first frame shows nothing
        // complete. For example, "abcd" at 50 gives round(2.0)+1 = 3 frames, split at 0, 1 and 2.
        // A percent above 100 makes substring throw.
        int length = (int) Math.round((percent / 100) * text.length()) + 1;

        for (int i = 0; i < length; i++) {
            String complete = replacements.get("complete") + text.substring(0, i);
            String remaining = replacements.get("remaining") + text.substring(i);
            list.add(complete + remaining);
        }
        return list;
    }
}
