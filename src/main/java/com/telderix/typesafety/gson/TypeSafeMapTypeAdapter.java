/*
 * Converts TypeSafeMap values to and from JSON objects for Gson. The constructor builds the
 * TypeSafeMap type reported by getType and a parameterized concrete map type whose raw class
 * deserialize instantiates reflectively. serialize writes every entry as a property whose name is
 * the key's JSON text and whose value is a string holding the value's JSON text. deserialize
 * parses both texts back and stores them in a TypeSafeMapImpl checked against the key and value
 * types, so the two methods must keep this encoding in step.
 */
package com.telderix.typesafety.gson;

import com.telderix.typesafety.TypeSafeMap;
import com.telderix.typesafety.impl.TypeSafeMapImpl;
import com.telderix.typesafety.util.ParameterizedTypeImpl;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class TypeSafeMapTypeAdapter<K,V> implements GsonTypeAdapter<TypeSafeMap<K,V>> {

    private static final Type TYPE_SAFE_MAP = new TypeToken<TypeSafeMap>(){}.getType();

    private final Type parameterizedOuterMapType;
    private final Type parameterizedInnerMapType;
    private final Type keyType;
    private final Type valueType;

    public TypeSafeMapTypeAdapter(Type mapType, Type keyType, Type valueType) {
        assert mapType != null;
        assert !(mapType instanceof ParameterizedType);
        assert keyType != null;
        assert valueType != null;

        this.parameterizedOuterMapType = new ParameterizedTypeImpl(TYPE_SAFE_MAP).addParamType(keyType).addParamType(valueType);
        this.parameterizedInnerMapType = new ParameterizedTypeImpl(mapType).addParamType(keyType).addParamType(valueType);
        this.keyType = keyType;
        this.valueType = valueType;
    }

    @Override
    public JsonElement serialize(TypeSafeMap<K, V> src, Type typeOfSrc,
                                 JsonSerializationContext context) {

        // Keys and values are stored as their JSON text
        JsonObject obj = new JsonObject();
        for (Map.Entry<K, V> e : src.entrySet())
            obj.addProperty(context.serialize(e.getKey(), keyType).toString(), context.serialize(e.getValue(), valueType).toString());
        return obj;
    }

    @Override
    public TypeSafeMap<K, V> deserialize(JsonElement json, Type typeOfT,
                                         JsonDeserializationContext context) throws JsonParseException {

        JsonObject obj = json.getAsJsonObject();
        Map<K, V> innerMap = null;
        Class<Map<K,V>> clazz = (Class<Map<K,V>>)TypeToken.get(parameterizedInnerMapType).getRawType();
        try {
            // Tries a capacity constructor sized to the entry count, e.g. new HashMap(3) for three
            // properties, before the no-argument constructor.
            Constructor<Map<K,V>> ctor = clazz.getDeclaredConstructor(int.class);
            innerMap = ctor.newInstance(obj.entrySet().size());
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            try {
                Constructor<Map<K,V>> ctor = clazz.getDeclaredConstructor();
                innerMap = ctor.newInstance();
            } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e1) {
                // If neither constructor can be used, the JSON cannot be read into this class.
                throw new JsonParseException("Cannot construct " + clazz.getName(), e1);
            }
        }

        if (innerMap == null) return null;
        TypeSafeMap<K,V> map = new TypeSafeMapImpl<>(innerMap, keyType, valueType);

        for (Map.Entry<String,JsonElement> e : obj.entrySet()) {
            // Property names are parsed back as JSON before being read as keyType, so "\"abc\""
            // returns the String abc.
            K k = context.deserialize(new JsonParser().parse(e.getKey()), keyType);
            // getAsString unwraps the stored text before parsing, so the string "5" is read back
            // as the Integer 5.
            V v = context.deserialize(new JsonParser().parse(e.getValue().getAsString()), valueType);

            map.put(k, v);
        }

        return map;
    }

    @Override
    public Type getType() {
        return parameterizedOuterMapType;
    }

}
