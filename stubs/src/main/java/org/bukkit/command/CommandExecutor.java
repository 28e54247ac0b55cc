// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.command;

/**
 * Runs a command for the server.
 */
public interface CommandExecutor {

    /**
     * @return false if the command was used wrongly
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
