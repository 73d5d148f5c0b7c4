package net.evririo.board.display.packet;

import java.util.ArrayList;
import java.util.List;

import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.display.BoardDisplay;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Displays a single scoreboard line through a team's
 * prefix and suffix. Text is split into a prefix and a
 * suffix; the suffix is cut to 16 characters unless the
 * adapter supports long names.
 */
public final class TeamLine implements BoardDisplay{

    /*
    * Entry names, one per line, made of color codes that
    * don't change the actual display. They are used as the
    * team entry and the objective score of each line.
    */
    private static List<String> colorCodes = new ArrayList<>();

    static {
        // There are exactly 16 entries, so a line id must be 0 to 15 or colorCodes.get throws
        // IndexOutOfBoundsException.
        colorCodes.add("§0§r");
        colorCodes.add("§1§r");
        colorCodes.add("§2§r");
        colorCodes.add("§3§r");
        colorCodes.add("§4§r");
        colorCodes.add("§5§r");
        colorCodes.add("§6§r");
        colorCodes.add("§7§r");
        colorCodes.add("§8§r");
        colorCodes.add("§9§r");
        colorCodes.add("§a§r");
        colorCodes.add("§b§r");
        colorCodes.add("§c§r");
        colorCodes.add("§d§r");
        colorCodes.add("§e§r");
        colorCodes.add("§f§r");
    }

    /**
     * The player that this objective is being displayed
     * to.
     */
    private Player player;

    /**
     * The name of the team that will be used to update
     * the display.
     */
    private String teamName;

    /**
     * Constructs a new team line.
     * @param player the player that the line will be shown to
     * @param line the line id
     * @param score the score of the line in the objective
     */
    public TeamLine(Player player, int line, int score) {
        this.player = player;
        this.teamName = "KB" + line;
        // The team is created empty, and its text is set later by setText through sendTeamUpdate.
        ScoreboardLineProvider.getAdapter().sendTeamCreate(
                player,
                teamName,
                "",
                ""
        );
        // The line's invisible entry is added to the team, so the team prefix and suffix render as
        // this line's text.
        ScoreboardLineProvider.getAdapter().sendTeamAddEntry(
                player,
                teamName,
                3,
                colorCodes.get(line)
        );
        // The score decides where the entry sits in the "KiteBoard" sidebar.
        ScoreboardLineProvider.getAdapter().sendScore(
                player,
                colorCodes.get(line),
                (byte) 0,
                "KiteBoard",
                score
        );
    }

    /**
     * Updates the text that is currently being displayed
     * on the player's display.
     *
     * @param s the new text to be displayed
     */
    @Override
    public final void setText(String s) {
        // Only the suffix may go past 16 characters; the prefix is always capped at 16.
        boolean supportsLongStrings = ScoreboardLineProvider.getAdapter().isModernFormat();

        // These are our sections, the prefix and suffix of the team we will update
        String prefix = s.substring(0, Math.min(s.length(), 16));
        // For a 40 character text without long names, the prefix is characters 0 to 15 and the
        // suffix is 16 to 31. Characters 32 to 39 are dropped.
        String suffix = s.length() > 16
                ? s.substring(16, supportsLongStrings ? s.length() : Math.min(s.length(), 32))
                : "";

        // A non-empty suffix means the text was split into two sections
        if(suffix.length() > 0) {
            // The prefix is always 16 characters here, because a non-empty suffix needs more than
            // 16 characters of input.
            char lastPrefixChar = prefix.charAt(15);
            char firstSuffixChar = suffix.charAt(0);

            // Keep a color code from being split between prefix and suffix
            if(lastPrefixChar == '§' && ChatColor.getByChar(firstSuffixChar) != null) {
                // A trailing '§' is moved to the suffix, so the prefix becomes 15 characters and
                // the code stays whole.
                prefix = prefix.substring(0, 15);
                suffix = lastPrefixChar + suffix;
            }

            // Carry the prefix's colors over into the suffix
            suffix = ChatColor.getLastColors(prefix) + suffix;

            // Adding the prefix's colors can push the suffix past 16 characters, so the cut comes
            // last.
            if(!supportsLongStrings && suffix.length() > 16) {
                suffix = suffix.substring(0, 16);
            }
        }

        // Dispatch the update to the player
        ScoreboardLineProvider.getAdapter().sendTeamUpdate(
                player,
                teamName,
                prefix,
                suffix
        );
    }

    /**
     * Removes the team from this player's scoreboard.
     */
    @Override
    public final void clear() {
        ScoreboardLineProvider.getAdapter().sendTeamRemove(this.player, this.teamName);
    }
}
