// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers listeners and hands events to their handlers.
 */
public class PluginManager {

    // Each handler is a listener and one of its @EventHandler methods
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    /**
     * Registers every @EventHandler method that the listener's class declares
     * @param listener The listener
     * @param plugin The plugin the listener belongs to
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                // Listener classes are often private, so their methods cannot be called otherwise
                method.setAccessible(true);
                handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    /**
     * Calls each handler whose parameter accepts the event, LOWEST priority first and MONITOR last
     * @param event The event
     */
    public void callEvent(Event event) {
        handlers.stream()
                .filter(h -> h.getValue().getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(h -> h.getValue().getAnnotation(EventHandler.class).priority()))
                .forEach(h -> {
                    try {
                        h.getValue().invoke(h.getKey(), event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                    }
                });
    }
}
