/*
 * Bundles one plugin's settings: console loggers, the owning plugin, a serialization strategy,
 * Gson type adapters, a data-folder prefix and a storage manager. The two storage constructors
 * first fill the fields that the storage lookup reads, then call
 * StorageManager.getStorageManager(this), which closes the manager made by its previous call. The
 * one-argument constructor leaves every storage field null.
 */
package com.telderix.mbapi.util;

import com.telderix.mbapi.MbapiPlugin;
import com.telderix.mbapi.logging.ChatLogger;
import com.telderix.mbapi.logging.CommandLogger;
import com.telderix.mbapi.logging.ConsoleLogger;
import com.telderix.mbapi.storage.SerializationStrategy;
import com.telderix.mbapi.storage.StorageManager;
import com.telderix.typesafety.gson.GsonTypeAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Class containing the configuration options for a specific plugin.
 */
public class ConfigurationContext {
    public final CommandLogger commandLogger;
    public final ChatLogger chatLogger;
    public final StorageManager storageManager;
    public final SerializationStrategy serializationType;
    /**
     * Canonical data-folder path plus a trailing slash, e.g. a folder resolving to
     * /plugins/Example gives /plugins/Example/.
     */
    public final String storagePrefix;
    public final MbapiPlugin plugin;
    public final GsonTypeAdapter<?>[] typeAdapters;


    public ConfigurationContext(MbapiPlugin plugin) {
        this.plugin          = plugin;
        this.commandLogger   = new ConsoleLogger();
        this.chatLogger      = new ConsoleLogger();
        this.typeAdapters    = null;
        this.serializationType = null;
        this.storagePrefix = null;
        this.storageManager = null;
    }

    public ConfigurationContext(MbapiPlugin plugin, SerializationStrategy serializationStrategy) {
        this.plugin      = plugin;
        this.serializationType    = serializationStrategy;
        this.typeAdapters    = new GsonTypeAdapter<?>[0];
        this.commandLogger      = new ConsoleLogger();
        this.chatLogger     = new ConsoleLogger();

        try {
            File dataDir = plugin.getDataFolder();
            // mkdir creates just one directory, so this throws when the folder's parent is missing
            // too; an existing folder is reused as is.
            if(!dataDir.exists() && !dataDir.mkdir()) {
                throw new IOException("Configuration directory was not present and could not be created");
            }
            this.storagePrefix = dataDir.getCanonicalPath() + '/';
        }
        catch (IOException e) {
            // Rethrown unchecked, so construction aborts instead of leaving storagePrefix
            // unassigned.
            throw new RuntimeException(e);
        }

        // Must come last, after serializationType and typeAdapters are set, since the lookup reads
        // them from this object; a strategy other than MULTIGSON throws IllegalArgumentException
        // and a null one throws NullPointerException from its switch.
        storageManager = StorageManager.getStorageManager(this);
    }

    /**
     * Constructs a configuration context with the specified TypeAdapters
     * @param plugin The plugin that owns the api
     * @param typeAdapters The TypeAdapters to register with Gson
     */
    public ConfigurationContext(MbapiPlugin plugin, GsonTypeAdapter<?>... typeAdapters) {
        this.plugin      = plugin;
        this.typeAdapters    = typeAdapters;
        this.commandLogger      = new ConsoleLogger();
        this.chatLogger     = new ConsoleLogger();
        // Fixed to MULTIGSON, so this constructor always computes a prefix and builds a
        // Gson-backed manager with the given adapters.
        this.serializationType    = SerializationStrategy.MULTIGSON;

        if (serializationType != null) {
            try {
                File dataDir = plugin.getDataFolder();
                if(!dataDir.exists() && !dataDir.mkdir()) {
                    throw new IOException("Configuration directory was not present and could not be created");
                }
                this.storagePrefix = dataDir.getCanonicalPath() + '/';
            }
            catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        else {
            this.storagePrefix = null;
        }
        storageManager = StorageManager.getStorageManager(this);
    }
}
