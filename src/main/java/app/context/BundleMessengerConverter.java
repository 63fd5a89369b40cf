/*
 * Mapper that takes a Bundle, reads its Messenger under the key messenger and wraps that value,
 * null included, in Result2.ofNullable.
 */
package app.context;

import android.os.Bundle;

import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class BundleMessengerConverter implements Mapper, Serializable {

    public static final BundleMessengerConverter INSTANCE = new BundleMessengerConverter();

    @Override
    public final Object apply(Object x) {
        return Result2.ofNullable((android.os.Messenger) ((Bundle) x).getParcelable("messenger"));
    }
}
