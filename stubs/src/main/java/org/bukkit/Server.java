// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The server: loads the plugin that plugin.yml names, runs console lines until "stop", then
 * disables the plugin.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();

    // The console has every permission, and its messages are printed
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Creates the main class that plugin.yml on the classpath names and enables it
     * @param pluginsFolder The folder that holds the plugin's data folder, plugins/name
     * @return The enabled plugin
     * @throws Exception If plugin.yml or its main class cannot be read or created
     */
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        // The plain "key: value" lines of plugin.yml read as properties
        Properties description = new Properties();
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description.load(in);
        }
        String name = description.getProperty("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).newInstance();
        plugin.init(this, new File(pluginsFolder, name));
        plugin.onEnable();
        System.out.println("Enabled " + name + " v" + description.getProperty("version"));
        return plugin;
    }

    /**
     * Calls the plugin's onDisable, then tells every listener with a PluginDisableEvent
     * @param plugin The plugin to disable
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        pluginManager.callEvent(new PluginDisableEvent(plugin));
    }

    /**
     * Starts the server in the working folder, with its plugins in plugins/
     * @param args Not used
     * @throws Exception If the plugin cannot be loaded or the console read
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File pluginsFolder = new File("plugins");
        pluginsFolder.mkdir();
        JavaPlugin plugin = server.loadPlugin(pluginsFolder);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console.sendMessage("Unknown command. Type \"help\" for help.");
        }
        server.disablePlugin(plugin);
        System.out.println("Stopped");
    }
}
