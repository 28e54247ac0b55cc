// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * A player of the stand-in server, known by name, that has a permission only once it is granted.
 * Messages to the player are printed.
 */
public class StandInPlayer implements Player {
    private final String name;
    private final Set<String> permissions = new HashSet<>();

    public StandInPlayer(String name) {
        this.name = name;
    }

    /**
     * @param permission The permission the player now has
     */
    public void grant(String permission) {
        permissions.add(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public String getName() {
        return name;
    }
}
