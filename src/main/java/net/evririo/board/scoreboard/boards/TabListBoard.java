/*
 * Tab-list board with a separate header and footer, each an ordered list of AnimatedText lines.
 * Simple mode reads header and footer as string lists; advanced mode reads them as sections whose
 * children each hold frames and an interval.
 */
package net.evririo.board.scoreboard.boards;

import net.evririo.board.scoreboard.BoardType;
import net.evririo.board.scoreboard.content.AnimatedText;
import net.evririo.board.scoreboard.content.TextLines;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public final class TabListBoard extends AbstractBoard {

    private TextLines header = new TextLines();
    private TextLines footer = new TextLines();

    public TabListBoard(String name, YamlConfiguration yamlConfiguration) {
        super(name, BoardType.TAB_LIST, yamlConfiguration);
    }

    @Override
    public final void loadSimple() {
        // Strings may use the interval|text form that AnimatedText.fromString parses, and a
        // missing list adds nothing.
        for(String string : this.getConfig().getStringList("header")) {
            this.header.addLine(AnimatedText.fromString(string));
        }
        for(String string : this.getConfig().getStringList("footer")) {
            this.footer.addLine(AnimatedText.fromString(string));
        }
    }

    @Override
    public final void loadAdvanced() {
        ConfigurationSection section;

        // A missing header or footer section is skipped and leaves that side empty; header entries
        // that are not sections are passed over.
        if ((section = this.getConfig().getConfigurationSection("header")) != null) {
            for (String string : section.getKeys(false)) {
                ConfigurationSection frameSection;
                if ((frameSection = section.getConfigurationSection(string)) == null) continue;
                this.header.addLine(AnimatedText.fromConfig(frameSection));
            }
        }

        if ((section = this.getConfig().getConfigurationSection("footer")) != null) {
            for (String string : section.getKeys(false)) {
                this.footer.addLine(AnimatedText.fromConfig(section.getConfigurationSection(string)));
            }
        }
    }

    public final TextLines getHeader() {
        return this.header;
    }

    public final TextLines getFooter() {
        return this.footer;
    }

}
