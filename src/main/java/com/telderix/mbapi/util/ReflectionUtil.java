package com.telderix.mbapi.util;

import java.lang.reflect.Field;

/**
 * Utility class providing methods to allow reflection access to the API.
 */
public class ReflectionUtil {

    /**
     * Static helpers only; no instances.
     */
    private ReflectionUtil() {}

    /**
     * Gets a private field from an instance.
     *
     * @param <T> The type of the field
     * @param instance The instance to get the field from
     * @param fieldName The name of the field to get
     * @return The value of the field
     * @throws NoSuchFieldException if the field was not found
     * @throws IllegalArgumentException if the field could not be read from instance
     * @throws IllegalAccessException if the field was still not visible
     */
    @SuppressWarnings("unchecked")
    public static <T> T getPrivateField(Object instance, String fieldName) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // The search starts at the runtime class of instance and walks upward. If a field name is
        // shadowed, the subclass's field is the one used.
        Field f = getField(instance.getClass(), fieldName);
        try {
            f.setAccessible(true);
            // The cast is unchecked, so a wrong T only shows up as a ClassCastException where the
            // caller uses the value.
            return (T) f.get(instance);
        } finally {
            // Accessibility is reset even when get throws.
            f.setAccessible(false);
        }
    }

    /**
     * Sets a private field from an instance.
     *
     * @param <T> The type of the field
     * @param instance The instance to get the field from
     * @param fieldName The name of the field to set
     * @param newValue The value to set the field to
     * @throws NoSuchFieldException if the field was not found
     * @throws IllegalArgumentException if newValue cannot be assigned to the field
     * @throws IllegalAccessException if the field was still not visible
     */
    public static <T> void setPrivateField(Object instance, String fieldName, T newValue) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field f = getField(instance.getClass(), fieldName);
        try {
            f.setAccessible(true);
            // For a primitive field the value is unboxed, and passing null throws
            // IllegalArgumentException.
            f.set(instance, newValue);
        } finally {
            f.setAccessible(false);
        }
    }

    /**
     * Recursively gets a field from a class or its superclasses
     * @param clazz The Class to search for the field
     * @param fieldName The name of the field to look for
     * @return The Field object
     * @throws NoSuchFieldException If neither the class nor any superclass declares the field
     */
    private static Field getField(Class clazz, String fieldName) throws NoSuchFieldException {
        try {
            // getDeclaredField sees this class's own fields, including private ones, but no
            // inherited fields. That is why the superclass chain is walked.
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Class superClass = clazz.getSuperclass();
            if (superClass == null) {
                // The exception thrown is the one from the last class searched, at the top of the
                // hierarchy.
                throw e;
            } else {
                return getField(superClass, fieldName);
            }
        }
    }
}
