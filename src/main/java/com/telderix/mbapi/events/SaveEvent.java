package com.telderix.mbapi.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by a plugin through its server's PluginManager to have its InfoManagers save their data.
 */
public class SaveEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * @return The handler list of every SaveEvent, which the server looks up by this name
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
