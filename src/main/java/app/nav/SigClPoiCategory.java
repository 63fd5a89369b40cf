/*
 * A Place2 value that carries only a category and an icon URI. getAddress returns the icon URI,
 * and every other Place2 member returns a fixed empty, zero or false value. equals and hashCode
 * both use the two fields, so instances with equal category and URI behave as the same key in
 * hash-based sets and maps.
 */
package app.nav;

import app.core.Place2;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

public final class SigClPoiCategory implements Place2 {
    public final String iconUri;
    public final PlaceCategory type;

    public SigClPoiCategory(PlaceCategory type, String iconUri) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(iconUri, "iconUri");
        this.type = type;
        this.iconUri = iconUri;
    }

    @Override // app.core.Place2
    public List<Long> getChildIds() {
        // The shared immutable empty list, so trying to add a child id throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override // app.core.Place2
    public PlaceCategory getCategory() {
        return this.type;
    }

    @Override // app.core.Place2
    public String getAddress() {
        // Callers that read an address get the icon URI back.
        return this.iconUri;
    }

    @Override // app.core.Place2
    public boolean isOpen() {
        return false;
    }

    @Override // app.core.Place2
    public int getRadius() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SigClPoiCategory) {
                SigClPoiCategory sigClPoiCategory = (SigClPoiCategory) obj;
                // Both fields must match; the same URI with a different category is not equal.
                if (Intrinsics.areEqual(this.type, sigClPoiCategory.type) && Intrinsics.areEqual(this.iconUri, sigClPoiCategory.iconUri)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // app.core.Place2
    public String getId() {
        // Every instance returns the same id, so only equals can tell instances apart.
        return "";
    }

    @Override // app.core.Place2
    public String getName() {
        return "";
    }

    @Override
    public int hashCode() {
        PlaceCategory placeCategory = this.type;
        // Combines the fields as 31 * hash(type) + hash(iconUri); for example, hashes 2 and 7 give
        // 69. The null branches give 0, but the constructor already rejects null fields.
        int hashCode = (placeCategory != null ? placeCategory.hashCode() : 0) * 31;
        String iconUri = this.iconUri;
        return hashCode + (iconUri != null ? iconUri.hashCode() : 0);
    }

    @Override // app.core.Place2
    public long getTimestamp() {
        return 0L;
    }

    @Override // app.core.Place2
    public boolean isDeleted() {
        return false;
    }

    @Override // app.core.Place2
    public boolean isPaid() {
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = Log2.newBuilder("SigClPoiCategory(type=");
        builder.append(this.type);
        builder.append(", iconUri=");
        return Log2.appendAndBuild(builder, this.iconUri, ")");
    }

    @Override // app.core.Place2
    public boolean isVisible() {
        return false;
    }
}
