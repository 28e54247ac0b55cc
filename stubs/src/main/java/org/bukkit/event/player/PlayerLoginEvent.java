// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player is logging in; a handler may deny it.
 */
public class PlayerLoginEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private Result result = Result.ALLOWED;

    /**
     * Whether the login goes ahead.
     */
    public enum Result {
        ALLOWED, KICK_OTHER
    }

    public PlayerLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public Result getResult() {
        return result;
    }

    /**
     * @param result The new outcome of the login, such as KICK_OTHER to deny it
     */
    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
