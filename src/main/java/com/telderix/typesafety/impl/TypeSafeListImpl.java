package com.telderix.typesafety.impl;

import com.telderix.typesafety.TypeSafeList;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

/**
 * A TypeSafeList over the List it is given, which holds the data.
 */
public class TypeSafeListImpl<E> extends AbstractList<E> implements TypeSafeList<E> {

    private final List<E> list;
    private final Type elementType;

    /**
     * @param list The List that holds the elements
     * @param elementType The type every element must have
     */
    public TypeSafeListImpl(List<E> list, Type elementType) {
        this.list = list;
        this.elementType = elementType;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    // Iterates the backing list directly, which a LinkedList needs to stay linear
    @Override
    public Iterator<E> iterator() {
        return list.iterator();
    }

    // Every insertion through AbstractList ends in set or add(int, E), so both are checked
    @Override
    public E set(int index, E element) {
        return list.set(index, checked(elementType, element));
    }

    @Override
    public void add(int index, E element) {
        list.add(index, checked(elementType, element));
    }

    @Override
    public E remove(int index) {
        return list.remove(index);
    }

    @Override
    public TypeSafeList<E> subList(int fromIndex, int toIndex) {
        return new TypeSafeListImpl<>(list.subList(fromIndex, toIndex), elementType);
    }

    /**
     * Checks a value against a type, as every collection in this package does
     * @param type The type the value must have; for a parameterized type, its raw class
     * @param value The value to check
     * @return The value, which is null or an instance of the type
     * @throws ClassCastException If the value is not null and not of the type
     */
    static <T> T checked(Type type, T value) {
        if (value != null && !TypeToken.get(type).getRawType().isInstance(value)) {
            throw new ClassCastException(value.getClass().getName() + " is not a " + type.getTypeName());
        }
        return value;
    }
}
