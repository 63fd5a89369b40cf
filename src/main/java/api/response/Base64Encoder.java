/*
 * Stateless mapper, shared through INSTANCE, that casts its input to a byte array and returns it
 * as one Base64 line.
 */
package api.response;

import android.util.Base64;

import app.data.Mapper;

import java.io.Serializable;
import java.util.Set;

/**
 * Maps bytes to a Base64 string without line wraps
 */
public final class Base64Encoder implements Mapper, Serializable {

    public static final Base64Encoder INSTANCE = new Base64Encoder();

    @Override
    public final Object apply(Object key) {
        // An argument that is not a byte array throws ClassCastException here.
        byte[] bytes = (byte[]) key;
        Set<Response.ResultCode> set = ApiClient.applicationErrors;

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
