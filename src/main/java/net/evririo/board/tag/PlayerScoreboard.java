/*
 * Holds the static string helpers used by the tag expander: argument parsing, default merging,
 * line wrapping and padding. It is also a BoardDisplay that sends one fixed-name objective to a
 * single player through the scoreboard line adapter. setText updates that objective's title, and
 * clear sends it with a null text.
 */
package net.evririo.board.tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.evririo.board.adapter.ScoreboardLineProvider;
import net.evririo.board.display.BoardDisplay;

import org.bukkit.entity.Player;

public class PlayerScoreboard implements BoardDisplay {
    private static final String SCOREBOARD_NAME = "KiteBoard";
    private Player player;

    /**
     * Starts from a copy of the defaults and overrides only keys already present there, so keys
     * unknown to the source are ignored and neither input map is modified.
     */
    static Placeholder.Replacements mergeReplacements(Map<String, String> replacements, Map<String, String> data) {
        Placeholder.Replacements merged = new Placeholder.Replacements();
        merged.putAll(replacements);
        for (String key : replacements.keySet()) {
            if (data.containsKey(key)) {
                merged.put(key, data.get(key));
            }
        }
        return merged;
    }

    /**
     * Adds spaces at the start or end until the length is reached, so pad(ab, 5, true) gives three
     * spaces then ab. A string already at or above the length is returned unchanged.
     */
    public static String pad(String string, int length, boolean beginning) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < length - string.length(); i++) {
            output.append(" ");
        }
        return (beginning) ? output + string : string + output;
    }

    /**
     * Splits on single spaces and keeps only pieces containing =. For example, a=1 b c=x=y gives
     * a=1 and c=x=y, because only the first = separates key from value. On duplicate keys the
     * later pair wins.
     */
    static Placeholder.Replacements parseReplacements(String text) {
        Placeholder.Replacements map = new Placeholder.Replacements();
        if (!text.contains(" ")) {
            return parsePair(text, map);
        }
        for (String pair : text.split(" ")) {
            parsePair(pair, map);
        }
        return map;
    }

    private static Placeholder.Replacements parsePair(String data, Placeholder.Replacements map) {
        if (data.contains("=")) {
            String[] pair = data.split("=", 2);
            map.with(pair[0], pair[1]);
        }
        return map;
    }

    /**
     * Puts before and after around each line, keeping the input order.
     */
    static List<String> wrap(String before, List<String> str, String after) {
        List<String> list = new ArrayList<>();
        for (String a : str) {
            list.add(before + a + after);
        }
        return list;
    }

    public PlayerScoreboard() {
    }

    /**
     * The objective name doubles as its initial text; setText and clear later address the same
     * name for this player.
     */
    public PlayerScoreboard(Player player) {
        this.player = player;
        ScoreboardLineProvider.getAdapter().sendObjective(player, SCOREBOARD_NAME, (byte) 0, SCOREBOARD_NAME);
    }

    @Override
    public void setText(String title) {
        ScoreboardLineProvider.getAdapter().sendObjective(player, SCOREBOARD_NAME, (byte) 2, title);
    }

    @Override
    public void clear() {
        ScoreboardLineProvider.getAdapter().sendObjective(player, SCOREBOARD_NAME, (byte) 1, null);
    }
}
