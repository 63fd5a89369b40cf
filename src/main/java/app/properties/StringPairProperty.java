/*
 * A PairProperty of two Strings that rejects a null key or a null value before the base
 * constructor runs.
 */
package app.properties;

import app.event.PairProperty;
import kotlin.jvm.internal.Intrinsics;

public final class StringPairProperty extends PairProperty<String, String> {
    public StringPairProperty(String key, String value) {
        super(checkedParameter(key, "key"), checkedParameter(value, "value"));
    }

    /**
     * Static so it can run inside the super call. It throws through Intrinsics on null and
     * otherwise returns the value unchanged.
     */
    private static String checkedParameter(String value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
        return value;
    }
}
