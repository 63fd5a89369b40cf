/*
 * Immutable value pairing a suggested region snapshot with the previous one, with equality,
 * hashing and a readable string built from both fields.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import kotlin.jvm.internal.Intrinsics;
import support.text.StringBuilders;

public final class MigrationMapRegionSuggestions {
    public final RegionSnapshot previous;
    public final RegionSnapshot suggestion;

    /**
     * The first argument is the suggestion and the second the previous snapshot; both are checked
     * non-null, so a null argument throws at construction.
     */
    public MigrationMapRegionSuggestions(RegionSnapshot regionSnapshot, RegionSnapshot previous) {
        Intrinsics.checkNotNullParameter(regionSnapshot, "suggestion");
        Intrinsics.checkNotNullParameter(previous, "previous");
        this.suggestion = regionSnapshot;
        this.previous = previous;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise both fields must match by
        // Intrinsics.areEqual, which uses equals and treats two nulls as equal.
        if (this != obj) {
            if (obj instanceof MigrationMapRegionSuggestions) {
                MigrationMapRegionSuggestions migrationMapRegionSuggestions = (MigrationMapRegionSuggestions) obj;
                if (Intrinsics.areEqual(this.suggestion, migrationMapRegionSuggestions.suggestion) && Intrinsics.areEqual(this.previous, migrationMapRegionSuggestions.previous)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        RegionSnapshot suggestion = this.suggestion;
        int i = 0;
        // The hash is 31 times the suggestion hash plus the previous hash; for example, hashes 2
        // and 5 give 2*31+5 = 67.
        int hashCode = (suggestion != null ? suggestion.hashCode() : 0) * 31;
        RegionSnapshot previous = this.previous;
        if (previous != null) {
            i = previous.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Output reads MigrationMapRegionSuggestions(suggestion=..., previous=...), each part from
        // the snapshot's own toString.
        StringBuilder builder = StringBuilders.newBuilder("MigrationMapRegionSuggestions(suggestion=");
        builder.append(this.suggestion);
        builder.append(", previous=");
        builder.append(this.previous);
        builder.append(")");
        return builder.toString();
    }
}
