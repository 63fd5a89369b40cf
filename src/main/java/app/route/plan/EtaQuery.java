/*
 * Value holder that pairs a trip plan with the planning listener to notify, and rejects null for
 * both at construction. The mutable invalidated flag is left out of equals, hashCode and toString,
 * so queries for the same trip and listener compare equal whatever their flag.
 */
package app.route.plan;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import kotlin.jvm.internal.Intrinsics;

public final class EtaQuery {
    public final TripPlan trip;

    public final RoutePlanningTask.PlanningListener callback;

    /**
     * Starts false and can change after the query is stored in a hash set, because it does not
     * affect hashCode.
     */
    public boolean invalidated;

    public EtaQuery(TripPlan trip,
                    RoutePlanningTask.PlanningListener callback) {
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.trip = trip;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object p1) {
        if (this != p1) {
            if (p1 instanceof EtaQuery) {
                EtaQuery other = (EtaQuery) p1;
                if (Intrinsics.areEqual(this.trip, other.trip) && Intrinsics.areEqual(this.callback, other.callback)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        TripPlan trip = this.trip;
        // Both fields are non-null after construction, so the zero fallbacks are not reached. For
        // example, trip hash 2 and callback hash 5 give 2 * 31 + 5 = 67.
        int result = (trip != null ? trip.hashCode() : 0) * 31;
        RoutePlanningTask.PlanningListener callback = this.callback;
        return result + (callback != null ? callback.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("EtaQuery(trip=").append(this.trip).append(", callback=").append(this.callback).append(")").toString();
    }
}
