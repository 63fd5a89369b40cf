/*
 * Holds a street name and its phoneme as fixed fields; it is the payload of
 * AddressType.MapCodeAddressType.
 */
package d.a.h.geo;

public final class ClosestStreet {

    public ClosestStreet(final String new_closestStreetName,
            final Phoneme new_closestStreetPhoneme) {
        super();

        closestStreetName = new_closestStreetName;

        closestStreetPhoneme = new_closestStreetPhoneme;
    }

    public final String closestStreetName;

    public final Phoneme closestStreetPhoneme;
}
