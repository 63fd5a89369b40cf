/*
 * Holds a street name, its phoneme and a house number as fixed fields; it is the payload that
 * AddressType.CoordinatesAddressType returns from getEFTSAddressTypeCoordinates.
 */
package d.a.h.geo;

public final class ClosestAddress {

    public ClosestAddress(final String new_closestStreetName,
            final Phoneme new_closestStreetPhoneme,
            final String new_closestHouseNumber) {
        super();

        closestStreetName = new_closestStreetName;

        closestStreetPhoneme = new_closestStreetPhoneme;

        closestHouseNumber = new_closestHouseNumber;
    }

    public final String closestStreetName;

    public final Phoneme closestStreetPhoneme;

    public final String closestHouseNumber;
}
