package com.telderix.typesafety;

import java.util.Set;

/**
 * A Set that refuses elements which are not of its element type.
 *
 * @param <E> the type of element in this set
 */
public interface TypeSafeSet<E> extends Set<E> {
}
