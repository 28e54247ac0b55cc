/*
 * Converts TypeSafeSet values to and from JSON arrays for Gson, mirroring the list adapter. The
 * constructor combines a raw set class with the element type twice: as the TypeSafeSet type
 * returned by getType, and as the concrete set type whose raw class deserialize instantiates
 * reflectively. Elements are written in the set's iteration order and read back one by one into a
 * TypeSafeSetImpl that wraps the new set and checks the element type.
 */
package com.telderix.typesafety.gson;

import com.telderix.typesafety.TypeSafeSet;
import com.telderix.typesafety.impl.TypeSafeSetImpl;
import com.telderix.typesafety.util.ParameterizedTypeImpl;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

public class TypeSafeSetTypeAdapter<E> implements GsonTypeAdapter<TypeSafeSet<E>> {

    private static final Type TYPE_SAFE_SET = new TypeToken<TypeSafeSet>(){}.getType();

    private final Type parameterizedOuterSetType;
    private final Type parameterizedInnerSetType;
    private final Type elementType;

    public TypeSafeSetTypeAdapter(Type setType, Type elementType) {
        assert setType != null;
        // Must be raw, since elementType is attached below as its only type parameter.
        assert !(setType instanceof ParameterizedType);
        assert elementType != null;

        this.parameterizedOuterSetType = new ParameterizedTypeImpl(TYPE_SAFE_SET).addParamType(elementType);
        this.parameterizedInnerSetType = new ParameterizedTypeImpl(setType).addParamType(elementType);
        this.elementType = elementType;
    }

    @Override
    public JsonElement serialize(TypeSafeSet<E> src, Type typeOfSrc,
                                 JsonSerializationContext context) {

        JsonArray arr = new JsonArray();
        for(E t : src)
            arr.add(context.serialize(t));
        return arr;
    }

    @Override
    public TypeSafeSet<E> deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) throws JsonParseException {

        JsonArray arr = json.getAsJsonArray();
        Set<E> innerSet = null;
        Class<Set<E>> clazz = (Class<Set<E>>)TypeToken.get(parameterizedInnerSetType).getRawType();
        try {
            // With a class such as HashSet, a three-element array creates new HashSet(3) with that
            // initial capacity; if that constructor is missing or fails, the no-argument one is
            // tried next.
            Constructor<Set<E>> ctor = clazz.getDeclaredConstructor(int.class);
            innerSet = ctor.newInstance(arr.size());
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            try {
                Constructor<Set<E>> ctor = clazz.getDeclaredConstructor();
                innerSet = ctor.newInstance();
            } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e1) {
                // If neither constructor can be used, the JSON cannot be read into this class.
                throw new JsonParseException("Cannot construct " + clazz.getName(), e1);
            }
        }

        if (innerSet == null) return null;

        TypeSafeSet<E> set = new TypeSafeSetImpl<>(innerSet, elementType);

        for (JsonElement e : arr) {
            // Each array item is read as elementType regardless of its JSON shape; input that is
            // not an array has already failed at getAsJsonArray with IllegalStateException.
            E t = context.deserialize(e, elementType);
            set.add(t);
        }

        return set;
    }

    @Override
    public Type getType() {
        return parameterizedOuterSetType;
    }

}
