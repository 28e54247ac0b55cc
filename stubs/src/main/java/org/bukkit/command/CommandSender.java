// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.command;

/**
 * Whoever sends a command: a player or the console.
 */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
