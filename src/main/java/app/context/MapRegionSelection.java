/*
 * Serializable pair of a map region Product and its selected flag, with value equality over both
 * fields.
 */
package app.context;

import app.map.update.Product;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class MapRegionSelection implements Serializable {
    public final Product mapRegion;
    /**
     * This field is mutable, unlike mapRegion. Because equals and hashCode read it, changing it
     * while the object sits in a HashSet or serves as a HashMap key leaves it in the wrong bucket.
     */
    public boolean selected;

    public MapRegionSelection(Product mapRegion, boolean isSelected) {
        super();
        Intrinsics.checkNotNullParameter(mapRegion, "mapRegion");
        this.mapRegion = mapRegion;
        this.selected = isSelected;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof MapRegionSelection)
                    && Intrinsics.areEqual(this.mapRegion, ((MapRegionSelection)other).mapRegion)
                    && this.selected == ((MapRegionSelection)other).selected) {
                return true;
            }

            return false;
        }

        return true;
    }

    public int hashCode() {
        Product mapRegion = this.mapRegion;
        int result = mapRegion != null ? mapRegion.hashCode() : 0;
        int selected = this.selected ? 1 : 0;

        // Computes 31 * regionHash + flag. For example, a region that hashes to 10 gives 311 when
        // selected and 310 when not.
        return result * 31 + selected;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MapRegionSelection(mapRegion=");
        builder.append(this.mapRegion);
        builder.append(", isSelected=");
        builder.append(this.selected);
        builder.append(")");
        return builder.toString();
    }
}
