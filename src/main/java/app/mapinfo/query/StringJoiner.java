/*
 * Two-argument mapper joining two strings with the second first: apply("a", "b") returns "b, a";
 * parseMapInfo uses it to list known product ids in its error message.
 */
package app.mapinfo.query;

import app.data.BiMapper;

import java.io.Serializable;

public final class StringJoiner implements BiMapper, Serializable {

    public static final StringJoiner INSTANCE = new StringJoiner();
    
    @Override
    public final Object apply(final Object first, final Object second) {
        return (String) second + ", " + (String) first;
    }
}
