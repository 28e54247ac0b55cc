// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event;

/**
 * A class whose @EventHandler methods are registered with a PluginManager.
 */
public interface Listener {
}
