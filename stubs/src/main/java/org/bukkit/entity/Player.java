// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * A player on the server.
 */
public interface Player extends CommandSender {
}
