package com.telderix.typesafety;

import java.util.List;

/**
 * A List that refuses elements which are not of its element type.
 *
 * @param <E> the type of element in this list
 */
public interface TypeSafeList<E> extends List<E> {

    /**
     * A view of part of this list, with the same element type
     */
    @Override
    TypeSafeList<E> subList(int fromIndex, int toIndex);
}
