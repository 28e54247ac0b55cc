package com.telderix.typesafety.gson;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * A Gson serializer and deserializer that knows the type it is registered under.
 *
 * @param <T> the type that this adapter converts
 */
public interface GsonTypeAdapter<T> extends JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * @return The type to register this adapter under with a GsonBuilder
     */
    Type getType();
}
