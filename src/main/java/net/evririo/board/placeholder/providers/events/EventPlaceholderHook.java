/*
 * Expands {event.a.b} placeholders by calling a chain of public no-argument methods on the last
 * event stored for the player. Trigger executors call storeEvent as events fire, the quit listener
 * calls removeEvent, and replacePlaceholders reads the stored event through resolveEventValue. The
 * maps are static, so every instance of the hook, including ones created on reload, sees the same
 * stored events.
 */
package net.evririo.board.placeholder.providers.events;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evririo.board.placeholder.PlaceholderHook;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public final class EventPlaceholderHook implements PlaceholderHook {

    /**
     * The lookarounds keep only the text between "{event." and the next "}" in the match; for
     * "{event.getPlayer.getName}" the match is "getPlayer.getName".
     */
    private static final Pattern eventPattern = Pattern.compile("(?<=\\{event\\.)(.*?)(?=})");
    /**
     * Holds one event per player: storeEvent overwrites, so only the latest event fired for that
     * player is kept.
     */
    private static final Map<UUID, Event> eventsByPlayer = new HashMap<>();
    private static final Map<UUID, Set<EventPlaceholderValue>> valuesByPlayer = new HashMap<>();

    @Override
    public final String getName() {
        return "Event Trigger";
    }

    @Override
    public final String replacePlaceholders(String string, Player player) {
        Matcher m = eventPattern.matcher(string);

        // The pattern has one group, so the loop runs once with group 0, the whole match; only the
        // first placeholder found is resolved per call, though every copy of that exact text is
        // replaced.
        if (m.find())
            for (int i = 0; i < m.groupCount(); i++)
                string = string.replace("{event." + m.group(i) + "}", resolveEventValue(m.group(i), player));

        return string;
    }

    private static String resolveEventValue(String value, Player player) {
        Event event;

        if ((event = eventsByPlayer.get(player.getUniqueId())) == null) { // No event relevant to the player.
            return "";
        }

        try {
            String[] instructions = value.split("\\.");

            Object object = null;

            // Each name is called on the previous result: "getPlayer.getName" calls getPlayer() on
            // the event, then getName() on that player.
            for (int i = 0; i < instructions.length; i++) {
                if (i == 0) {
                    object = event.getClass().getMethod(instructions[0]).invoke(event);
                } else {
                    Method accessor = object.getClass().getMethod(instructions[i]);
                    accessor.setAccessible(true);

                    object = accessor.invoke(object);
                }
            }

            // A null final result becomes the text "null".
            return String.valueOf(object);
        } catch (Exception ignored) {}

        // Reached when any step fails, such as an unknown method name or a null partway through
        // the chain, so the placeholder is blanked.
        return "";
    }

    public static void storeEvent(Player player, Event event) {
        eventsByPlayer.put(player.getUniqueId(), event);
    }

    /**
     * Forgets the player's stored event, for when they leave the server.
     */
    public static void removeEvent(Player player) {
        eventsByPlayer.remove(player.getUniqueId());
    }

    /**
     * Creates an empty set on first access, so the returned set is never null.
     */
    private static Set<EventPlaceholderValue> getValues(Player player) {
        if (!valuesByPlayer.containsKey(player.getUniqueId())) {
            valuesByPlayer.put(player.getUniqueId(), new HashSet<>());
        }

        return valuesByPlayer.get(player.getUniqueId());
    }

}
