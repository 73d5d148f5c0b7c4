/*
 * Represents one event class that is watched on behalf of the boards that depend on it.
 * Constructing it registers a Bukkit event handler at once, pairing a blank EmptyListener with a
 * TriggerExecutor and making the registry's plugin the owner. The executor reads the player
 * through handlerMethod and notifies each board in groups.
 */
package net.evririo.board.trigger;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.evririo.board.scoreboard.Board;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;

public final class EventTrigger {

    /**
     * Holds the class name as written in the configuration; the registry matches it
     * case-insensitively when it reuses triggers.
     */
    private String name;
    private Class<? extends Event> eventClass;
    private TriggerRegistry registry;
    private Method handlerMethod;
    /**
     * Boards whose criteria receive this trigger's name when the event fires for a player.
     */
    private Set<Board> groups = new HashSet<>();

    EventTrigger(String className, Class<? extends Event> eventClass, Method method, TriggerRegistry registry) {
        this.eventClass = eventClass;
        this.registry = registry;
        this.name = className;
        this.handlerMethod = method;

        TriggerExecutor executor = new TriggerExecutor(this);

        Bukkit.getPluginManager().registerEvent(
                eventClass,
                new EmptyListener(),
                EventPriority.NORMAL,
                executor,
                registry.getPlugin());
    }

    private Class<? extends Event> getEventClass() {
        return eventClass;
    }

    final void addGroup(Board group) {
        this.groups.add(group);
    }

    final String getName() {
        return name;
    }

    final Method getHandlerMethod() {
        return handlerMethod;
    }

    final Set<Board> getGroups() {
        return groups;
    }

    private TriggerRegistry getRegistry() {
        return registry;
    }

}
