/*
 * Holds street names and their phonemes as two arrays kept by reference; it is the payload of
 * AddressType.IntersectionAddressType.
 */
package d.a.h.geo;

public final class StreetNames {

    public StreetNames(final String[] new_streets,
            final Phoneme[] new_streetPhonemes) {
        super();

        streets = new_streets;

        streetPhonemes = new_streetPhonemes;
    }

    public final String[] streets;

    public final Phoneme[] streetPhonemes;
}
