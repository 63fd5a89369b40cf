/*
 * Holds one address result as public final fields set once by the constructor; it has the same
 * fields as Address2 except the JSON attribute string. The addressDetails value is an AddressType,
 * so which detail is present is read from its addressType tag before calling a getter. Arrays are
 * kept as passed, not copied.
 */
package d.a.h.geo;

public final class SimpleAddress {

    /**
     * Assigns the arguments with no checks; place and postalCode are both String arrays, so
     * swapping them at a call site still compiles.
     */
    public SimpleAddress(final long new_locationHandle,
            final String new_countryCode,
            final Phoneme new_countryPhoneme,
            final String new_stateCode,
            final Phoneme new_statePhoneme, final String[] new_place,
            final Phoneme[] new_placePhonemes, final String[] new_postalCode,
            final String new_mapCode, final AddressType new_addressDetails,
            final Coordinate2 new_coordinate, final int new_distance,
            final short new_score, final boolean new_fuzzyMatch,
            final short new_locationType) {
        super();

        locationHandle = new_locationHandle;

        countryCode = new_countryCode;

        countryPhoneme = new_countryPhoneme;

        stateCode = new_stateCode;

        statePhoneme = new_statePhoneme;

        place = new_place;

        placePhonemes = new_placePhonemes;

        postalCode = new_postalCode;

        mapCode = new_mapCode;

        addressDetails = new_addressDetails;

        coordinate = new_coordinate;

        distance = new_distance;

        score = new_score;

        fuzzyMatch = new_fuzzyMatch;

        locationType = new_locationType;
    }

    public final long locationHandle;

    public final String countryCode;

    public final Phoneme countryPhoneme;

    public final String stateCode;

    public final Phoneme statePhoneme;

    public final String[] place;

    public final Phoneme[] placePhonemes;

    public final String[] postalCode;

    public final String mapCode;

    public final AddressType addressDetails;

    public final Coordinate2 coordinate;

    public final int distance;

    public final short score;

    public final boolean fuzzyMatch;

    public final short locationType;
}
