// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player has left the server.
 */
public class PlayerQuitEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;

    public PlayerQuitEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
