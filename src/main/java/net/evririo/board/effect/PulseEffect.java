/*
 * Builds a pulse animation as a list of frames, each the whole text behind one colour code. Each
 * colour block ramps through four codes, then repeats the last one "pause" times. It then ramps
 * back through four codes and repeats the final one "pause" times, giving 8 + 2 × pause frames. A
 * named colour yields only its own block, while "multi" falls through all eight blocks in case
 * order.
 */
package net.evririo.board.effect;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.tag.Placeholder;
import net.evririo.board.tag.ReplacementSource;

/**
 * A {@link Placeholder} that pulses text.
 *
 */
public final class PulseEffect implements Placeholder, ReplacementSource {

    /**
     * With these defaults every colour block runs, and each ramp end is held for one extra frame.
     */
    private static final Replacements defaultOptions =
            new Replacements().with("color", "multi").with("pause", 1);

    @Override
    public final String getName() {
        return "pulse";
    }

    @Override
    public final Replacements getReplacements() {
        return defaultOptions;
    }

    @Override
    public final int getType() {
        return Type.STATIC;
    }

    @Override
    public final List<String> replace(String text, Replacements replacements) {
        ArrayList<String> texts = new ArrayList<>();
        // pause sets how many repeat frames follow each ramp. Zero or less skips every hold loop,
        // leaving eight frames per block, and a non-integer throws NumberFormatException.
        int pause = Integer.parseInt(replacements.get("pause"));
        // Lowercased so the labels match colour names given in any case. A name that matches no
        // label adds nothing, and the method returns an empty list.
        String color = replacements.get("color").toLowerCase();
        // "multi" runs through every colour in turn
        switch (color) {
            case "multi":
            case "white":
                texts.add("\u00a70" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a77" + text);
                texts.add("\u00a7f" + text);

                // Holds the ramp's last code before ramping back. With pause 1, that code appears
                // three times in a row once the next add is counted.
                for (int i = 0; i < pause; i++) texts.add("\u00a7f" + text);

                texts.add("\u00a7f" + text);
                texts.add("\u00a77" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                // Only "multi" carries on into the next case; any other colour stops after its own
                // block. With the default pause of 1, "multi" collects 8 blocks of 10 frames, 80
                // in all.
                if (!color.equalsIgnoreCase("multi")) break;
            // Unlike the other blocks, this one begins with the code the others end on and ramps
            // the opposite way. Its second half starts and ends on the same code.
            case "black":
                texts.add("\u00a7f" + text);
                texts.add("\u00a77" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                texts.add("\u00a70" + text);
                texts.add("\u00a77" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                if (!color.equalsIgnoreCase("multi")) break;
            case "red":
                texts.add("\u00a70" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a74" + text);
                texts.add("\u00a7c" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a7c" + text);

                texts.add("\u00a7c" + text);
                texts.add("\u00a74" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                if (!color.equalsIgnoreCase("multi")) break;
            case "yellow":
                texts.add("\u00a70" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a76" + text);
                texts.add("\u00a7e" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a7e" + text);

                texts.add("\u00a7e" + text);
                texts.add("\u00a76" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                if (!color.equalsIgnoreCase("multi")) break;
            case "blue":
                texts.add("\u00a70" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a71" + text);
                texts.add("\u00a79" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a79" + text);

                texts.add("\u00a79" + text);
                texts.add("\u00a71" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                if (!color.equalsIgnoreCase("multi")) break;
            case "pink":
                texts.add("\u00a70" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a75" + text);
                texts.add("\u00a7d" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a7d" + text);

                texts.add("\u00a7d" + text);
                texts.add("\u00a75" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                if (!color.equalsIgnoreCase("multi")) break;
            case "green":
                texts.add("\u00a70" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a72" + text);
                texts.add("\u00a7a" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a7a" + text);

                texts.add("\u00a7a" + text);
                texts.add("\u00a72" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);

                if (!color.equalsIgnoreCase("multi")) break;
            // The last case needs no break check, so "multi" ends here after all eight blocks.
            case "cyan":
                texts.add("\u00a70" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a73" + text);
                texts.add("\u00a7b" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a7b" + text);

                texts.add("\u00a7b" + text);
                texts.add("\u00a73" + text);
                texts.add("\u00a78" + text);
                texts.add("\u00a70" + text);

                for (int i = 0; i < pause; i++) texts.add("\u00a70" + text);
        }

        // The same list is returned whether one block or all eight were added, with frames in
        // insertion order.
        return texts;
    }
}
