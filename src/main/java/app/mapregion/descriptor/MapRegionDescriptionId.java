/*
 * Value key of map region id plus map version, used as the key of the description map, so equality
 * and hashing cover both fields.
 */
package app.mapregion.descriptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class to hold map region identifier and map version
 */

public final class MapRegionDescriptionId {
    public final int mapRegionId;
    public final String mapVersion;

    public MapRegionDescriptionId(final int mapRegionId, final String mapVersion) {
        this.mapRegionId = mapRegionId;
        this.mapVersion = mapVersion;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MapRegionDescriptionId)) {
            return false;
        }

        final MapRegionDescriptionId otherId = (MapRegionDescriptionId) other;

        // Intrinsics.areEqual compares the versions null-safely, so two ids with null versions and
        // the same region id are equal.
        return mapRegionId == otherId.mapRegionId && Intrinsics.areEqual(mapVersion, otherId.mapVersion);
    }

    @Override
    public int hashCode() {
        // Example: id 2 with a null version hashes to 31 * 2 + 0 = 62; equal ids always produce
        // equal hashes.
        return (31 * mapRegionId) + (mapVersion != null ? mapVersion.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MapRegionDescriptionId(mapRegionId=" + mapRegionId + ", mapVersion=" + mapVersion + ")";
    }
}
