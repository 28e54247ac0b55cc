// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.command;

/**
 * A command that a plugin handles. Its executor is handed it, and nothing here reads it.
 */
public class Command {
}
