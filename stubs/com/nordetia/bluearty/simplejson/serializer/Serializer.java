/*
 * Stand-in for the JuBao pay SDK's JSON serializer type (a billing service, not rebuilt here).
 */
package com.nordetia.bluearty.simplejson.serializer;

public interface Serializer<T> {
    T deserialization(String source);

    String serialization(T source);
}
