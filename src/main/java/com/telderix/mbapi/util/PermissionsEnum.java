package com.telderix.mbapi.util;

/**
 * An enum of commands, each naming a command and, with the prefix, its permission.
 */
public interface PermissionsEnum {

    /**
     * @return The start of every permission name, such as "chestempty."
     */
    String getPrefix();

    /**
     * @return The name of the constant, which every enum has
     */
    String name();
}
