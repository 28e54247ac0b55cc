// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event;

/**
 * The order in which an event's handlers run, first to last.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
