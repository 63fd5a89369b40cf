/*
 * Holds one point of interest result as public final fields set once by the constructor; it has
 * the same fields as Poi except the JSON attribute string. It appears inside
 * MatchType.PoiMatchType and as the element type of SimplePoiResults. Arrays such as brandNames,
 * place and postalCode are kept by reference, and nothing checks that a names array and the
 * phoneme array beside it have the same length.
 */
package d.a.h.geo;

public final class SimplePoi {

    /**
     * Arguments are positional and many share a type, so a swap at a call site still compiles. For
     * example, detourDistance, detourTime and offsetAlongRoute are three ints in a row, and
     * hasParents and hasChildren are two booleans in a row. Each value is assigned straight to its
     * field without checks.
     */
    public SimplePoi(final long new_locationHandle,
            final long new_categoryCode,
            final Phoneme new_categoryPhoneme,
            final String[] new_brandNames,
            final Phoneme[] new_brandPhonemes,
            final String new_poiName,
            final Phoneme new_poiPhoneme,
            final String new_address,
            final String[] new_place,
            final Phoneme[] new_placePhonemes,
            final String[] new_postalCode,
            final String new_mapCode,
            final String new_countryCode,
            final Phoneme new_countryPhoneme,
            final String new_stateCode,
            final Phoneme new_statePhoneme, final String new_telephone,
            final Coordinate2 new_coordinate, final int new_distance,
            final short new_score, final boolean new_fuzzyMatch,
            final boolean new_hasParents, final boolean new_hasChildren,
            final int new_detourDistance, final int new_detourTime,
            final int new_offsetAlongRoute, final boolean new_hasPoiCategory,
            final short new_locationType) {
        super();

        locationHandle = new_locationHandle;

        categoryCode = new_categoryCode;

        categoryPhoneme = new_categoryPhoneme;

        brandNames = new_brandNames;

        brandPhonemes = new_brandPhonemes;

        poiName = new_poiName;

        poiPhoneme = new_poiPhoneme;

        address = new_address;

        place = new_place;

        placePhonemes = new_placePhonemes;

        postalCode = new_postalCode;

        mapCode = new_mapCode;

        countryCode = new_countryCode;

        countryPhoneme = new_countryPhoneme;

        stateCode = new_stateCode;

        statePhoneme = new_statePhoneme;

        telephone = new_telephone;

        coordinate = new_coordinate;

        distance = new_distance;

        score = new_score;

        fuzzyMatch = new_fuzzyMatch;

        hasParents = new_hasParents;

        hasChildren = new_hasChildren;

        detourDistance = new_detourDistance;

        detourTime = new_detourTime;

        offsetAlongRoute = new_offsetAlongRoute;

        hasPoiCategory = new_hasPoiCategory;

        locationType = new_locationType;
    }

    public final long locationHandle;

    public final long categoryCode;

    public final Phoneme categoryPhoneme;

    public final String[] brandNames;

    public final Phoneme[] brandPhonemes;

    public final String poiName;

    public final Phoneme poiPhoneme;

    /**
     * A single string, unlike the array-valued place and postalCode fields beside it.
     */
    public final String address;

    public final String[] place;

    public final Phoneme[] placePhonemes;

    public final String[] postalCode;

    public final String mapCode;

    public final String countryCode;

    public final Phoneme countryPhoneme;

    public final String stateCode;

    public final Phoneme statePhoneme;

    public final String telephone;

    public final Coordinate2 coordinate;

    public final int distance;

    public final short score;

    public final boolean fuzzyMatch;

    public final boolean hasParents;

    public final boolean hasChildren;

    /**
     * Stored as given; no check relates the detour and offset values to each other or to distance.
     */
    public final int detourDistance;

    public final int detourTime;

    public final int offsetAlongRoute;

    public final boolean hasPoiCategory;

    public final short locationType;
}
