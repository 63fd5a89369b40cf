/*
 * Immutable pair of region and product ids used as a value key. Equality, hashing and ordering all
 * use both fields, so they stay consistent with one another.
 */
package app.map.update;

import java.io.Serializable;

public final class RegionProductId implements Serializable, Comparable {
    public final int regionId;
    public final int productId;

    public RegionProductId(int regionId, int productId) {
        this.regionId = regionId;
        this.productId = productId;
    }

    /**
     * Orders by regionId first, then by productId; for example, (1,9) sorts before (2,0), and
     * (2,3) sorts before (2,5).
     */
    @Override
    public int compareTo(Object o) {
        // Comparing with an object that is not a RegionProductId throws ClassCastException;
        // comparing with null throws NullPointerException.
        RegionProductId other = (RegionProductId) o;
        if (regionId < other.regionId) {
            return -1;
        } else if (regionId == other.regionId) {
            return Integer.compare(productId, other.productId);
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof RegionProductId)) return false;

        RegionProductId other = (RegionProductId) obj;
        return other.regionId == regionId && other.productId == productId;
    }

    @Override
    public int hashCode() {
        // Worked example for (1,2): 17*31+1 = 528, then 528*31+2 = 16370.
        int h = 17;
        h = 31 * h + regionId;
        h = 31 * h + productId;
        return h;
    }

    @Override
    public String toString() {
        return "regionId=" + regionId + ", productId=" + productId;
    }
}
