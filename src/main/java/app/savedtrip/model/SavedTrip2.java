/*
 * Value holder pairing a saved trip's id with its route and metadata, compared, hashed and printed
 * field by field.
 */
package app.savedtrip.model;

import app.geo.model.Trip;

import kotlin.jvm.internal.Intrinsics;

public final class SavedTrip2 {
    public final String id;
    public Trip trip;
    public SavedTripMetadata metadata;

    public SavedTrip2(String id, Trip trip, SavedTripMetadata metadata) {
        this.id = id;
        this.trip = trip;
        this.metadata = metadata;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SavedTrip2)) return false;
        SavedTrip2 that = (SavedTrip2) other;

        // Null-safe equality on all three fields; trip and metadata are mutable, so changing them
        // alters equality and the hash of an existing instance.
        return
                Intrinsics.areEqual(this.id, that.id) &&
                        Intrinsics.areEqual(this.trip, that.trip) &&
                        Intrinsics.areEqual(this.metadata, that.metadata);
    }

    @Override
    public int hashCode() {
        // Combines hashes as (31*id + trip)*31 + metadata, with a null field counting as 0, so
        // equal objects hash equally.
        return (((31 * (id != null ? id.hashCode() : 0)
                + (trip != null ? trip.hashCode() : 0)) * 31)
                + (metadata != null ? metadata.hashCode() : 0));
    }

    @Override
    public java.lang.String toString() {
        return "ClSavedTrip(id=" + id + ", trip=" + trip + ", metadata=" + metadata + ")";
    }
}
