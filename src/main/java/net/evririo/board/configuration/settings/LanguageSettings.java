/*
 * Keeps each player-facing command message as a public static String, tagged by ConfigOption with
 * a YAML path in language.yml and color = true. The starting texts use & color codes and brace
 * tokens such as {label}, {player} and {group}, which nothing in this class replaces. The paths
 * group messages by command, with self, other, other-no-permission and description keys under most
 * of them.
 */
package net.evririo.board.configuration.settings;

import net.evririo.board.configuration.ConfigFile;
import net.evririo.board.configuration.ConfigOption;

@ConfigFile(fileName = "language.yml")
public class LanguageSettings {

    @ConfigOption(path = "command.no-permission", color = true)
    public static String NO_PERMISSION = "&cYou do not have permission for this command.";

    @ConfigOption(path = "command.player-required", color = true)
    public static String PLAYER_REQUIRED = "&cYou must be a player to use this command.";

    @ConfigOption(path = "command.player-invalid", color = true)
    public static String PLAYER_INVALID = "&cPlease specify a valid player.";

    @ConfigOption(path = "command.group-invalid", color = true)
    public static String GROUP_INVALID = "&cPlease specify a valid group.";

    /**
     * Only {label} appears here, while USAGE and UNKNOWN below add {command}, and USAGE also adds
     * {args}.
     */
    @ConfigOption(path = "command.see-help", color = true)
    public static String SEE_HELP = "&7See &e/{label} help &7for available commands.";

    @ConfigOption(path = "command.usage", color = true)
    public static String USAGE = "&7Usage: &e/{label} {command} {args}";

    @ConfigOption(path = "command.unknown", color = true)
    public static String UNKNOWN = "&7Unknown sub-command &e/{label} &c{command}";

    /**
     * The help header carries {page} and {max_page}, and its path nests under command.help
     * together with the line format and the help command's own description.
     */
    @ConfigOption(path = "command.help.title", color = true)
    public static String HELP_TITLE = "&d&lShowing command help &7(Page &e&l{page} &7of &e&l{max_page}&7)";

    /**
     * {args} runs straight into the &7 code and the dash, with no space between them in the text.
     */
    @ConfigOption(path = "command.help.format", color = true)
    public static String HELP_FORMAT = "&7/{label} &e{command} &f{args}&7- {description}";

    /**
     * Unlike TOGGLE_DESCRIPTION, this starting text holds no & color code.
     */
    @ConfigOption(path = "command.help.description", color = true)
    public static String HELP_DESCRIPTION = "Show available commands.";

    /**
     * The toggle-off messages split into self and other keys, and the other form names the target
     * through {player}.
     */
    @ConfigOption(path = "command.toggle-off.self", color = true)
    public static String TOGGLE_OFF = "&7You're scoreboard has been toggled &coff.";

    @ConfigOption(path = "command.toggle-off.other", color = true)
    public static String TOGGLE_OFF_OTHER = "&7You have toggled &e{player}'s&7 scoreboard &coff.";

    /**
     * This path sits under command.toggle.off, a different YAML branch from the command.toggle-off
     * keys around it, so in language.yml it forms its own nested section.
     */
    @ConfigOption(path = "command.toggle.off.other-no-permission", color = true)
    public static String TOGGLE_OFF_OTHER_NO_PERMISSION = "&cYou do not have permission to turn {player}'s scoreboard off.";

    @ConfigOption(path = "command.toggle-off.description", color = true)
    public static String TOGGLE_OFF_DESCRIPTION = "Toggle the scoreboard off.";




    /**
     * These two keys sit directly under command.toggle, apart from both the toggle-on and
     * toggle-off branches.
     */
    @ConfigOption(path = "command.toggle.description", color = true)
    public static String TOGGLE_DESCRIPTION = "&7Toggle scoreboard on/off";

    @ConfigOption(path = "command.toggle.other-no-permission", color = true)
    public static String TOGGLE_OTHER_NO_PERMISSION = "&cYou do not have permission to toggle {player}'s scoreboard.";

    @ConfigOption(path = "command.toggle-on.self", color = true)
    public static String TOGGLE_ON = "&7You're scoreboard has been toggled &aon.";

    @ConfigOption(path = "command.toggle-on.other", color = true)
    public static String TOGGLE_ON_OTHER = "&7You have toggled &e{player}'s&7 scoreboard &aon.";

    /**
     * Like its toggle-off counterpart, this path nests under command.toggle.on rather than
     * command.toggle-on.
     */
    @ConfigOption(path = "command.toggle.on.other-no-permission", color = true)
    public static String TOGGLE_ON_OTHER_NO_PERMISSION = "&cYou do not have permission to turn {player}'s scoreboard on.";

    @ConfigOption(path = "command.toggle-on.description", color = true)
    public static String TOGGLE_ON_DESCRIPTION = "Toggle the scoreboard on.";

    /**
     * The set-group messages add a {group} token alongside {player}, with the same self, other,
     * other-no-permission and description split.
     */
    @ConfigOption(path = "command.set-group.self", color = true)
    public static String SET_GROUP = "&7You're scoreboard group has been set to &e{group}.";

    @ConfigOption(path = "command.set-group.other", color = true)
    public static String SET_GROUP_OTHER = "&7You set &e{player}'s&7 scoreboard group to &e{group}.";

    @ConfigOption(path = "command.set-group.other-no-permission", color = true)
    public static String SET_GROUP_OTHER_NO_PERMISSION = "&cYou do not have permission to change {player}'s scoreboard group.";

    @ConfigOption(path = "command.set-group.description", color = true)
    public static String SET_GROUP_DESCRIPTION = "Change your current scoreboard group.";


    /**
     * The reset-group messages mirror the set-group ones but carry no {group} token.
     */
    @ConfigOption(path = "command.reset-group.self", color = true)
    public static String RESET_GROUP = "&7You're scoreboard group has been reset.";

    @ConfigOption(path = "command.reset-group.other", color = true)
    public static String RESET_GROUP_OTHER = "&7You reset &e{player}'s&7 scoreboard group.";

    @ConfigOption(path = "command.reset-group.other-no-permission", color = true)
    public static String RESET_GROUP_OTHER_NO_PERMISSION = "&cYou do not have permission to reset {player}'s scoreboard group.";

    @ConfigOption(path = "command.reset-group.description", color = true)
    public static String RESET_GROUP_DESCRIPTION = "Reset your current scoreboard group.";


}
