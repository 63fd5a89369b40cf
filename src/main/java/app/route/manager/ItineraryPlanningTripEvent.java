/*
 * Immutable value event that pairs an origin tag with a trip plan, with value-based equality,
 * hashing and a readable string form.
 */
package app.route.manager;


import kotlin.jvm.internal.Intrinsics;

import app.route.plan.TripPlan;

/**
 * Event about a trip planned for an itinerary.
 *
 * @property originTag the tag of the event's origin
 * @property trip the trip
 */
public final class ItineraryPlanningTripEvent {
    public final String originTag;
    public final TripPlan trip;

    public ItineraryPlanningTripEvent(final String originTag, final TripPlan trip) {
        // originTag is required, so a null throws at once; trip is not checked and may be null.
        Intrinsics.checkNotNullParameter(originTag, "originTag");
        this.originTag = originTag;
        this.trip = trip;
    }

    @Override
    public boolean equals(final Object other) {
        // The same reference is equal at once; otherwise both fields must match, and two null
        // trips count as equal.
        if (this != other) {
            return (other instanceof ItineraryPlanningTripEvent) && Intrinsics.areEqual(this.originTag, ((ItineraryPlanningTripEvent) other).originTag) && Intrinsics.areEqual(this.trip, ((ItineraryPlanningTripEvent) other).trip);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null trip adds 0, so the hash is then originTag.hashCode() * 31.
        return ((originTag != null) ? originTag.hashCode() : 0) * 31 + (trip != null ? trip.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ItineraryPlanningTripEvent(originTag=").append(originTag).append(", trip=").append(trip).append(")").toString();
    }
}
