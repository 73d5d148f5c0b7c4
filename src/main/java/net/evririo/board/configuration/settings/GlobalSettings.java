/*
 * Holds three top-level on/off switches, each a public static field that ConfigOption ties to a
 * path under general in config.yml and that starts as true, while ConfigHeader gives the file's
 * header lines.
 */
package net.evririo.board.configuration.settings;

import net.evririo.board.configuration.ConfigFile;
import net.evririo.board.configuration.ConfigHeader;
import net.evririo.board.configuration.ConfigOption;

@ConfigFile(fileName = "config.yml")
@ConfigHeader(lines = {
        "KiteBoard 3",
        "(C) ExampleAuthor 2015-2019"
})
public class GlobalSettings {

    @ConfigOption(path = "general.enable-update-check")
    public static boolean ENABLE_UPDATE_CHECK = true;

    @ConfigOption(path = "general.enable-scoreboard")
    public static boolean ENABLE_SCOREBOARD = true;

    @ConfigOption(path = "general.enable-tablist")
    public static boolean ENABLE_TABLIST = true;

}
