// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

/**
 * A plugin has been disabled. Every listener hears it, whichever plugin it belongs to.
 */
public class PluginDisableEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    private final Plugin plugin;

    public PluginDisableEvent(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
