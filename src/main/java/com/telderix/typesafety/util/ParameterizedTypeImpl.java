package com.telderix.typesafety.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A ParameterizedType built from a raw type and type arguments added one at a time.
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type rawType;
    private final List<Type> paramTypes = new ArrayList<>();

    /**
     * @param rawType The raw type, such as List.class
     */
    public ParameterizedTypeImpl(Type rawType) {
        this.rawType = rawType;
    }

    /**
     * Appends a type argument
     * @param paramType The next type argument
     * @return This type, so calls can be chained
     */
    public ParameterizedTypeImpl addParamType(Type paramType) {
        paramTypes.add(paramType);
        return this;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return paramTypes.toArray(new Type[0]);
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    // Only top-level raw types are used, so there is no owner
    @Override
    public Type getOwnerType() {
        return null;
    }
}
