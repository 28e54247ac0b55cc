// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event;

/**
 * The handlers of one kind of event. The stand-in's PluginManager keeps all handlers itself, so
 * this only lets events declare their list as they do on the server.
 */
public class HandlerList {
}
