/*
 * Sort-key functions over HorizonPoint that return a Comparable. ENABLED_SELECTOR (index 0) yields
 * true only for a RestrictionHolder whose isRestricted() is true, and false for every other point.
 * NEGATED_SELECTOR (index 1) yields the negated path offset. A null point throws through Kotlin's
 * parameter check.
 */
package unnamed;

import app.horizon.HorizonPoint;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RestrictionSortKey extends Lambda<Comparable<?>> implements Function1<HorizonPoint, Comparable<?>> {
    public static final RestrictionSortKey ENABLED_SELECTOR = new RestrictionSortKey(0);
    public static final RestrictionSortKey NEGATED_SELECTOR = new RestrictionSortKey(1);
    public final int index;

    @Override
    public final Comparable<?> invoke(HorizonPoint point) {
        boolean restricted = false;
        int i = this.index;
        if (i == 0) {
            HorizonPoint horizonPoint = point;
            if (horizonPoint != null) {
                if ((horizonPoint instanceof HorizonPoint.RestrictionHolder) && ((HorizonPoint.RestrictionHolder) horizonPoint).isRestricted()) {
                    restricted = true;
                }
                // Boolean orders false before true, so an ascending sort places unrestricted
                // points first.
                return Boolean.valueOf(restricted);
            }
            Intrinsics.checkNotNullParameter(horizonPoint, "restriction");
            throw null;
        } else if (i == 1) {
            HorizonPoint horizonPoint = point;
            if (horizonPoint != null) {
                // Negation reverses the order: offsets 10 and 50 give keys -10 and -50, so an
                // ascending sort puts 50 before 10.
                return -horizonPoint.getPathOffset();
            }
            Intrinsics.checkNotNullParameter(horizonPoint, "restriction");
            throw null;
        } else {
            throw null;
        }
    }

    public RestrictionSortKey(int index) {
        // super(1) sets the Lambda arity to one, matching Function1.
        super(1);
        this.index = index;
    }
}
