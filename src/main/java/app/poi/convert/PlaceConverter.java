/*
 * Converts a library Place into the app's MapPlace. It copies the location's coordinate into a
 * GeoPoint and the thirteen address strings into a PostalAddress, then combines them with the
 * place's name and icon URI. Each value on the location and address path is null-checked before
 * use. A place lacking a location, coordinate, address or any address field therefore stops with
 * an exception instead of yielding a partial result.
 */
package app.poi.convert;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Location;
import com.obsatro.welnenix.common.Place;

import app.geo.model.GeoPoint;
import app.geo.model.MapPlace;
import app.geo.model.PostalAddress;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state; toPoi is a field-by-field copy with no lookups or side effects.
 */
public final class PlaceConverter {
    public static final MapPlace toPoi(final Place place) {
        Intrinsics.checkNotNullParameter(place, "place");
        final Location location = place.getLocation();
        Intrinsics.checkNotNullExpressionValue(location, "place.location");
        final Coordinates coordinate = location.getCoordinate();
        Intrinsics.checkNotNullExpressionValue(coordinate, "place.location.coordinate");
        Intrinsics.checkNotNullParameter(coordinate, "coordinates");
        // Latitude goes first into GeoPoint. Swapping the two doubles would still compile but
        // would misplace the point.
        double latitude = coordinate.getLatitude();
        double longitude = coordinate.getLongitude();
        final GeoPoint geoPoint = new GeoPoint(latitude, longitude);
        final Address address = place.getAddress();
        Intrinsics.checkNotNullExpressionValue(address, "place.address");
        Intrinsics.checkNotNullParameter(address, "address");
        String houseNumber = address.getHouseNumber();
        Intrinsics.checkNotNullExpressionValue(houseNumber, "address.houseNumber");
        String streetName = address.getStreetName();
        Intrinsics.checkNotNullExpressionValue(streetName, "address.streetName");
        String buildingName = address.getBuildingName();
        Intrinsics.checkNotNullExpressionValue(buildingName, "address.buildingName");
        String city = address.getCity();
        Intrinsics.checkNotNullExpressionValue(city, "address.city");
        String postalCode = address.getPostalCode();
        Intrinsics.checkNotNullExpressionValue(postalCode, "address.postalCode");
        String state = address.getState();
        Intrinsics.checkNotNullExpressionValue(state, "address.state");
        String stateCode = address.getStateCode();
        Intrinsics.checkNotNullExpressionValue(stateCode, "address.stateCode");
        String cityDistrict = address.getCityDistrict();
        Intrinsics.checkNotNullExpressionValue(cityDistrict, "address.cityDistrict");
        String country = address.getCountry();
        Intrinsics.checkNotNullExpressionValue(country, "address.country");
        String countryCode = address.getCountryCode();
        Intrinsics.checkNotNullExpressionValue(countryCode, "address.countryCode");
        String cityBlock = address.getCityBlock();
        Intrinsics.checkNotNullExpressionValue(cityBlock, "address.cityBlock");
        String locality = address.getLocality();
        Intrinsics.checkNotNullExpressionValue(locality, "address.locality");
        String formattedAddress = address.getFormattedAddress();
        Intrinsics.checkNotNullExpressionValue(formattedAddress, "address.formattedAddress");
        // All thirteen arguments are Strings passed by position, so their order must match the
        // PostalAddress constructor exactly; a swap compiles silently and mislabels fields.
        final PostalAddress postalAddress = new PostalAddress(houseNumber, streetName, buildingName, city, postalCode, state, stateCode, cityDistrict, country, countryCode, cityBlock, locality, formattedAddress);
        // Unlike the address fields, name and iconUri are not null-checked here, so a null from
        // place passes straight into MapPlace.
        String name = place.getName();
        String iconUri = place.getIconUri();
        java.util.List emptyList = kotlin.collections.EmptyList.INSTANCE;
        // The fifth argument is always null and the sixth always the shared empty list, so nothing
        // from place reaches those two positions.
        return new MapPlace(geoPoint, postalAddress, name, iconUri, null, emptyList);
    }
}
