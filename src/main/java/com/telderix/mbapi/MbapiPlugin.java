package com.telderix.mbapi;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The base class of a plugin that uses this API.
 */
public abstract class MbapiPlugin extends JavaPlugin {

    /**
     * Registers a listener's event handlers with the server, for this plugin
     * @param listener The listener to register
     */
    public void registerEventHandler(Listener listener) {
        getServer().getPluginManager().registerEvents(listener, this);
    }
}
