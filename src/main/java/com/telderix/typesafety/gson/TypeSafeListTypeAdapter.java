/*
 * Converts TypeSafeList values to and from JSON arrays for Gson. The constructor turns a raw list
 * class and an element type into two parameterized types: the TypeSafeList type reported by
 * getType, and the concrete list type whose raw class deserialize instantiates reflectively.
 * Serialization writes each element in iteration order. Deserialization builds the concrete list,
 * wraps it in a TypeSafeListImpl checked against the element type and fills it element by element.
 */
package com.telderix.typesafety.gson;

import com.telderix.typesafety.TypeSafeList;
import com.telderix.typesafety.impl.TypeSafeListImpl;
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
import java.util.List;

public class TypeSafeListTypeAdapter<E> implements GsonTypeAdapter<TypeSafeList<E>> {

    private static final Type TYPE_SAFE_LIST = new TypeToken<TypeSafeList>(){}.getType();

    private final Type parameterizedOuterListType;
    private final Type parameterizedInnerListType;
    private final Type elementType;

    public TypeSafeListTypeAdapter(Type listType, Type elementType) {
        assert listType != null;
        // The list type must be raw because the element type is attached below as its only
        // parameter.
        assert !(listType instanceof ParameterizedType);
        assert elementType != null;

        this.parameterizedOuterListType = new ParameterizedTypeImpl(TYPE_SAFE_LIST).addParamType(elementType);
        this.parameterizedInnerListType = new ParameterizedTypeImpl(listType).addParamType(elementType);

        this.elementType = elementType;
    }

    @Override
    public JsonElement serialize(TypeSafeList<E> src, Type typeOfSrc,
                                 JsonSerializationContext context) {

        JsonArray arr = new JsonArray();
        // No type is passed, so each element is serialized by its own runtime class.
        for(E t : src)
            arr.add(context.serialize(t));
        return arr;
    }

    @Override
    public TypeSafeList<E> deserialize(JsonElement json, Type typeOfT,
                                       JsonDeserializationContext context) throws JsonParseException {

        // Throws IllegalStateException when the JSON is not an array.
        JsonArray arr = json.getAsJsonArray();
        List<E> innerList = null;
        Class<List<E>> clazz = (Class<List<E>>)TypeToken.get(parameterizedInnerListType).getRawType();
        try {
            // Prefers a capacity constructor sized to the array, so an ArrayList class reading
            // ["a","b"] is created as new ArrayList(2); any failure falls back to the no-argument
            // constructor.
            Constructor<List<E>> ctor = clazz.getDeclaredConstructor(int.class);
            innerList = ctor.newInstance(arr.size());
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            try {
                Constructor<List<E>> ctor = clazz.getDeclaredConstructor();
                innerList = ctor.newInstance();
            } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e1) {
                // If neither constructor can be used, the JSON cannot be read into this class.
                throw new JsonParseException("Cannot construct " + clazz.getName(), e1);
            }
        }

        if (innerList == null) return null;

        TypeSafeList<E> list = new TypeSafeListImpl<>(innerList, elementType);

        for (JsonElement e : arr) {
            // Each item is read as elementType whatever its JSON shape, so with a String element
            // type ["a","b"] yields a two-element list in array order.
            E t = context.deserialize(e, elementType);
            list.add(t);
        }

        return list;
    }

    @Override
    public Type getType() {
        return parameterizedOuterListType;
    }

}
