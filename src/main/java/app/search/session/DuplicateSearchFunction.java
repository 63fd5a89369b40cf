package app.search.session;

import app.core.result.PoiResult;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Treats two locations as duplicates when identifier, position, route summary, suggestions and
 * address details all match.
 */
public final class DuplicateSearchFunction implements Function1 {
    public final PoiResult location;

    @Override
    public final Object invoke(Object obj) {
        PoiResult location2 = (PoiResult) obj;
        // Identifier and position are compared with equals on this side, so they must be non-null
        // here; the other three fields tolerate nulls.
        return this.location.getPlaceFilter().toPersistentString().equals(location2.getPlaceFilter().toPersistentString()) && this.location.getPlaceFilter().getPosition().equals(location2.getPlaceFilter().getPosition()) && Objects.equals(this.location.getRouteSummary(), location2.getRouteSummary()) && Objects.equals(this.location.getSuggestions(), location2.getSuggestions()) && Objects.equals(this.location.getAddressDetails(), location2.getAddressDetails());
    }

    public DuplicateSearchFunction(PoiResult location2) {
        this.location = location2;
    }
}
