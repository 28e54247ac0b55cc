package com.telderix.mbapi.commands;

import com.telderix.mbapi.util.CommandResult;
import com.telderix.mbapi.util.ConfigurationContext;
import com.telderix.mbapi.util.CoreTypes;
import com.telderix.mbapi.util.PermissionsEnum;
import com.telderix.typesafety.TypeSafeList;
import com.telderix.typesafety.impl.TypeSafeListImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * The base of every command. As Bukkit's CommandExecutor and TabCompleter it hands the arguments
 * on as a TypeSafeList to onCommand and onTabComplete.
 */
public abstract class BukkitCommand implements CommandExecutor, TabCompleter {

    // The name of the command's constant, such as "CHESTEMPTY"
    protected final String commandName;
    protected final ConfigurationContext configurationContext;
    private final String permissionName;
    private final int minArgs;
    private final int maxArgs;

    /**
     * @param configurationContext The context which contains settings for this plugin
     * @param commandName The constant that names this command and its permission
     * @param minArgs The fewest arguments the command takes
     * @param maxArgs The most arguments the command takes
     */
    protected BukkitCommand(ConfigurationContext configurationContext, PermissionsEnum commandName, int minArgs, int maxArgs) {
        this.configurationContext = configurationContext;
        this.commandName = commandName.name();
        this.permissionName = commandName.getPrefix() + commandName.name().toLowerCase();
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    /**
     * Runs the command
     * @param sender Who sent the command
     * @param args The arguments after the command's name
     * @return false if the command was used wrongly
     */
    public abstract boolean onCommand(CommandSender sender, TypeSafeList<String> args);

    /**
     * @param sender Who is typing the command
     * @param args The arguments typed so far, the last one partly
     * @return The completions of the last argument
     */
    public abstract TypeSafeList<String> onTabComplete(CommandSender sender, TypeSafeList<String> args);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return onCommand(sender, new TypeSafeListImpl<>(Arrays.asList(args), CoreTypes.STRING));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return onTabComplete(sender, new TypeSafeListImpl<>(Arrays.asList(args), CoreTypes.STRING));
    }

    /**
     * @return The permission a sender needs for this command, such as "chestempty.chestempty"
     */
    public String getPermissionName() {
        return permissionName;
    }

    protected boolean validNumberOfArgs(TypeSafeList<String> args) {
        return args.size() >= minArgs && args.size() <= maxArgs;
    }

    protected void logPlayer(Player player, CommandResult result, TypeSafeList<String> args) {
        configurationContext.commandLogger.logCommand(player.getName(), commandName, result, args);
    }

    protected void logConsole(CommandResult result, TypeSafeList<String> args) {
        configurationContext.commandLogger.logCommand("CONSOLE", commandName, result, args);
    }

    /**
     * @param typed What has been typed of an argument
     * @param options The possible values of the argument
     * @return The options that start with what was typed, ignoring case, in their order
     */
    protected TypeSafeList<String> tabCompleteFromList(String typed, TypeSafeList<String> options) {
        TypeSafeList<String> matches = new TypeSafeListImpl<>(new ArrayList<>(), CoreTypes.STRING);
        for (String option : options) {
            if (option.regionMatches(true, 0, typed, 0, typed.length())) {
                matches.add(option);
            }
        }
        return matches;
    }
}
