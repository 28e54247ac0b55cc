package com.telderix.mbapi.management;

import com.telderix.mbapi.MbapiPlugin;
import com.telderix.mbapi.events.SaveEvent;
import com.telderix.mbapi.storage.StorageManager;
import com.telderix.mbapi.storage.TypeSafeStorageMap;
import com.telderix.mbapi.util.ConfigurationContext;
import com.telderix.mbapi.util.ConstructorFactory;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;

/**
 * Abstract class responsible for loading and saving info objects for a plugin.
 *
 * Uses two kinds of listeners:
 *      SaveManager - responsible for saving and unloading all info objects
 *      PlayerInfoLoader - loads and unloads info objects linked to players
 */
public abstract class InfoManager {

    protected final StorageManager storageManager;
    private final MbapiPlugin plugin;

    /**
     * Construct an InfoManager and register its save manager
     * @param configurationContext  The context which contains settings for this plugin
     */
    public InfoManager(ConfigurationContext configurationContext) {
        storageManager = configurationContext.storageManager;
        plugin = configurationContext.plugin;
        // Every InfoManager gets its own save listener at construction, so saveAll and unloadAll
        // run without any further setup by the subclass.
        plugin.registerEventHandler(new SaveManager(configurationContext));
    }

    protected abstract void saveAll();

    // Called to unload any plugin dependent data if this plugin is disabled
    protected abstract void unloadAll();

    // Loads entries of the map when players log in and unloads them when they leave
    protected final <T> void registerPlayerInfoLoader(TypeSafeStorageMap<T> map, ConstructorFactory<T> factory) {
        // Each call registers a separate listener, so registering the same map twice loads and
        // unloads it twice per player.
        plugin.registerEventHandler(new PlayerInfoLoader<T>(map, factory));
    }

    /**
     * This is static, so the loader holds no reference to the InfoManager, only the map and
     * factory.
     */
    private static class PlayerInfoLoader<T> implements Listener {
        private final TypeSafeStorageMap<T> map;
        public final ConstructorFactory<T> factory;

        public PlayerInfoLoader(TypeSafeStorageMap<T> map, ConstructorFactory<T> factory) {
            this.map = map;
            this.factory = factory;
        }

        // This is lowest so the data is loaded before other plugins handle the login
        @EventHandler(priority=EventPriority.LOWEST, ignoreCancelled=true)
        public void onPlayerStartLogin(PlayerLoginEvent event) {
            // Entries are keyed by player name.
            map.load(event.getPlayer().getName(), factory);
        }

        // This is monitor so other plugins can take action before we unload data
        @EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
        public void onPlayerFinishLogin(PlayerLoginEvent event) {
            // A login denied at any earlier priority is unloaded here, so data loaded at LOWEST is
            // not left behind for a player who never joins.
            if (!PlayerLoginEvent.Result.ALLOWED.equals(event.getResult())) {
                map.unload(event.getPlayer().getName());
            }
        }

        // This is monitor so other plugins can take action before we unload data
        @EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
        public void onPlayerQuit(PlayerQuitEvent event) {
            map.unload(event.getPlayer().getName());
        }
    }

    // Internal save management class - not touchable by outside sources
    private class SaveManager implements Listener {
        /**
         * SaveManager is an inner class so it can call the enclosing manager's saveAll and
         * unloadAll.
         */
        private final MbapiPlugin plugin;

        public SaveManager(ConfigurationContext configurationContext) {
            this.plugin = configurationContext.plugin;
        }

        @EventHandler(priority=EventPriority.LOWEST, ignoreCancelled=true)
        public void onSaveEvent(SaveEvent event) {
            saveAll();
        }

        @EventHandler(priority=EventPriority.LOWEST, ignoreCancelled=true)
        public void onPluginDisable(PluginDisableEvent event) {
            // PluginDisableEvent fires for every plugin. The identity check limits unloading to
            // the plugin that owns this manager.
            if (event.getPlugin() == plugin) {
                unloadAll();
            }
        }
    }
}
