// Stand-in server (stubs/, see README): does the Minecraft server's part for KiteBoard and nothing more.
package org.bukkit.craftbukkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Holds the loaded plug-in and calls events on the handlers registered for them, by priority and
 * then in the order they were registered.
 */
final class StandInPluginManager implements PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();
    /**
     * Plug-ins that a stand-in in stubs/ stands for, reported as enabled.
     */
    private final Set<String> standIns = new HashSet<>();
    private final List<Registration> registrations = new ArrayList<>();

    void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    void addStandIn(String name) {
        standIns.add(name);
    }

    void unregisterAll(Plugin plugin) {
        registrations.removeIf(registration -> registration.plugin == plugin);
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        if (standIns.contains(name)) {
            return true;
        }
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name) && plugin.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are looked at, a bad signature is
        // skipped silently, and ignoreCancelled is not honoured. Bukkit also takes the class's
        // inherited public handlers, logs bad signatures, and skips cancelled events for
        // ignoreCancelled handlers.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            method.setAccessible(true);
            registerEvent(method.getParameterTypes()[0].asSubclass(Event.class), listener, handler.priority(), (target, event) -> {
                try {
                    method.invoke(target, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }, plugin);
        }
    }

    /**
     * Nothing checks that the event class has a static getHandlerList, which Bukkit demands before
     * it registers a handler.
     */
    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
        registrations.add(new Registration(event, listener, priority, executor, plugin));
        registrations.sort(Comparator.comparing(registration -> registration.priority));
    }

    @Override
    public void callEvent(Event event) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registration.event.isInstance(event)) {
                continue;
            }
            try {
                registration.executor.execute(registration.listener, event);
            } catch (RuntimeException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + registration.plugin.getName());
                e.printStackTrace();
            }
        }
    }

    private static final class Registration {

        private final Class<? extends Event> event;
        private final Listener listener;
        private final EventPriority priority;
        private final EventExecutor executor;
        private final Plugin plugin;

        private Registration(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
            this.event = event;
            this.listener = listener;
            this.priority = priority;
            this.executor = executor;
            this.plugin = plugin;
        }
    }
}
