package com.telderix.mbapi.storage;

import com.telderix.typesafety.TypeSafeSet;

/**
 * A TypeSafeStorageSet is a TypeSafeSet
 * that can save and load itself to a file on disk
 *
 * @param <V> the type of element to be stored in this set
 */
public interface TypeSafeStorageSet<V> extends TypeSafeSet<V> {

    /**
     * Loads this set from disk
     *
     * @return true if the load was successful, otherwise false
     */
    public boolean load();

    /**
     * Saves this set to disk
     */
    void saveAll();

    /**
     * Saves this set to disk and removes it from memory
     */
    void unloadAll();
}
