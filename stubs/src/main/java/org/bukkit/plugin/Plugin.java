// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.plugin;

/**
 * A plugin loaded by the server.
 */
public interface Plugin {
}
