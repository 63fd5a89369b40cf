/*
 * Value holding a list of regions and a list of changed regions, compared by the contents of both
 * lists.
 */
package app.mapregions;

import app.map.update.Product;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class RegionSnapshot {

    /**
     * Shared instance built from two immutable empty lists.
     */
    public static RegionSnapshot EMPTY = new RegionSnapshot();
    public final List<Product> changedRegions;
    public final List<Product> regions;

    public RegionSnapshot() {
        this(Collections.emptyList(), Collections.emptyList());
    }

    public RegionSnapshot(List<Product> regions, List<Product> changedRegions) {
        this.regions = regions;
        this.changedRegions = changedRegions;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || RegionSnapshot.class != obj.getClass()) {
            return false;
        }
        RegionSnapshot snapshot = (RegionSnapshot) obj;
        // List.equals compares element by element in order, so the same products in a different
        // order make two snapshots unequal.
        if (!this.regions.equals(snapshot.regions) || !this.changedRegions.equals(snapshot.changedRegions)) {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same two lists that equals compares, so equal snapshots share a hash code.
        return Objects.hash(new Object[]{this.regions, this.changedRegions});
    }
}
