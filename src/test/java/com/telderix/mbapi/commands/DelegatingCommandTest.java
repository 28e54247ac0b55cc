/*
 * Tests a DelegatingCommand built on Commands.CHESTEMPTY with two subcommands, ADD and REMOVE,
 * each a SubCommand that records the arguments it is run with. Calls go through the same
 * four-argument onCommand and onTabComplete the server uses. System.out is captured so the command
 * log lines written for wrong uses can be compared exactly. The cases are: routing by the first
 * word regardless of case, per-sender permission, the argument-count and unknown-subcommand
 * results, duplicate registration, and tab completion of the first word and of later words.
 */
package com.telderix.mbapi.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telderix.mbapi.MbapiPlugin;
import com.telderix.mbapi.util.ConfigurationContext;
import com.telderix.mbapi.util.CoreTypes;
import com.telderix.mbapi.util.PermissionsEnum;
import com.telderix.typesafety.TypeSafeList;
import com.telderix.typesafety.impl.TypeSafeListImpl;
import in.evdaria.chestempty.util.Commands;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.StandInPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A DelegatingCommand on Commands.CHESTEMPTY, called as the server calls a CommandExecutor.
 */
class DelegatingCommandTest {
    @TempDir
    File pluginsFolder;
    /**
     * Collects everything written to System.out during a test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Captured when the instance is built, before setUp replaces System.out, so restoreOut can put
     * it back.
     */
    private final PrintStream systemOut = System.out;
    private final StandInPlayer player = new StandInPlayer("alice");
    private final Command bukkitCommand = new Command();
    private ConfigurationContext context;
    private ConsoleCommandSender console;
    private ChestEmptyCommand command;

    /**
     * With the prefix, BukkitCommand makes the permissions "chestempty.add" and
     * "chestempty.remove" by joining it to the lower-cased constant name.
     */
    enum Sub implements PermissionsEnum {
        ADD, REMOVE;

        @Override
        public String getPrefix() {
            return "chestempty.";
        }
    }

    // Keeps the arguments it was run with, reads the first, and completes from a fixed list
    static class SubCommand extends BukkitCommand {
        TypeSafeList<String> args;

        SubCommand(ConfigurationContext context, Sub name) {
            super(context, name, 0, 5);
        }

        @Override
        public boolean onCommand(CommandSender sender, TypeSafeList<String> args) {
            this.args = args;
            // With no arguments after the subcommand word, get(0) throws
            // IndexOutOfBoundsException, which the first test expects to come through unchanged.
            return !args.get(0).isEmpty();
        }

        @Override
        public TypeSafeList<String> onTabComplete(CommandSender sender, TypeSafeList<String> args) {
            // args.get(0) is the partly typed word after the subcommand name; "s" matches "South"
            // and "sea" regardless of case, but not "north".
            return tabCompleteFromList(args.get(0), new TypeSafeListImpl<>(Arrays.asList("north", "South", "sea"), CoreTypes.STRING));
        }
    }

    static class ChestEmptyCommand extends DelegatingCommand {
        final SubCommand add;
        final SubCommand remove;

        ChestEmptyCommand(ConfigurationContext context) {
            // The bound of 1 to 3 counts the subcommand word too, so "add b c d" is four words and
            // is rejected before any subcommand runs.
            super(context, Commands.CHESTEMPTY, 1, 3);
            add = new SubCommand(context, Sub.ADD);
            remove = new SubCommand(context, Sub.REMOVE);
            registerSubcommand(add);
            registerSubcommand(remove);
        }
    }

    @BeforeEach
    void setUp() throws Exception {
        Server server = new Server();
        context = new ConfigurationContext((MbapiPlugin) server.loadPlugin(pluginsFolder));
        console = server.getConsoleSender();
        command = new ChestEmptyCommand(context);
        // Autoflush is on, so each logged line is in printed as soon as it is written.
        System.setOut(new PrintStream(printed, true));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(systemOut);
    }

    private boolean run(CommandSender sender, String... args) {
        // The varargs become the raw String[] of arguments that the server would pass with this
        // label.
        return command.onCommand(sender, bukkitCommand, "chestempty", args);
    }

    @Test
    void aPermittedSenderReachesTheSubcommand() {
        // Only ADD is granted, and only to this player; the console below reaches REMOVE without
        // any grant.
        player.grant("chestempty.add");
        assertTrue(run(player, "add", "x", "y"));
        // The subcommand gets only the words after its name: "add x y" reaches ADD as ["x", "y"].
        assertEquals(Arrays.asList("x", "y"), command.add.args);

        // The subcommand word is matched regardless of case, so "Remove" reaches REMOVE.
        assertTrue(run(console, "Remove", "z"));
        assertEquals(Arrays.asList("z"), command.remove.args);
        // A failure in the subcommand's own logic is not turned into NO_SUCH_SUBCOMMAND
        assertThrows(IndexOutOfBoundsException.class, () -> run(console, "remove"));
        // Neither the successful calls nor the exception wrote anything to the log.
        assertEquals("", printed.toString());
    }

    @Test
    void wrongUsesGiveTheirResults() {
        // No arguments is below the minimum of 1, so the result is false and WRONG_NUMBER_ARGS is
        // logged with the sender's name and [].
        assertFalse(run(player));
        assertFalse(run(console, "add", "b", "c", "d"));
        // A first word that names no subcommand gives false and NO_SUCH_SUBCOMMAND.
        assertFalse(run(console, "nothing"));
        // alice lacks chestempty.remove in this test. The call still returns true, but REMOVE
        // never runs (its args stays null), nothing is logged, and she is sent the unknown-command
        // message shown last.
        assertTrue(run(player, "remove"));
        assertNull(command.remove.args);
        assertEquals("alice issued CHESTEMPTY []: WRONG_NUMBER_ARGS\n"
                + "CONSOLE issued CHESTEMPTY [add, b, c, d]: WRONG_NUMBER_ARGS\n"
                + "CONSOLE issued CHESTEMPTY [nothing]: NO_SUCH_SUBCOMMAND\n"
                + "[to alice] Unknown command. Type \"help\" for help.\n", printed.toString());

        // A second subcommand named ADD is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> command.registerSubcommand(new SubCommand(context, Sub.ADD)));
    }

    @Test
    void tabCompletesTheFirstWordThenDelegates() {
        // Completion of the first word offers the subcommands' constant names, so "r" gives only
        // "REMOVE".
        assertEquals(Arrays.asList("REMOVE"), command.onTabComplete(player, bukkitCommand, "chestempty", new String[] {"r"}));
        // After a known first word, in any case, completion is handed to that subcommand with the
        // remaining words. alice holds no permission in this test, yet ADD still completes.
        assertEquals(Arrays.asList("South", "sea"), command.onTabComplete(player, bukkitCommand, "chestempty", new String[] {"ADD", "s"}));
        // An unknown first word completes to an empty list.
        assertEquals(Collections.emptyList(), command.onTabComplete(player, bukkitCommand, "chestempty", new String[] {"x", "s"}));
    }
}
