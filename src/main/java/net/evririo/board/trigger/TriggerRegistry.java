/*
 * Builds event triggers from the cooldown conditions of every loaded board. For each such
 * condition it loads the named event class and looks up the named public no-argument method. It
 * then either reuses an existing trigger for that class name or creates one, which registers a
 * Bukkit handler, and adds the board to that trigger's groups. Failures become ValidationError or
 * ConfigException, and each is logged as a warning.
 */
package net.evririo.board.trigger;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

import net.evririo.board.KiteBoardPlugin;
import net.evririo.board.condition.Condition;
import net.evririo.board.condition.impl.CooldownCondition;
import net.evririo.board.errors.ConfigException;
import net.evririo.board.errors.ValidationError;
import net.evririo.board.scoreboard.Board;

import org.bukkit.event.Event;

public final class TriggerRegistry {

    private KiteBoardPlugin plugin;
    /**
     * Holds at most one trigger per class name, ignoring case, because creation always goes
     * through findTrigger first.
     */
    private Set<EventTrigger> triggers = new HashSet<>();

    public TriggerRegistry(KiteBoardPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * For a CooldownCondition, getName holds a fully qualified event class name and getPlayerMethod
     * holds a public no-argument method name on that class. A bad entry logs a warning and the
     * loop moves to the next condition.
     */
    public final void registerTriggers() {
        for (Board group : plugin.getBoardManager().getBoards()) {
            for (Condition condition : group.getCriteria().getConditions()) {
                if (!(condition instanceof CooldownCondition))
                    continue;

                CooldownCondition cooldownCondition = (CooldownCondition) condition;

                try {
                    String className = cooldownCondition.getName();
                    String methodName = cooldownCondition.getPlayerMethod();

                    try {
                        // Class.forName throws ClassNotFoundException for an unknown name, and
                        // asSubclass throws ClassCastException when the class is not an Event;
                        // both are reported as ValidationError.
                        Class<?> clazz = Class.forName(className);

                        Class<? extends Event> eventClass = clazz.asSubclass(Event.class);
                        // getMethod finds only public methods, inherited ones included, that take
                        // no arguments; any other name gives NoSuchMethodException, which is
                        // reported as ConfigException with the method and class names.
                        Method method = eventClass.getMethod(methodName);

                        EventTrigger et = findTrigger(className);

                        // When a trigger already exists, the method found here is not used and the
                        // trigger keeps the method of the condition that created it. For example,
                        // two boards naming the same event class share one trigger and one Bukkit
                        // registration, and both boards end up in its groups.
                        if (et == null) {
                            et = new EventTrigger(className, eventClass, method, this);
                            triggers.add(et);
                        }

                        // If registerTriggers runs again, it finds the existing triggers, so no
                        // second Bukkit handler is created, but addGroup is called again for each
                        // board.
                        et.addGroup(group);
                        plugin.getLogger().info("Registered event " + eventClass.getSimpleName() + " trigger for group " + group.getName() + ".");
                    } catch (ClassCastException | ClassNotFoundException e) {
                        throw new ValidationError(className);
                    } catch (NoSuchMethodException e) {
                        throw new ConfigException(methodName, className);
                    }
                } catch (ValidationError e) {
                    plugin.getLogger().warning("Class " + e.getText() + " is not a valid or available event class.");
                } catch (ConfigException e) {
                    plugin.getLogger().warning("Method " + e.getKey() + " does not exist in " + e.getValue() + ".");
                }
            }
        }
    }

    @SneakyThrows
    private void registerTrigger(String className, String methodName, Board group) {
        try {
            Class<?> clazz = Class.forName(className);

            Class<? extends Event> eventClass = clazz.asSubclass(Event.class);
            Method method = eventClass.getMethod(methodName);

            EventTrigger et = findTrigger(className);

            if (et == null) {
                et = new EventTrigger(className, eventClass, method, this);
                triggers.add(et);
            }

            et.addGroup(group);
            plugin.getLogger().info("Registered event " + eventClass.getSimpleName() + " trigger for group " + group.getName() + ".");
        } catch (ClassCastException | ClassNotFoundException e) {
            throw new ValidationError(className);
        } catch (NoSuchMethodException e) {
            throw new ConfigException(methodName, className);
        }
    }

    /**
     * Scans the triggers in turn, comparing names case-insensitively, and returns null when no
     * trigger has the name.
     */
    private EventTrigger findTrigger(String name) {
        for (EventTrigger trigger : triggers)
            if (trigger.getName().equalsIgnoreCase(name))
                return trigger;

        return null;
    }

    /**
     * EventTrigger uses this plugin as the owner of its Bukkit event registration.
     */
    final KiteBoardPlugin getPlugin() {
        return plugin;
    }

}
