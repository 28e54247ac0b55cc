/*
 * Tests an InfoManager subclass whose one storage map holds an Info for each player name, driven
 * mostly by events sent through the server's PluginManager. A login loads the player's entry, and
 * a new Info is made when no file exists. A quit, or a login that another listener denies, writes
 * the entry to infos/<name>.json under the plugin's data folder and removes it from the map. A
 * SaveEvent writes without removing, and a plugin disable removes entries only when the disabled
 * plugin is this one.
 */
package com.telderix.mbapi.management;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telderix.mbapi.MbapiPlugin;
import com.telderix.mbapi.events.SaveEvent;
import com.telderix.mbapi.storage.SerializationStrategy;
import com.telderix.mbapi.storage.TypeSafeStorageMap;
import com.telderix.mbapi.util.ConfigurationContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.StandInPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An InfoManager with a storage map, driven by the server's events.
 */
class InfoManagerTest {
    @TempDir
    File pluginsFolder;
    private final Server server = new Server();
    private final PluginManager events = server.getPluginManager();
    private final StandInPlayer alice = new StandInPlayer("alice");
    private MbapiPlugin plugin;
    private PlayerInfoManager manager;

    static class Info {
        int logins;
    }

    static class PlayerInfoManager extends InfoManager {
        /**
         * Field initializers run after super(context) returns, so this uses the storageManager
         * that the InfoManager constructor left, and infos exists before the registration below.
         */
        final TypeSafeStorageMap<Info> infos = storageManager.getStorageMap("infos", Info.class);

        PlayerInfoManager(ConfigurationContext context) {
            super(context);
            // Info::new gives each first-time player an Info with logins 0, which the stored files
            // below show.
            registerPlayerInfoLoader(infos, Info::new);
        }

        @Override
        protected void saveAll() {
            infos.saveAll();
        }

        @Override
        protected void unloadAll() {
            infos.unloadAll();
        }
    }

    @BeforeEach
    void setUp() throws Exception {
        plugin = (MbapiPlugin) server.loadPlugin(pluginsFolder);
        manager = new PlayerInfoManager(new ConfigurationContext(plugin, SerializationStrategy.MULTIGSON));
    }

    private String stored(String player) throws IOException {
        // Reads the file written for one player under the layout of one folder per map and one
        // file per key, such as infos/alice.json inside the plugin's data folder.
        return new String(Files.readAllBytes(new File(plugin.getDataFolder(), "infos/" + player + ".json").toPath()), "UTF-8");
    }

    @Test
    void loginLoadsAndQuitOrALaterDenialUnloads() throws IOException {
        events.callEvent(new PlayerLoginEvent(alice));
        assertTrue(manager.infos.containsKey("alice"));
        events.callEvent(new PlayerQuitEvent(alice));
        assertFalse(manager.infos.containsKey("alice"));
        // The quit wrote the unloaded entry, a new Info, so the file holds logins 0.
        assertTrue(stored("alice").contains("\"logins\":0"));

        StandInPlayer bob = new StandInPlayer("bob");
        // Sets a kick result on every login from here on.
        plugin.registerEventHandler(new Listener() {
            @EventHandler
            public void deny(PlayerLoginEvent event) {
                event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
            }
        });
        events.callEvent(new PlayerLoginEvent(bob));
        // Though denied, bob was loaded and then unloaded: he is absent from the map, but his file
        // exists with a new Info.
        assertFalse(manager.infos.containsKey("bob"));
        assertTrue(stored("bob").contains("\"logins\":0"));
    }

    @Test
    void saveEventSavesAndOnlyItsOwnPluginsDisableUnloads() throws IOException {
        events.callEvent(new PlayerLoginEvent(alice));
        // Changes the loaded Info in place; the map holds this object, so nothing has to be put
        // back.
        manager.infos.get("alice").logins = 3;
        events.callEvent(new SaveEvent());
        // The SaveEvent wrote the current value, 3, to disk.
        assertTrue(stored("alice").contains("\"logins\":3"));

        // Disabling some other plugin leaves this plugin's entries loaded.
        events.callEvent(new PluginDisableEvent(new Plugin() {}));
        assertTrue(manager.infos.containsKey("alice"));
        server.disablePlugin(plugin);
        // Disabling this plugin removes its entries from memory.
        assertFalse(manager.infos.containsKey("alice"));
    }
}
