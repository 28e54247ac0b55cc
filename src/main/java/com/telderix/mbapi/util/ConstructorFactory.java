package com.telderix.mbapi.util;

/**
 * Makes new values, for example a player's info where none is stored yet.
 *
 * @param <T> the type of value made
 */
@FunctionalInterface
public interface ConstructorFactory<T> {

    /**
     * @return A new value
     */
    T construct();
}
