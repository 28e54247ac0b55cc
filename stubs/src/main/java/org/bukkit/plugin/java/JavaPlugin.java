// Stand-in for the Bukkit server API, which no registry here serves: only what this project calls.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

import java.io.File;

/**
 * The base class of a plugin's main class, named in its plugin.yml.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;

    /**
     * Called by the server when it loads the plugin, before onEnable.
     * @param server The server
     * @param dataFolder The plugin's data folder, which may not exist yet
     */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {}

    public void onDisable() {}
}
