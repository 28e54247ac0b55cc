// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event;

/**
 * Something that happened on the server, handed to the listeners that accept it.
 */
public abstract class Event {

    /**
     * @return The handler list of this kind of event
     */
    public abstract HandlerList getHandlers();
}
