/*
 * Mutable value holder for a saved trip's name, labels, detail map, optional rank and starred
 * flag, with equality, hashing and text form over all five fields.
 */
package app.savedtrip.model;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class represents a savedTrip metadata.
 */
public final class SavedTripMetadata {
    public String name;
    public List<String> labels;
    public Map<String, String> details;
    public Integer rank;
    public boolean starred;

    public SavedTripMetadata(String name, List<String> labels, Map<String, String> details,
            Integer rank, boolean starred) {
        this.name = name;
        this.labels = labels;
        this.details = details;
        this.rank = rank;
        this.starred = starred;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SavedTripMetadata)) return false;
        SavedTripMetadata that = (SavedTripMetadata) other;

        // Null-safe comparison of each field; lists and maps compare by content through their own
        // equals, and a null rank matches only another null rank.
        return
                Intrinsics.areEqual(this.name, that.name) &&
                        Intrinsics.areEqual(this.labels, that.labels) &&
                        Intrinsics.areEqual(this.details, that.details) &&
                        Intrinsics.areEqual(this.rank, that.rank) &&
                        this.starred == that.starred;
    }

    @Override public int hashCode() {
        // Folds the five field hashes with factor 31, null counting as 0 and starred as 1 or 0;
        // for example all-null fields with starred true give 1.
        return  ((((((31 * (name != null ? name.hashCode() : 0)
                + (labels != null ? labels.hashCode() : 0)) * 31)
                + (details != null ? details.hashCode() : 0)) * 31)
                + (rank != null ? rank.hashCode() : 0)) * 31)
                + (starred ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ClMetadata(name=" + name + ", labels=" + labels + ", details=" + details + ", rank=" +
                rank + ", starred=" + starred + ")";
    }
}
