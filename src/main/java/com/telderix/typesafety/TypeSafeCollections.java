package com.telderix.typesafety;

import com.telderix.typesafety.impl.TypeSafeListImpl;

import java.util.Collections;

/**
 * Utility class providing shared type-safe collections.
 */
public class TypeSafeCollections {

    /**
     * Static helpers only; no instances.
     */
    private TypeSafeCollections() {}

    /**
     * @param <E> The element type of the list
     * @return An empty TypeSafeList that cannot be changed
     */
    public static <E> TypeSafeList<E> emptyList() {
        return new TypeSafeListImpl<>(Collections.<E>emptyList(), Object.class);
    }
}
