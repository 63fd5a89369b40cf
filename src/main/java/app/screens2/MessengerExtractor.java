/*
 * Mapper that pulls the Messenger stored under the key messenger out of a Bundle; getParcelable
 * returns null when that key is absent.
 */
package app.screens2;

import android.os.Bundle;

import app.data.Mapper;

import java.io.Serializable;

public final class MessengerExtractor implements Mapper, Serializable {
    public static final MessengerExtractor INSTANCE = new MessengerExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((Bundle) obj).getParcelable("messenger");
    }
}
