/*
 * Binds a placeholder name to a method on one event; replace swaps every {name} in the text for
 * that method's result, converted to a string.
 */
package net.evririo.board.placeholder.providers.events;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.evririo.board.placeholder.PlaceholderReplacer;

import org.bukkit.event.Event;

public final class EventPlaceholderValue implements PlaceholderReplacer {

    private String name;
    private Event event;
    private Method method;

    private EventPlaceholderValue(Event event, String name, Method method) {
        this.name = name;
        this.event = event;
        this.method = method;
    }

    @Override
    public final String replace(String raw) {
        try {
            // Only reflective access and invocation failures are caught; they print a stack trace
            // and blank the placeholder, while other exceptions reach the caller.
            return raw.replace("{" + name + "}", invokeMethod());
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return raw.replace("{" + name + "}", "");
        }
    }

    private String invokeMethod() throws IllegalAccessException, InvocationTargetException {
        return String.valueOf(method.invoke(event));
    }

    private String getName() {
        return name;
    }

}
