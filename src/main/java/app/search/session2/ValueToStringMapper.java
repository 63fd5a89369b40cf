/*
 * Maps a Place2 to the string form of its timestamp via String.valueOf; any other argument type
 * throws ClassCastException.
 */
package app.search.session2;

import app.core.Place2;
import app.data.Mapper;

import java.io.Serializable;

public final class ValueToStringMapper implements Mapper, Serializable {
    public static final ValueToStringMapper INSTANCE = new ValueToStringMapper();

    @Override
    public final Object apply(Object obj) {
        return String.valueOf(((Place2) obj).getTimestamp());
    }
}
