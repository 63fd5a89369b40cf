/*
 * Receives results of location lookups on the iSpeechLocation interface, which has id 114. Nearly
 * every callback begins with an int requestId and a short resultCode, so each result is paired
 * with the id of its request. The two Broadcast methods are the exception and carry no result
 * code. The payloads range from plain strings and flags to arrays and composite result types.
 */
package app.location2;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface LocationListener2
{
	
	public static final String __INTERFACE_NAME = "iSpeechLocation";
	public static final boolean __IS_MALE = true;
	public static final boolean __IS_FEMALE = false;
	public static final int __INTERFACE_ID = 114;

	void ResultGetTTSString(int requestId, short resultCode, String ttsString);

	void ResultIsStreetInCity(
		int requestId,
		short resultCode,
		boolean isStreetInCity);

	void ResultGetCrossingsInStreet(
		int requestId,
		short resultCode,
		long streetId,
		StreetName[] crossingNames);

	/**
	 * Only this method and ResultLocationByIds declare MalformedParameterException,
	 * ChannelFailureException and MarshalException; the other callbacks declare no checked
	 * exceptions.
	 */
	void ResultClosestHouseNumbersOnStreet(int requestId, short resultCode, long[] houseNumberArray)
		throws MalformedParameterException,
		ChannelFailureException,
		MarshalException;

	/**
	 * Takes a boxed Boolean, unlike the primitive boolean of the other yes/no callbacks, so a null
	 * value can be passed.
	 */
	void ResultIsHouseNumberInStreet(
		int requestId,
		short resultCode,
		Boolean isHouseNumbersInStreet);

	void ResultLocationByIds(
		int requestId,
		short resultCode,
		long pathIndex)
		throws MalformedParameterException,
		ChannelFailureException,
		MarshalException;

	void ResultAddressFromIds(
		int requestId,
		short resultCode,
		String country,
		String city,
		String subcity,
		String district,
		String subdistrict,
		String streetnumber,
		boolean isLocalSharingLicalied);

	void ResultObjectHasHouseNumbers(
		int requestId,
		short resultCode,
		boolean objectHasHouseNumbers);

	/**
	 * zoneId is a boxed Integer and can be null, while cityId is a primitive int that always holds
	 * a value.
	 */
	void ResultCountryCityIdFromCoordinates(
		int requestId,
		short resultCode,
		int cityId,
		Integer zoneId);

	void ResultGetCountries(int requestId, short resultCode,
		CountryInfo[] country);

	void ResultStreetsHavePhonetics(int requestId, short resultCode,
		boolean streetsHavePhonetics);

	void ResultIdsByLocation(
		int requestId,
		short resultCode,
		AddressIds result);

	void ResultAsrIdByNamedObjectId(
		int requestId,
		short resultCode,
		int asrId);

	void ResultNamedObjectsByAsrId(
		int requestId,
		short resultCode,
		NamedObjectResult namedObjects);

	void ResultPositionsByAsrId(
		int requestId,
		short resultCode,
		PositionResult positions);

	void ResultCrossingsHavePhonetics(int requestId, short resultCode,
		boolean crossingsHavePhonetics);

	void ResultPoiCategoryTTSString(
		int requestId,
		short resultCode,
		String poiCategoryTTSString);

	void ResultPoiBrandTTSString(
		int requestId,
		short resultCode,
		String poiBrandTTSString);

	void ResultAddressPartTTSString(
		int requestId,
		short resultCode,
		String addressPartTTSString);

	void ResultCountryMetadata(
		int requestId,
		short resultCode, CountryList countries);

	/**
	 * Broadcasts carry no resultCode, and BroadcastMapUpdateEnded drops the countryId that the
	 * start broadcast gives.
	 */
	void BroadcastMapUpdateStarted(int requestId, int countryId);

	void BroadcastMapUpdateEnded(int requestId);

	void ResultCountryMetadataAllLevels(
		int requestId,
		short resultCode,
		CountryList countries);

	void ResultStreetHasHouseNumbers(
		int requestId,
		short resultCode,
		boolean streetHasHouseNumbers);
}
