/*
 * Turns a callback payload into a model, passing typed payloads through and parsing text ones with
 * Gson.
 */
package com.bririfen.loader.utility;

import com.google.gson.Gson;

public class CastObj {
    /**
     * Returns data itself when it already is a cls, otherwise reads its text as cls JSON.
     */
    public static <T> T getObj(Object data, Class<T> cls) {
        if (cls.isInstance(data)) {
            return cls.cast(data);
        }
        // A null payload becomes "null", which Gson reads as null.
        return new Gson().fromJson(String.valueOf(data), cls);
    }
}
