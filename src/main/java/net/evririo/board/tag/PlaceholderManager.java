/*
 * Expands tag markup in board lines of the form prefix, opening tag with arguments, content,
 * closing tag, suffix. The constructor registers every DefaultPlaceholder, and lookups go by
 * case-insensitive name. For each line, replaceAll matches the pattern once and resolves the tag.
 * For dynamic tags it may run the plugin's external hooks on the content. It builds the
 * replacement map from the tag's defaults and arguments, then wraps each produced line in the
 * original prefix and suffix.
 */
package net.evririo.board.tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evririo.board.KiteBoardPlugin;

import org.bukkit.entity.Player;

public final class PlaceholderManager {
    // groups: 1 prefix, 2 tag name, 3 arguments, 4 content, 5 closing tag, 6 suffix
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(.*)<([^ ]*)(.*?)>(.*?)</(.*?)>(.*)");
    private List<Placeholder> placeholders = new ArrayList<>();
    private KiteBoardPlugin plugin;

    public PlaceholderManager(KiteBoardPlugin plugin) {
        this.plugin = plugin;
        registerDefaults();
    }

    private void registerDefaults() {
        for (DefaultPlaceholder defaultPlaceholder : DefaultPlaceholder.values()) {
            this.register(defaultPlaceholder.toPlaceholder());
        }
    }

    private void register(Placeholder placeholder) {
        placeholders.add(placeholder);
    }

    /**
     * Returns true on the first line whose tag is registered and DYNAMIC and whose whole line
     * passes the hook manager's hasPlaceholders check. Lines with no match or with an unknown tag
     * count as static.
     */
    public final boolean hasDynamicPlaceholder(List<String> list) {
        for (String string : list) {
            Matcher matcher = PLACEHOLDER_PATTERN.matcher(string);
            boolean dynamic = false;
            if (matcher.find()) {
                Placeholder placeholder = this.findPlaceholder(matcher.group(2));
                if (placeholder != null) {
                    dynamic = placeholder.getType() == Placeholder.Type.DYNAMIC
                            && net.evririo.board.placeholder.PlaceholderManager.hasPlaceholders(string);
                }
            }
            if (dynamic) {
                return true;
            }
        }
        return false;
    }

    private boolean isDynamicLine(String line) {
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(line);
        if (matcher.find()) {
            Placeholder placeholder = this.findPlaceholder(matcher.group(2));
            if (placeholder != null) {
                return placeholder.getType() == Placeholder.Type.DYNAMIC
                        && net.evririo.board.placeholder.PlaceholderManager.hasPlaceholders(line);
            }
            return false;
        }
        return false;
    }

    /**
     * Lines with no match, or with an unregistered tag name, are copied through unchanged; each
     * matched line may become zero, one or many output lines.
     */
    public final List<String> replaceAll(List<String> list, Player player) {
        List<String> output = new ArrayList<>();
        for (String inputLine : list) {
            List<String> lines = Collections.singletonList(inputLine);
            Matcher matcher = PLACEHOLDER_PATTERN.matcher(inputLine);
            if (matcher.find()) {
                Placeholder placeholder = this.findPlaceholder(matcher.group(2));
                if (placeholder != null) {
                    // Trimming removes the space between the tag name and its arguments before
                    // parsing.
                    String args = matcher.group(3).trim();
                    String line = matcher.group(4);
                    // Only dynamic tags get the external hooks, and only when the content passes
                    // hasPlaceholders; static tags receive the raw content.
                    if (placeholder.getType() == Placeholder.Type.DYNAMIC
                            && net.evririo.board.placeholder.PlaceholderManager.hasPlaceholders(line)) {
                        line = plugin.getPlaceholderHooks().replacePlaceholders(line, player);
                    }
                    Placeholder.Replacements replacements = new Placeholder.Replacements();
                    // Only tags that supply default replacements take arguments, and matching
                    // argument keys override those defaults. For example, defaults size=5 with
                    // args size=3 x=1 give size=3, and x is dropped. Other tags get an empty map.
                    if (placeholder instanceof ReplacementSource) {
                        ReplacementSource replacementSource = (ReplacementSource) placeholder;
                        replacements = PlayerScoreboard.mergeReplacements(replacementSource.getReplacements(), PlayerScoreboard.parseReplacements(args));
                    }
                    List<String> newList;
                    // An empty result drops the line entirely, prefix and suffix included.
                    // Otherwise every produced line is rewrapped, so in the pattern example,
                    // results a and b become Top: a ! and Top: b !.
                    lines = (newList = new ArrayList<>(placeholder.replace(line, replacements))).size() > 0 ? PlayerScoreboard.wrap(matcher.group(1), newList, matcher.group(6)) : newList;
                }
            }
            output.addAll(lines);
        }
        return output;
    }

    private List<String> replaceLine(String inputLine, Player player) {
        List<String> lines = Collections.singletonList(inputLine);
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(inputLine);
        if (matcher.find()) {
            Placeholder placeholder = this.findPlaceholder(matcher.group(2));
            if (placeholder != null) {
                String args = matcher.group(3).trim();
                String line = matcher.group(4);
                if (placeholder.getType() == Placeholder.Type.DYNAMIC
                        && net.evririo.board.placeholder.PlaceholderManager.hasPlaceholders(line)) {
                    line = plugin.getPlaceholderHooks().replacePlaceholders(line, player);
                }
                Placeholder.Replacements replacements = new Placeholder.Replacements();
                if (placeholder instanceof ReplacementSource) {
                    ReplacementSource replacementSource = (ReplacementSource) placeholder;
                    replacements = PlayerScoreboard.mergeReplacements(replacementSource.getReplacements(), PlayerScoreboard.parseReplacements(args));
                }
                List<String> newList;
                lines = (newList = new ArrayList<>(placeholder.replace(line, replacements))).size() > 0 ? PlayerScoreboard.wrap(matcher.group(1), newList, matcher.group(6)) : newList;
            }
        }
        return lines;
    }

    /**
     * Linear scan in registration order, case-insensitive, returning null when nothing matches;
     * with duplicate names the first one registered wins.
     */
    private Placeholder findPlaceholder(String name) {
        for (Placeholder placeholder : placeholders) {
            if (placeholder.getName().equalsIgnoreCase(name)) {
                return placeholder;
            }
        }
        return null;
    }

}
