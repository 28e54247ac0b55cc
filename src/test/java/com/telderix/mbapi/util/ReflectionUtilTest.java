/*
 * Checks that ReflectionUtil reads and writes a private field that a superclass declares, reached
 * through a subclass instance, and throws NoSuchFieldException for a name that no class declares.
 */
package com.telderix.mbapi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Private fields reached through ReflectionUtil.
 */
class ReflectionUtilTest {

    static class Base {
        private int secret = 1;
    }

    /**
     * Derived declares no fields, so finding "secret" means searching Base.
     */
    static class Derived extends Base {
    }

    @Test
    void readsAndSetsAPrivateFieldOfASuperclass() throws Exception {
        Derived derived = new Derived();
        assertEquals(1, (int) ReflectionUtil.<Integer>getPrivateField(derived, "secret"));
        ReflectionUtil.setPrivateField(derived, "secret", 2);
        assertEquals(2, (int) ReflectionUtil.<Integer>getPrivateField(derived, "secret"));
        assertThrows(NoSuchFieldException.class, () -> ReflectionUtil.getPrivateField(derived, "missing"));
    }
}
