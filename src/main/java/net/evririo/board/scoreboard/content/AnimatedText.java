/*
 * Text that cycles through a list of frames at a set interval, built either from a config section
 * or from a single string.
 */
package net.evririo.board.scoreboard.content;

import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public final class AnimatedText {

    private List<String> frames;
    private int interval;

    private AnimatedText(List<String> frames, int interval) {
        this.frames = frames;
        this.interval = interval;
    }

    public final int getInterval() {
        return interval;
    }

    public final List<String> getFrames() {
        return frames;
    }

    /**
     * Frames and interval come straight from the section; a missing interval reads as 0 and
     * missing frames as an empty list.
     */
    public static AnimatedText fromConfig(ConfigurationSection section) {
        return new AnimatedText(section.getStringList("frames"), section.getInt("interval"));
    }

    public static AnimatedText fromString(String string) {
        // Example: "20|Hi|there" gives interval 20 and text "Hi|there", since the split stops
        // after the first bar; "Hi|there" fails the parse and stays whole at 100.
        int interval = 100;
        if(string.contains("|")) {
            // Optional "interval|text" form; an invalid interval keeps the whole string
            try {
                interval = Integer.parseInt(string.split("\\|", 2)[0]);
                string = string.split("\\|", 2)[1];
            } catch (NumberFormatException e) {
            }
        }
        // The result always has exactly one frame.
        return new AnimatedText(Collections.singletonList(string), interval);
    }

}
