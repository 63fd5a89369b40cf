/*
 * A stateless Mapper singleton that casts a Parcelable to Messenger; any other object fails with
 * ClassCastException, and null passes through unchanged.
 */
package app.screens2;

import android.os.Messenger;
import android.os.Parcelable;

import java.io.Serializable;

import app.data.Mapper;

public final class MessengerConverter implements Mapper, Serializable {
    public static final MessengerConverter INSTANCE = new MessengerConverter();

    @Override // app.data.Mapper
    public final Object apply(Object obj) {
        return (Messenger) ((Parcelable) obj);
    }
}
