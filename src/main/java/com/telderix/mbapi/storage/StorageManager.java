package com.telderix.mbapi.storage;

import com.telderix.mbapi.util.ConfigurationContext;

import java.lang.reflect.Type;

/**
 * Manager class responsible for events related to storing data to disk
 *
 * This class should be utilized internally when working with this API.
 *
 * NOTES: You should not need to call these methods explicitly
 */
public abstract class StorageManager {

    /**
     * At most one manager is current. Creating a new one closes the previous one.
     */
    private static StorageManager INSTANCE = null;

    /**
     * Constructs a StorageManager for a plugin, closing the previously created one
     * @param configurationContext The context containing the plugin's serialization strategy and type adapters
     * @return The new StorageManager
     * @throws IllegalArgumentException Thrown if the serialization strategy is not supported yet
     */
    public static StorageManager getStorageManager(ConfigurationContext configurationContext) {
        StorageManager s = null;
        // A null strategy makes this switch throw NullPointerException instead of the
        // IllegalArgumentException below.
        switch (configurationContext.serializationType) {
        case MULTIGSON :
            s = new GsonStorageManager(configurationContext, configurationContext.typeAdapters);
            break;
        default        :
            throw new IllegalArgumentException("That storage manager is not supported!");
        }
        // The new manager is built before the old one is closed. If construction throws, the
        // previous instance stays open and current.
        if(INSTANCE != null)
            INSTANCE.close();
        INSTANCE = s;
        return s;
    }

    public abstract <V> TypeSafeStorageMap<V> getStorageMap(String storageName, Type valueType);
    public abstract <E> TypeSafeStorageSet<E> getStorageSet(String storageName, Type memberType);
    public abstract void close();
}
