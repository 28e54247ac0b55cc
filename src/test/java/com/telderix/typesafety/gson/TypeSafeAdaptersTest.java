/*
 * Checks that the type-safe list, set and map make a round trip through their Gson adapters and
 * that each adapter rebuilds its collection over the backing class it was given. It also checks
 * that the implementations throw ClassCastException for a wrong element, key or value, and that a
 * backing class Gson cannot create makes parsing fail with JsonParseException. Each adapter is
 * registered on a GsonBuilder under the type its getType() returns.
 */
package com.telderix.typesafety.gson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telderix.mbapi.util.ReflectionUtil;
import com.telderix.typesafety.TypeSafeList;
import com.telderix.typesafety.TypeSafeMap;
import com.telderix.typesafety.TypeSafeSet;
import com.telderix.typesafety.impl.TypeSafeListImpl;
import com.telderix.typesafety.impl.TypeSafeMapImpl;
import com.telderix.typesafety.impl.TypeSafeSetImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The type-safe collections through the first commit's Gson adapters.
 */
class TypeSafeAdaptersTest {

    /**
     * Each field is typed by the interface, so Gson reads and writes it through the adapter
     * registered for that type.
     */
    static class Holder {
        TypeSafeList<String> names;
        TypeSafeSet<Integer> numbers;
        TypeSafeMap<String, Integer> scores;
    }

    @Test
    void roundTripsThroughTheRegisteredAdapters() throws Exception {
        GsonBuilder builder = new GsonBuilder();
        for (GsonTypeAdapter<?> adapter : new GsonTypeAdapter<?>[] {
                new TypeSafeListTypeAdapter<String>(LinkedList.class, String.class),
                new TypeSafeSetTypeAdapter<Integer>(TreeSet.class, Integer.class),
                new TypeSafeMapTypeAdapter<String, Integer>(HashMap.class, String.class, Integer.class)}) {
            builder.registerTypeAdapter(adapter.getType(), adapter);
        }
        Gson gson = builder.create();

        // The TreeSet backing drops the second 3 and sorts the rest, so [3,1,3] becomes [1,3],
        // while the LinkedList keeps "b" before "a".
        Holder holder = gson.fromJson("{\"names\":[\"b\",\"a\"],\"numbers\":[3,1,3],\"scores\":{}}", Holder.class);
        holder.scores.put("x", 7);
        String json = gson.toJson(holder);
        // Map keys and values are written as the JSON text of each value, stored as strings: "x"
        // becomes "\"x\"" and 7 becomes "7".
        assertEquals("{\"names\":[\"b\",\"a\"],\"numbers\":[1,3],\"scores\":{\"\\\"x\\\"\":\"7\"}}", json);

        Holder back = gson.fromJson(json, Holder.class);
        // Reading those strings back gives the String "x" and the Integer 7, so the map equals the
        // one that was written.
        assertEquals(holder.scores, back.scores);
        // The private fields list, set and map hold the backing collections, and each has the
        // class that was passed to its adapter.
        assertEquals(LinkedList.class, ReflectionUtil.getPrivateField(back.names, "list").getClass());
        assertEquals(TreeSet.class, ReflectionUtil.getPrivateField(back.numbers, "set").getClass());
        assertEquals(HashMap.class, ReflectionUtil.getPrivateField(back.scores, "map").getClass());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void refusesWhatIsNotOfItsTypes() {
        // Raw types let wrong element types past the compiler, so only the run-time check can
        // reject them.
        List list = new TypeSafeListImpl<>(new ArrayList<>(), String.class);
        // Null passes the type check.
        list.add(null);
        assertThrows(ClassCastException.class, () -> list.add(1));
        // A view from subList checks its elements too.
        assertThrows(ClassCastException.class, () -> list.subList(0, 1).set(0, 1));
        Set set = new TypeSafeSetImpl<>(new HashSet<>(), Integer.class);
        assertThrows(ClassCastException.class, () -> set.add("1"));
        Map map = new TypeSafeMapImpl<>(new HashMap<>(), String.class, Integer.class);
        assertThrows(ClassCastException.class, () -> map.put(1, 1));
        // Keys and values are both checked: a wrong key and then a wrong value.
        assertThrows(ClassCastException.class, () -> map.put("1", "1"));
    }

    @Test
    void aBackingClassWithNoUsableConstructorIsAParseError() {
        // All three backing classes are abstract, so none can be created.
        for (GsonTypeAdapter<?> adapter : new GsonTypeAdapter<?>[] {
                new TypeSafeListTypeAdapter<String>(AbstractList.class, String.class),
                new TypeSafeSetTypeAdapter<Integer>(EnumSet.class, Integer.class),
                new TypeSafeMapTypeAdapter<String, Integer>(AbstractMap.class, String.class, Integer.class)}) {
            Gson gson = new GsonBuilder().registerTypeAdapter(adapter.getType(), adapter).create();
            // The map adapter reads a JSON object and the other two read an array, so each gets an
            // empty value of its own shape.
            String json = adapter instanceof TypeSafeMapTypeAdapter ? "{}" : "[]";

            assertThrows(JsonParseException.class, () -> gson.fromJson(json, adapter.getType()));
        }
    }
}
