package com.telderix.mbapi.storage;

/**
 * The ways a StorageManager can store data.
 */
public enum SerializationStrategy {
    // JSON through Gson, in many files: one per storage map entry, one per storage set
    MULTIGSON
}
