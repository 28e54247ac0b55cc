package com.telderix.mbapi.logging;

import com.telderix.mbapi.util.CommandResult;
import com.telderix.typesafety.TypeSafeList;

/**
 * Records the result of each command that a BukkitCommand logs.
 */
public interface CommandLogger {

    /**
     * @param sender The name of whoever sent the command
     * @param commandName The name of the command
     * @param result What came of the command
     * @param args The arguments it was given
     */
    void logCommand(String sender, String commandName, CommandResult result, TypeSafeList<String> args);
}
