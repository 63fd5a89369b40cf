package app.search.session;

import app.core.Location2;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Treats two locations as duplicates when identifier, position, route summary, suggestions and
 * address details all match.
 */
public final class DuplicateSearchFunction implements Function1 {
    public final Location2 location;

    @Override
    public final Object invoke(Object obj) {
        Location2 location2 = (Location2) obj;
        // Identifier and position are compared with equals on this side, so they must be non-null
        // here; the other three fields tolerate nulls.
        return this.location.getPlaceFilter().getIdentifier().equals(location2.getPlaceFilter().getIdentifier()) && this.location.getPlaceFilter().getPosition().equals(location2.getPlaceFilter().getPosition()) && Objects.equals(this.location.getRouteSummary(), location2.getRouteSummary()) && Objects.equals(this.location.getSuggestions(), location2.getSuggestions()) && Objects.equals(this.location.getAddressDetails(), location2.getAddressDetails());
    }

    public DuplicateSearchFunction(Location2 location2) {
        this.location = location2;
    }
}
