// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.command;

import java.util.List;

/**
 * Offers completions for the last argument of a command being typed.
 */
public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
