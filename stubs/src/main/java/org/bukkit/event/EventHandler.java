// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Listener method that handles the event type of its one parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {

    /**
     * @return When the handler runs among the event's handlers
     */
    EventPriority priority() default EventPriority.NORMAL;

    /**
     * @return Whether a cancelled event skips the handler; no stand-in event can be cancelled
     */
    boolean ignoreCancelled() default false;
}
