/*
 * Update statuses with integer values 0, 1 and 2, plus a map from each value back to its status.
 * The map is built when the class loads. The static block runs after the constants are created, so
 * each status's value is already set when it is read.
 */
package d.a.a.route.lifecycle;

import kotlin.Pair;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public enum UpdateStatus {
    NO_TOAST(0),
    UPDATED(1),
    OUT_OF_DATE(2);

    public static final Map<Integer, UpdateStatus> BY_VALUE;
    public final int value;
    /**
     * Holds no state; its constructor ignores the marker it is given, here null.
     */
    public static final UpdateStatus.Companion COMPANION = new UpdateStatus.Companion(null);

    static {
        // index every status by its numeric value
        UpdateStatus[] statuses = values();
        // Capacity 3 matches the three constants, so the list never has to grow.
        Collection<Pair<Integer, UpdateStatus>> pairs = new ArrayList<>(3);

        for (UpdateStatus status : statuses) {
            pairs.add(new Pair<>(status.value, status));
        }

        // Values are distinct, so each key maps to its own status: 0 gives NO_TOAST and 2 gives
        // OUT_OF_DATE, and an absent key such as 5 gives null from get.
        BY_VALUE = kotlin.collections.MapsKt.toMap(pairs);
    }

    private UpdateStatus(int value) {
        this.value = value;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
