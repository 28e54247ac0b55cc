// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.command;

/**
 * The server console as a command sender.
 */
public interface ConsoleCommandSender extends CommandSender {
}
