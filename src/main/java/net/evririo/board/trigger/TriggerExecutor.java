package net.evririo.board.trigger;

import java.lang.reflect.InvocationTargetException;

import net.evririo.board.scoreboard.Board;
import net.evririo.board.placeholder.providers.events.EventPlaceholderHook;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.jetbrains.annotations.NotNull;

/**
 * Resolves the player from an event, evaluates each linked group's criteria, then stores the event
 * for the event placeholders.
 */
public final class TriggerExecutor implements EventExecutor {

    private EventTrigger trigger;

    TriggerExecutor(EventTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public final void execute(@NotNull Listener listener, @NotNull Event event) {
        Player player = null;

        try {
            // Only a Player return value continues; null or any other type ends handling.
            Object value = trigger.getHandlerMethod().invoke(event);

            if (!(value instanceof Player)) {
                // The event is not relative to a single player.
                return;
            }

            player = (Player) value;
        } catch (IllegalArgumentException e) {
            // The event is not an instance of the method's declaring class.
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Not expected: the method was looked up with getMethod, so it is public.
            e.printStackTrace();
            return;
        }

        // Player stays null when the handler method rejected the event.
        if (player == null)
            return;

        // We have the player and the event now. Evaluate the relevant conditions first.
        for (Board group : trigger.getGroups())
            group.getCriteria().triggerEvent(trigger.getName(), player);

        // Now store the event for the player so the event placeholders can read it later.
        EventPlaceholderHook.storeEvent(player, event);
    }

}
