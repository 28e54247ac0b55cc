package com.telderix.mbapi.logging;

import com.telderix.mbapi.util.CommandResult;
import com.telderix.typesafety.TypeSafeList;

/**
 * Writes logs to the server console, which shows what plugins print.
 */
public class ConsoleLogger implements CommandLogger, ChatLogger {

    @Override
    public void logCommand(String sender, String commandName, CommandResult result, TypeSafeList<String> args) {
        System.out.println(sender + " issued " + commandName + " " + args + ": " + result);
    }
}
