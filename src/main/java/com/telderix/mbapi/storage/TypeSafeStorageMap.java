package com.telderix.mbapi.storage;

import com.telderix.mbapi.util.ConstructorFactory;
import com.telderix.typesafety.TypeSafeMap;

/**
 * A TypeSafeMap whose entries can be loaded from and saved to disk one key at a time.
 *
 * @param <V> the type of value to be stored in this map
 */
public interface TypeSafeStorageMap<V> extends TypeSafeMap<String, V> {

    /**
     * Loads an entry from disk, or puts a new value where none is stored
     *
     * @param key The key of the entry
     * @param factory Makes the value when none is stored
     */
    void load(String key, ConstructorFactory<V> factory);

    /**
     * Saves an entry to disk and removes it from memory
     *
     * @param key The key of the entry
     */
    void unload(String key);

    /**
     * Saves this map to disk
     */
    void saveAll();

    /**
     * Saves this map to disk and removes it from memory
     */
    void unloadAll();
}
