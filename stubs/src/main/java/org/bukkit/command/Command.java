// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.command;

/**
 * A command that a plugin handles, known by its name.
 */
public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
