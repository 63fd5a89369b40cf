/*
 * Equality check, as a Kotlin function returning a Boolean, that reports whether another POI
 * result duplicates the one held in location.
 */
package app.search.session;

import app.core.result.PoiResult;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class DuplicateSearchFunction implements Function1 {
    public final PoiResult location;

    @Override
    public final Object invoke(Object obj) {
        PoiResult other = (PoiResult) obj;
        // Results are duplicates only when all five parts match: filter persistent string, filter
        // position, route summary, suggestions and address details. Objects.equals treats two
        // nulls as equal for the last three, but the first two call equals directly and need
        // non-null values from the held result.
        return this.location.getPlaceFilter().toPersistentString().equals(other.getPlaceFilter().toPersistentString()) && this.location.getPlaceFilter().getPosition().equals(other.getPlaceFilter().getPosition()) && Objects.equals(this.location.getRouteSummary(), other.getRouteSummary()) && Objects.equals(this.location.getSuggestions(), other.getSuggestions()) && Objects.equals(this.location.getAddressDetails(), other.getAddressDetails());
    }

    public DuplicateSearchFunction(PoiResult location) {
        this.location = location;
    }
}
