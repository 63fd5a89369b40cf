/*
 * Holds a street name, its phoneme and two separate house number strings, houseNumber and
 * houseNumberFromInput, which the constructor stores without comparing; it is the payload of
 * AddressType.StreetAddressType.
 */
package d.a.h.geo;

public final class StreetAddress {

    public StreetAddress(final String new_streetName,
            final Phoneme new_streetPhoneme, final String new_houseNumber,
            final String new_houseNumberFromInput) {
        super();

        streetName = new_streetName;

        streetPhoneme = new_streetPhoneme;

        houseNumber = new_houseNumber;

        houseNumberFromInput = new_houseNumberFromInput;
    }

    public final String streetName;

    public final Phoneme streetPhoneme;

    public final String houseNumber;

    public final String houseNumberFromInput;
}
