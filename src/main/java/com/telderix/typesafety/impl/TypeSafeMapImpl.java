package com.telderix.typesafety.impl;

import com.telderix.typesafety.TypeSafeMap;

import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A TypeSafeMap over the Map it is given, which holds the data.
 */
public class TypeSafeMapImpl<K, V> extends AbstractMap<K, V> implements TypeSafeMap<K, V> {

    private final Map<K, V> map;
    private final Type keyType;
    private final Type valueType;

    /**
     * @param map The Map that holds the entries
     * @param keyType The type every key must have
     * @param valueType The type every value must have
     */
    public TypeSafeMapImpl(Map<K, V> map, Type keyType, Type valueType) {
        this.map = map;
        this.keyType = keyType;
        this.valueType = valueType;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    // putAll goes through put, so this is the one check
    @Override
    public V put(K key, V value) {
        return map.put(TypeSafeListImpl.checked(keyType, key), TypeSafeListImpl.checked(valueType, value));
    }

    // Delegated so that the backing map's own lookup (hash or order) is used
    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }
}
