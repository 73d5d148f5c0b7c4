/*
 * Sidebar board whose content is a title plus an ordered list of lines, each an AnimatedText.
 * Simple mode reads content as a string list and advanced mode reads it as a section of named
 * frame sections; both fill title and lines from that one key.
 */
package net.evririo.board.scoreboard.boards;

import java.util.Objects;

import net.evririo.board.scoreboard.BoardType;
import net.evririo.board.scoreboard.content.AnimatedText;
import net.evririo.board.scoreboard.content.TextLines;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class ScoreboardBoard extends AbstractBoard {

    private AnimatedText title;
    private TextLines lines = new TextLines();

    public ScoreboardBoard(String name, YamlConfiguration yamlConfiguration) {
        super(name, BoardType.SCOREBOARD, yamlConfiguration);
    }

    @Override
    public final void loadSimple() {
        // The first string is the title and the rest become lines; e.g. ["Info", "20|Coins",
        // "Rank"] gives title Info, then Coins at interval 20 and Rank at the default 100. An
        // empty list leaves the title null.
        int i = 0;
        for(String string : this.getConfig().getStringList("content")) {
            if(i == 0) this.title = AnimatedText.fromString(string);
            else this.lines.addLine(AnimatedText.fromString(string));
            i++;
        }
    }

    @Override
    public final void loadAdvanced() {
        ConfigurationSection section;

        if((section = this.getConfig().getConfigurationSection("content")) == null) return;
        int i = 0;
        // Computed before the loop so that a title key placed after other keys still stops the
        // first key from becoming the title; e.g. keys line1, title, line2 put line1 and line2 in
        // lines. With two title keys the later one wins.
        boolean titled = section.getKeys(false).stream().anyMatch(ScoreboardBoard::isTitleKey);
        for(String string : section.getKeys(false)) {

            // Any key whose value is not a section makes requireNonNull throw a
            // NullPointerException, which stops the whole load.
            AnimatedText animatedText = AnimatedText.fromConfig(Objects.requireNonNull(section.getConfigurationSection(string)));

            // A key named title or header, in any case, sets the title; without one the first key
            // does, and every other entry is a line.
            if((i == 0 && !titled) || isTitleKey(string)) {
                this.title = animatedText;
            }else {
                this.lines.addLine(animatedText);
            }
            i++;
        }
    }

    /**
     * A key named title or header, in any case, holds the title.
     */
    private static boolean isTitleKey(String key) {
        return key.equalsIgnoreCase("title") || key.equalsIgnoreCase("header");
    }

    public final TextLines getLines() {
        return this.lines;
    }

    public final AnimatedText getTitle() {
        return title;
    }

}
