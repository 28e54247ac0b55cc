package com.telderix.typesafety.impl;

import com.telderix.typesafety.TypeSafeSet;

import java.lang.reflect.Type;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A TypeSafeSet over the Set it is given, which holds the data.
 */
public class TypeSafeSetImpl<E> extends AbstractSet<E> implements TypeSafeSet<E> {

    private final Set<E> set;
    private final Type elementType;

    /**
     * @param set The Set that holds the elements
     * @param elementType The type every element must have
     */
    public TypeSafeSetImpl(Set<E> set, Type elementType) {
        this.set = set;
        this.elementType = elementType;
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }

    // addAll goes through add, so this is the one check
    @Override
    public boolean add(E element) {
        return set.add(TypeSafeListImpl.checked(elementType, element));
    }

    // Delegated so that the backing set's own lookup (hash or order) is used
    @Override
    public boolean contains(Object o) {
        return set.contains(o);
    }

    @Override
    public boolean remove(Object o) {
        return set.remove(o);
    }
}
