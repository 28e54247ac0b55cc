package com.telderix.typesafety;

import java.util.Map;

/**
 * A Map that refuses keys and values which are not of its key and value types.
 *
 * @param <K> the type of key in this map
 * @param <V> the type of value in this map
 */
public interface TypeSafeMap<K, V> extends Map<K, V> {
}
