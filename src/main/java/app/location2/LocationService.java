/*
 * Declares the calls of a location service, named by __INTERFACE_ID and __INTERFACE_NAME, for
 * looking up countries, address ids, speech strings, positions and named objects. Every method
 * returns void, so no result comes back from the call itself. Apart from Release and
 * AcknowledgementMapUpdate, each method takes a requestId as its first argument. The two NextPage
 * calls take only that requestId and carry no query of their own. Each method can throw
 * ChannelFailureException and MarshalException, and those that take an array or AddressIds also
 * declare MalformedParameterException.
 */
package app.location2;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface LocationService
{
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * shared by every implementation.
     */
    int __INTERFACE_ID = 114;
    String __INTERFACE_NAME = "iSpeechLocation";
    /**
     * Two constant flags with opposite values, implicitly public static final like the ones above.
     */
    boolean __IS_MALE = false;
    boolean __IS_FEMALE = true;

    /**
     * Takes an array of long handles, one of the calls that also declares
     * MalformedParameterException.
     */
    void Release(long[] handles) throws MalformedParameterException, ChannelFailureException,
                                        MarshalException;

    void RequestCountryMetadata(int requestId, int dataTypeFlags) throws ChannelFailureException,
                                                        MarshalException;

    /**
     * Takes the same parameters as RequestCountryMetadata; dataTypeFlags is passed through as an
     * int.
     */
    void RequestCountryMetadataAllLevels(int requestId, int dataTypeFlags)
                                         throws ChannelFailureException, MarshalException;

    /**
     * Along with Release, the only call without a requestId; it passes a map update id instead.
     */
    void AcknowledgementMapUpdate(int mapUpdateId) throws ChannelFailureException, MarshalException;

    void RequestCountryCityIdFromCoordinates(int requestId, int countryId, int cityId)
                                             throws ChannelFailureException, MarshalException;

    /**
     * Coordinates travel as a single long here, while LatLon holds two int fields.
     */
    void RequestIdsByLocation(int requestId, long latlon) throws ChannelFailureException,
                                                         MarshalException;

    void RequestIsStreetInCity(int requestId, int countryId, int cityId, int streetId)
                               throws ChannelFailureException, MarshalException;

    void RequestIsHouseNumberInStreet(int requestId, int countryId, int cityId, int streetId, int houseNo)
                                      throws ChannelFailureException, MarshalException;

    void RequestStreetHasHouseNumbers(int requestId, int countryId, int cityId, int streetId)
                                      throws ChannelFailureException, MarshalException;

    /**
     * The POI category id is a long, while the other ids in this interface are ints.
     */
    void RequestPoiCategoryTTSString(int requestId, long poiCategoryId)
                                     throws ChannelFailureException, MarshalException;

    void RequestCrossingsHavePhonetics(int requestId, int countryId, int cityId, int streetId)
                                       throws ChannelFailureException, MarshalException;

    void RequestObjectHasHouseNumbers(int requestId, int countryId, int objectId)
                                      throws ChannelFailureException, MarshalException;

    void RequestStreetsHavePhonetics(int requestId, int countryId, int cityId)
                                     throws ChannelFailureException, MarshalException;

    void RequestClosestHouseNumbersOnStreet(int requestId, int countryId, int cityId, int streetId, int houseNo)
                                            throws ChannelFailureException, MarshalException;

    /**
     * The brand id is split over five int parts, passed in order from part 1 to part 5.
     */
    void RequestPoiBrandTTSString(int requestId, int brandIdPart1, int brandIdPart2, int brandIdPart3,
                                  int brandIdPart4, int brandIdPart5)
                                  throws ChannelFailureException, MarshalException;

    /**
     * Takes only the requestId and no search terms, so it depends on an earlier
     * RequestNamedObjectsByAsrId call.
     */
    void RequestNamedObjectsByAsrIdNextPage(int requestId) throws ChannelFailureException,
                                                          MarshalException;

    /**
     * Takes only the requestId and no search terms, so it depends on an earlier
     * RequestPositionsByAsrId call.
     */
    void RequestPositionsByAsrIdNextPage(int requestId) throws ChannelFailureException,
                                                          MarshalException;

    void RequestGetCountries(int requestId) throws ChannelFailureException, MarshalException;

    void RequestAddressFromIds(int requestId, AddressIds addressIds)
                               throws MalformedParameterException, ChannelFailureException,
                                               MarshalException;

    void RequestAddressPartTTSString(int requestId, AddressIds addressIds)
                                     throws MalformedParameterException, ChannelFailureException,
                                                     MarshalException;

    /**
     * Names its city and street parameters cityUID and streetUID instead of cityId and streetId;
     * minNo and maxNo are longs.
     */
    void RequestGetCrossingsInStreet(int requestId, int countryId, int cityUID,
                                     int streetUID, long minNo, long maxNo)
                                     throws ChannelFailureException, MarshalException;

    void RequestGetTTSString(int requestId, AddressIds addressIds)
                             throws MalformedParameterException, ChannelFailureException,
                                             MarshalException;

    void RequestNamedObjectsByAsrId(int requestId, int countryId, int cityId, int asrId)
                                    throws ChannelFailureException, MarshalException;

    void RequestLocationByIds(int requestId, AddressIds addressIds)
                              throws MalformedParameterException, ChannelFailureException,
                                              MarshalException;

    void RequestAsrIdByNamedObjectId(int requestId, int countryId, int namedObjectId)
                                     throws ChannelFailureException, MarshalException;

    /**
     * The only request that takes free text: searchText is sent along with the ASR id.
     */
    void RequestPositionsByAsrId(int requestId, int countryId, int cityId, int asrId, String searchText)
                                 throws ChannelFailureException, MarshalException;
}
