package com.telderix.mbapi.util;

/**
 * What came of a command, as logged by a BukkitCommand.
 */
public enum CommandResult {
    WRONG_NUMBER_ARGS,
    NO_SUCH_SUBCOMMAND
}
