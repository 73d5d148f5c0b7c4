package net.evririo.board.effect;

import java.util.Collections;
import java.util.List;

import net.evririo.board.tag.Placeholder;
import net.evririo.board.tag.PlayerScoreboard;
import net.evririo.board.tag.ReplacementSource;

/**
 * An enum of {@link Placeholder}s that pad text to the configured width, on the left or on the right.
 *
 */
public enum SlideEffect implements Placeholder, ReplacementSource {

    LEFT {
        // RIGHT reuses this same instance through LEFT.getReplacements(), so changing this default
        // width changes both directions.
        private final Replacements defaults = new Replacements().with("width", 32);

        @Override
        public final String getName() {
            return "left";
        }

        @Override
        public final Replacements getReplacements() {
            return defaults;
        }

        @Override
        public final List<String> replace(String text, Replacements replacements) {
            // A "width" that is not an integer throws NumberFormatException here. Only the boolean
            // passed to PlayerScoreboard.pad differs from RIGHT.
            return Collections
                    .singletonList(PlayerScoreboard.pad(text, Integer.parseInt(replacements.get("width")), false));
        }

        @Override
        public final int getType() {
            return Type.DYNAMIC;
        }
    },
    RIGHT {

        @Override
        public final String getName() {
            return "right";
        }

        @Override
        public final Replacements getReplacements() {
            // This returns LEFT's defaults object itself, not a separate set.
            return LEFT.getReplacements();
        }

        @Override
        public final List<String> replace(String text, Replacements replacements) {
            return Collections
                    .singletonList(PlayerScoreboard.pad(text, Integer.parseInt(replacements.get("width")), true));
        }

        @Override
        public final int getType() {
            return Type.DYNAMIC;
        }
    }

}
