/*
 * Declares the callbacks that deliver free text search results; every method takes the requestId
 * of the request it answers. Four result kinds (addresses, matches, POI suggestions and POIs) each
 * come in a plain form and a 2 form carrying the richer types such as AddressResults and
 * PoiResults. The interface ID and name equal those of FreeTextSearchService, while the two
 * boolean flags are set the other way round.
 */
package d.a.h.geo;

import app.reflection.MalformedParameterException;

public interface FreeTextSearchCallback {

    public static final int __INTERFACE_ID = 201;
    public static final String __INTERFACE_NAME = "iFreeTextSearch";
    public static final boolean __IS_MALE = true;
    public static final boolean __IS_FEMALE = false;

    void FtsDone(final int new_requestId,
            final byte new_status);

    void FtsResultAddresses(final int new_requestId,
            final SimpleAddressResults new_results);

    /**
     * Unlike the plain form, this may throw MalformedParameterException, as the AddressType
     * getters inside the results can.
     */
    void FtsResultAddresses2(final int new_requestId,
            final AddressResults new_results)
            throws MalformedParameterException;

    void FtsResultMatches(final int new_requestId,
            final GeoSearchResult new_results);

    void FtsResultMatches2(final int new_requestId,
            final SearchResult2 new_results)
            throws MalformedParameterException;

    void FtsResultPoiSuggestions(final int new_requestId,
            final SimpleCategorySuggestions new_suggestions);

    void FtsResultPoiSuggestions2(final int new_requestId,
            final CategorySuggestions new_suggestions);

    void FtsResultPois(final int new_requestId,
            final SimplePoiResults new_results);

    void FtsResultPois2(final int new_requestId,
            final PoiResults new_results);

    void ParkingProbabilityResponse(final int new_requestId,
            final byte new_parkingProbability, final byte new_confidence);
}
