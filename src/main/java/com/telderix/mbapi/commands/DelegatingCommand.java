package com.telderix.mbapi.commands;

import com.telderix.mbapi.util.CommandResult;
import com.telderix.mbapi.util.ConfigurationContext;
import com.telderix.mbapi.util.CoreTypes;
import com.telderix.mbapi.util.PermissionsEnum;
import com.telderix.typesafety.TypeSafeCollections;
import com.telderix.typesafety.TypeSafeList;
import com.telderix.typesafety.TypeSafeMap;
import com.telderix.typesafety.impl.TypeSafeListImpl;
import com.telderix.typesafety.impl.TypeSafeMapImpl;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * An extension of BukkitCommand that forwards calls to onCommand() and onTabComplete()
 * to one of its subcommands. Note that two subcommands may not have the same name.
 */
public abstract class DelegatingCommand extends BukkitCommand {

    // A mapping between subcommand names and the objects representing them
    private final TypeSafeMap<String, BukkitCommand> commandMap
         = new TypeSafeMapImpl<>(new HashMap<>(), CoreTypes.STRING, CoreTypes.BUKKITCOMMAND);

    // A list of all the subcommands registered with this command
    private final TypeSafeList<String> subcommands = new TypeSafeListImpl<>(new ArrayList<>(), CoreTypes.STRING);

    /**
     * See BukkitCommand for specifications on the constructor parameters
     */
    protected DelegatingCommand(ConfigurationContext configurationContext, PermissionsEnum commandName, int minArgs, int maxArgs) {
        super(configurationContext, commandName, minArgs, maxArgs);
    }

    // This is final so subclasses cannot change the delegation behavior
    @Override
    public final boolean onCommand(CommandSender sender, TypeSafeList<String> args) {
        // Only players and the console are checked for argument count and logged. Any other kind
        // of sender falls through to the return true below without running a subcommand.
        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (!validNumberOfArgs(args)) {
                logPlayer(player, CommandResult.WRONG_NUMBER_ARGS, args);
                return false;
            }
        } else if (sender instanceof ConsoleCommandSender) {
            if (!validNumberOfArgs(args)) {
                logConsole(CommandResult.WRONG_NUMBER_ARGS, args);
                return false;
            }
        } else {
            // Senders that are neither a player nor the console are accepted without delegating or
            // logging.
            return true;
        }

        BukkitCommand delegate;
        try {
            // attempts to find the appropriate subcommand
            delegate = commandMap.get(args.get(0).toUpperCase());
            // An empty argument list makes get(0) throw, and an unknown name leaves delegate null
            // so this call throws. Both cases end in the catch below.
            if (!sender.hasPermission(delegate.getPermissionName())) {
                // A sender without the permission gets the same reply as for an unknown command.
                sender.sendMessage("Unknown command. Type \"help\" for help.");
                return true;
            }
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            // This is logged to the console even when the sender is a player.
            logConsole(CommandResult.NO_SUCH_SUBCOMMAND, args);
            return false;
        }
        // Called outside the try, so a failure in the subcommand's own logic is not reported as
        // an unknown subcommand. It gets the arguments after its own name. For example,
        // ["ADD", "x"] passes on ["x"].
        return delegate.onCommand(sender, args.subList(1, args.size()));
    }

    /**
     * Registers a BukkitCommand as a valid subcommand for this command.
     *
     * NOTE - this is meant to be called by a subclass.
     *
     * @param command The BukkitCommand to register as a subcommand
     * @throws IllegalStateException If a subcommand has already been registered under the same name
     */
    protected final void registerSubcommand(BukkitCommand command) throws IllegalStateException {
        // Names are compared exactly as given, with no case folding. Two names differing only in
        // case both register, but only an upper-case one can be reached by onCommand.
        if (commandMap.containsKey(command.commandName)) {
            throw new IllegalStateException("You cannot register two subcommands with the same name");
        }

        commandMap.put(command.commandName, command);
        // The list keeps registration order, and tab completion offers names in that order.
        subcommands.add(command.commandName);
    }

    // This is final so subclasses cannot change the delegation behavior
    @Override
    public final TypeSafeList<String> onTabComplete(CommandSender sender, TypeSafeList<String> args) {
        // Prioritize our own tab completing if we haven't started on a subcommand
        if (args.size() == 1) {
            // Only the first word is completed, and only against the registered names.
            return tabCompleteFromList(args.get(0), subcommands);
        }

        // If we have started on a subcommand we can delegate this call to that subcommand instead
        BukkitCommand delegate = commandMap.get(args.get(0).toUpperCase());
        // An unknown first word gives an empty list rather than null.
        if (delegate != null) {
            return delegate.onTabComplete(sender, args.subList(1, args.size()));
        }

        return TypeSafeCollections.emptyList();
    }
}
