/*
 * Converts typed location-info attributes into app model builders and builds query parameters. The
 * three apply methods each take one field with its attribute and write the decoded value into a
 * POI builder, a location builder or an address builder. Fields they don't handle themselves fall
 * through to applyBasicAttribute, which fills address parts and ignores the rest. Every decode
 * goes through a to* converter, which checks attribute.type first and throws
 * IllegalArgumentException on an unexpected type, while Nil mostly yields null, zero or an empty
 * collection. toReferencePoint and toSearchArea go the other way, packing a GeoPoint's
 * micro-degree coordinates into request objects, and checkQueryRows validates a result row array.
 */
package app.location.lookup;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.PaymentMethod;
import app.data.PubSubFilters;
import app.data.Result2;
import app.location.info.AroundCoordinatePairArea;
import app.location.info.CoordinatePair;
import app.location.info.KeyValuePair;
import app.location.info.LocationInfoAttribute;
import app.location.info.LocationInfoReferencePoint;
import app.location.info.LocationInfoSearchArea;
import app.poi.detail.AddressBuilder2;
import app.poi.detail.NamedItem;
import app.poi.detail.PoiDetails;
import app.poi.detail.PoiLocation;
import app.poi.detail.SigLocationBuilder;
import app.reflection.MalformedParameterException;
import app.ui.search.AppUtilsKt;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

// Attribute type codes: 1 = Nil, 2 = String, 3 = location handle, 5 = unsigned int32,
// 11 = coordinate pair, 12 = key-value pairs, 15 = string array.
public final class LocationInfoUtils {
    /**
     * Writes one decoded field into the POI builder, the shared cache or, through
     * applyBasicAttribute, the address builder. Fields are applied one call at a time, so each
     * case overwrites only its own target, and a field applied twice keeps the last value;
     * STANDARD_CATEGORY_ID is the exception, since it appends.
     */
    public static void applyAttribute(LocationInfoHandler.LocationInfoField field,
                                      PoiDetails.Builder poi,
                                      PoiLocation.PoiLocationCache cache,
                                      AddressBuilder2 address,
                                      LocationInfoAttribute attribute) throws MalformedParameterException {
        switch (field) {
            case LOCATION_HANDLE:
                // toLocationHandle throws on Nil, so a missing handle ends this call with
                // IllegalArgumentException instead of leaving baseId at a default.
                poi.baseId = toLocationHandle(attribute);
                break;

            case NAME:
                // Nil sets the name to null rather than keeping an earlier value; the other string
                // fields behave the same way.
                poi.name = toNullableString(attribute);
                break;

            case ADDRESS:
                poi.description = toNullableString(attribute);
                break;

            case TIMESTAMP:
                // seconds between the Unix epoch and 2000-01-01
                poi.createdAt = toUnsignedLong(attribute) + 946684800L;
                break;

            case TIMEZONE:
                poi.timeZone = toNullableString(attribute);
                break;

            case DETAILED_DATA:
                poi.extras = toStringMap(attribute);
                break;

            case STANDARD_CATEGORY_ID:{
                String categoyId = toNullableString(attribute);
                // A Nil category becomes an empty string, so each STANDARD_CATEGORY_ID attribute
                // adds exactly one NamedItem.
                if (categoyId == null) {
                    categoyId = "";
                }
                NamedItem item = new NamedItem(categoyId);
                poi.attributes.add(item);
                break;
            }

            case CATEGORY_VALUE:
                // Nil decodes as 0, so a missing category value and a real 0 look the same here.
                poi.poiId = toUnsignedLong(attribute);
                break;

            case WGS84COORDINATE_PAIR_RAW:
                poi.validFrom = toGeoCoordinate(attribute);
                break;

            case WGS84COORDINATE_PAIR_MAP_MATCHED:
                poi.validTo = toGeoCoordinate(attribute);
                break;

            case LOCATION_UUID:
                poi.summary = toNullableString(attribute);
                break;

            case STRAIGHT_LINE_DISTANCE:
                // The cast keeps the low 32 bits: distances up to Integer.MAX_VALUE pass
                // unchanged, while 4294967295 becomes -1.
                cache.distance = (int) toUnsignedLong(attribute);
                break;

            case PROXIMITY_MATCH:
                // The same 32-bit cast as the distance applies, and cache.offset is then given the
                // identical number.
                poi.priority = (int) toUnsignedLong(attribute);
                cache.offset = poi.priority;
                break;

            case NAMED_ATTRIBUTES: {
                // named attributes with lower-case, colon-separated key paths
                Iterable namedAttributes;
                // Nil yields no named attributes, but the address, payment and parser steps below
                // still run on that empty input. Any type other than Nil or key-value pairs throws
                // before anything is written.
                if (attribute.type != 1) {
                    if (attribute.type != 12) {
                        throw new IllegalArgumentException("Expected KeyValuePairs result but got " + attribute.type);
                    }
                    KeyValuePair[] keyValueArray = attribute.getEiLocationInfoAttributeTypeKeyValuePairs();
                    List<NamedAttribute> attributeList = new ArrayList<>(keyValueArray.length);
                    for (KeyValuePair pair : keyValueArray) {
                        // Keys are lower-cased with the default locale and split on ":" into a
                        // path, keeping empty segments. For example, "A:B:PaymentMethod:0:Type"
                        // becomes [a, b, paymentmethod, 0, type].
                        String key = pair.key.toLowerCase(Locale.getDefault());
                        List<String> keyPath = StringsKt.split(key, new String[]{":"}, false, 0);
                        attributeList.add(new NamedAttribute(keyPath, pair.value));
                    }
                    namedAttributes = attributeList;
                } else {
                    namedAttributes = kotlin.collections.EmptyList.INSTANCE;
                }

                // formatted addresses
                Result2 formattedAddress = AppUtilsKt.findFirstMatching(
                        kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.sortedWith(kotlin.sequences.SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(namedAttributes),
                                FormattedAddressPredicate.INSTANCE), new QueryComparator<>()),
                                QueryNameSelector.INSTANCE)),
                        PubSubFilters.INSTANCE);
                formattedAddress.ifPresent(new FieldSetter(poi));

                // available payment methods
                List<NamedAttribute> paymentAttributes = new ArrayList<>();
                // Keeps attributes whose path has "paymentmethod" as its third segment and "type"
                // as its fifth, as in the key traced above. Shorter paths never match, because
                // hasPathElement returns false past the end.
                for (Object item : namedAttributes) {
                    NamedAttribute namedAttribute = (NamedAttribute) item;
                    if (namedAttribute.hasPathElement(2, "paymentmethod") && namedAttribute.hasPathElement(4, "type")) {
                        paymentAttributes.add(namedAttribute);
                    }
                }
                // The size only sets the capacity; the list ends up with one entry per matching
                // attribute, in attribute order, repeats included.
                List<PaymentMethod> paymentMethods = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(paymentAttributes, 10));
                for (NamedAttribute paymentAttribute : paymentAttributes) {
                    PaymentMethod paymentMethod;
                    // The value must parse as a byte. Codes 1 to 14 map to named methods and any
                    // other number from -128 to 127 gives UNKNOWN, while text such as "abc" or
                    // "200" throws NumberFormatException.
                    switch (Byte.parseByte(paymentAttribute.value)) {
                        case 1:
                            paymentMethod = PaymentMethod.FREE;
                            break;
                        case 2:
                            paymentMethod = PaymentMethod.CASH;
                            break;
                        case 3:
                            paymentMethod = PaymentMethod.CREDIT_CARD;
                            break;
                        case 4:
                            paymentMethod = PaymentMethod.DEBIT_CARD;
                            break;
                        case 5:
                            paymentMethod = PaymentMethod.E_PURSE;
                            break;
                        case 6:
                            paymentMethod = PaymentMethod.E_TOLL;
                            break;
                        case 7:
                            paymentMethod = PaymentMethod.COINS;
                            break;
                        case 8:
                            paymentMethod = PaymentMethod.VARIABLE;
                            break;
                        case 9:
                            paymentMethod = PaymentMethod.PROVIDER;
                            break;
                        case 10:
                            paymentMethod = PaymentMethod.APP;
                            break;
                        case 11:
                            paymentMethod = PaymentMethod.MEDICARE_CARD;
                            break;
                        case 12:
                            paymentMethod = PaymentMethod.PT_CARD;
                            break;
                        case 13:
                            paymentMethod = PaymentMethod.ONLINE;
                            break;
                        case 14:
                            paymentMethod = PaymentMethod.FUEL_CARD;
                            break;
                        default:
                            paymentMethod = PaymentMethod.UNKNOWN;
                            break;
                    }
                    paymentMethods.add(paymentMethod);
                }
                poi.addPaymentMethods(paymentMethods);

                // The same attribute is decoded again as a flat map. Its keys keep their case
                // except for the first character, unlike the fully lower-cased paths above, and
                // the map is wrapped read-only before the three parsers read it.
                Map<String, String> attributes = Collections.unmodifiableMap(toStringMap(attribute));
                poi.address = AttributeMapper.parseParkingDetails(attributes);
                poi.services =  AttributeMapper.parseFuelPrices(attributes);
                poi.contact = AttributeMapper.parseChargingStation(attributes);
                break;
            }

            default:
                // Every other field, including ones that neither switch names, goes to the address
                // builder.
                applyBasicAttribute(field, address, attribute);
                break;
        }
    }

    /**
     * Copies one string-typed address field into the builder. Nil sets that part to null and a
     * non-string type throws, while fields outside the address set leave the builder untouched.
     */
    public static void applyBasicAttribute(LocationInfoHandler.LocationInfoField field, AddressBuilder2 address, LocationInfoAttribute attribute) throws MalformedParameterException {
        switch (field) {
            case COUNTRY_ISO:
                address.countryCode = toNullableString(attribute);
                break;

            case COUNTRY_NAME:
                address.countryName = toNullableString(attribute);
                break;

            case PROVINCE_NAME:
                address.province = toNullableString(attribute);
                break;

            case STATE_NAME:
                address.state = toNullableString(attribute);
                break;

            case STATE_ABBREVIATION:
                address.stateAbbreviation = toNullableString(attribute);
                break;

            case COUNTY_NAME:
                address.county = toNullableString(attribute);
                break;

            case CITY_NAME:
                address.city = toNullableString(attribute);
                break;

            case DISTRICT_NAME:
                address.district = toNullableString(attribute);
                break;

            case LOCALITY_NAME:
                address.locality = toNullableString(attribute);
                break;

            case STREET_NAME:
                address.street = toNullableString(attribute);
                break;

            case CROSSING:
                address.crossing = toNullableString(attribute);
                break;

            case POSTAL_CODE:
                address.postalCode = toNullableString(attribute);
                break;

            case BUILDING_NAME:
                address.buildingName = toNullableString(attribute);
                break;

            case APARTMENT_NAME:
                address.aptName = toNullableString(attribute);
                break;

            case HOUSE_NUMBER:
                address.houseNumber = toNullableString(attribute);
                break;

            default:
                if (DebugFlags.DEBUG_UI) {
                    field.name();
                }
                break;
        }
    }

    /**
     * Works like applyAttribute but targets a SigLocationBuilder. Handle, coordinates, name,
     * timestamp, map data, UUID, labels and type go to the location, and the remaining fields go
     * to the address builder.
     */
    public static void applyExtendedAttribute(LocationInfoHandler.LocationInfoField field,
                                              SigLocationBuilder location,
                                              AddressBuilder2 address,
                                              LocationInfoAttribute attribute) throws MalformedParameterException {
        switch(field){
            case LOCATION_HANDLE:
                location.id = toLocationHandle(attribute);
                break;
            case WGS84COORDINATE_PAIR_RAW:
                // Nil leaves a point null, so the raw and map-matched points can each be missing
                // on their own.
                location.rawPoint = toGeoCoordinate(attribute);
                break;
            case WGS84COORDINATE_PAIR_MAP_MATCHED:
                location.mapPoint = toGeoCoordinate(attribute);
                break;

            case NAME:
                location.name = toNullableString(attribute);
                break;

            case CATEGORY_VALUE:
                location.version = toUnsignedLong(attribute);
                applyBasicAttribute(field, address, attribute);
                break;
            case TIMESTAMP:
                // seconds between the Unix epoch and 2000-01-01
                location.timestamp = toUnsignedLong(attribute) + 946684800L;
                break;

            case DETAILED_DATA:
                location.properties = toStringMap(attribute);
                break;

            case LOCATION_UUID:
                location.uuid = toNullableString(attribute);
                break;

            case LABELS:{
                String[] photoIdsArray;
                // Nil gives an empty label list. A string array replaces photoIds with a new
                // mutable list; for example, ["a","b"] yields [a, b] whatever the list held
                // before.
                if (attribute.type == 1) {
                    photoIdsArray = new String[0];
                } else {
                    if (attribute.type != 15) {
                        throw new IllegalArgumentException("Expected array or Nil result but got " + attribute.type);
                    }
                    photoIdsArray = attribute.getEiLocationInfoAttributeTypeArrayString();
                }
                location.photoIds.clear();
                location.photoIds = new ArrayList<>(Arrays.asList(photoIdsArray));
                break;
            }
            case LOCATION_TYPE: {
                // ADDRESS stays in place both for Nil and for codes 0, 4, 5 and 7.
                Location2.LocationType locationType = Location2.LocationType.ADDRESS;
                if (attribute.type != 1) {
                    if (attribute.type != 5) {
                        throw new IllegalArgumentException("Expected uint32 or Nil result but got " + attribute.type);
                    }
                    // The cast keeps the low 32 bits, so unsigned values above Integer.MAX_VALUE
                    // turn negative. Like 8 or any code above 10, they reach the default and
                    // throw.
                    switch ((int) attribute.getEiLocationInfoAttributeTypeUnsignedInt32()) {
                        case 0:
                        case 4:
                        case 5:
                        case 7:
                            // kept as address
                            break;
                        case 1:
                            locationType = Location2.LocationType.POI;
                            break;
                        case 2:
                            locationType = Location2.LocationType.FAVORITE;
                            break;
                        case 3:
                            locationType = Location2.LocationType.HOME;
                            break;
                        case 6:
                            locationType = Location2.LocationType.CITY_CENTER;
                            break;
                        case 9:
                            locationType = Location2.LocationType.WORK;
                            break;
                        case 10:
                            locationType = Location2.LocationType.PROPOSED_DESTINATION;
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown LocationType"
                                    + attribute.getEiLocationInfoAttributeTypeUnsignedInt32());
                    }
                }
                location.locationType = locationType;
                break;
            }
            default:
                applyBasicAttribute(field, address, attribute);
                break;
        }
    }

    /**
     * Packs the point's micro-degree latitude and longitude into a coordinate-pair reference
     * point, the same pair type and units that toGeoCoordinate reads back.
     */
    public static LocationInfoReferencePoint toReferencePoint(GeoPoint point) {
        return LocationInfoReferencePoint.EiLocationInfoReferencePointTypeCoordinatePair(new CoordinatePair(point.getLatitudeMicro(),
                point.getLongitudeMicro()));
    }

    /**
     * Builds a circular search area around the point, given in micro-degree coordinates.
     */
    public static LocationInfoSearchArea toSearchArea(GeoPoint point, int radiusMeters) {
        final int DEFAULT_RADIUS = 10000;
        // A negative radius picks the default of 10000 meters; zero is passed on as is.
        int radius = (radiusMeters < 0) ? DEFAULT_RADIUS : radiusMeters;
        CoordinatePair pair = new CoordinatePair(point.getLatitudeMicro(), point.getLongitudeMicro());
        return LocationInfoSearchArea.EiLocationInfoSearchAreaTypeAroundCoordinatePair(new AroundCoordinatePairArea(radius, pair));
    }

    /**
     * Groups values by exact key, keeping each key's values in arrival order; key order itself is
     * lost because the map is a HashMap. For pairs (a,1), (b,2), (a,3) the result is {a=[1,3],
     * b=[2]}. Nil gives an empty map and other types throw.
     */
    public static Map<String, List<String>> toMultiValueMap(LocationInfoAttribute attribute) throws MalformedParameterException {
        Map<String, List<String>> attributes = new HashMap<>();
        switch (attribute.type) {
            case 12: // key-value pairs
                for (KeyValuePair property : attribute.getEiLocationInfoAttributeTypeKeyValuePairs()) {
                    if (!attributes.containsKey(property.key)) {
                        List<String> valueList = new ArrayList<>();
                        valueList.add(property.value);
                        attributes.put(property.key, valueList);
                    } else {
                        List<String> valueList = attributes.get(property.key);
                        if (valueList != null) {
                            valueList.add(property.value);
                        }
                    }
                }
                break;
            case 1: // Nil
                break;
            default:
                throw new IllegalArgumentException("Expected KeyValuePairs or Nil result but got " + attribute.type);
        }
        return attributes;
    }

    /**
     * Flattens key-value pairs into an insertion-ordered map, lower-casing only the first
     * character of each key: "OpeningHours" becomes "openingHours" and "URL" becomes "uRL". Keys
     * that then coincide, such as "Name" and "name", collapse into one entry that holds the later
     * value at the first one's position. Nil gives an empty map.
     */
    public static Map<String, String> toStringMap(LocationInfoAttribute attribute) throws MalformedParameterException {
        Map<String, String> attributes = new LinkedHashMap<>();
        switch (attribute.type) {
            case 12: // key-value pairs, keys with a lower-case first character
                for (KeyValuePair property : attribute.getEiLocationInfoAttributeTypeKeyValuePairs()) {
                    String key = property.key;
                    // An empty key stays empty, because charAt(0) would throw on it.
                    attributes.put(key.isEmpty() ? "" : Character.toLowerCase(key.charAt(0)) + key.substring(1),
                            property.value);
                }
                break;

            case 1: // Nil
                break;

            default:
                throw new IllegalArgumentException("Expected KeyValuePairs result but got " + attribute.type);
        }
        return attributes;
    }

    /**
     * Unlike the other converters, this one rejects Nil, so a handle must be present.
     */
    public static long toLocationHandle(LocationInfoAttribute attribute) throws MalformedParameterException {
        switch (attribute.type) {
            case 3: // location handle
                return attribute.getEiLocationInfoAttributeTypeLocationHandle();

            case 1: // Nil
                throw new IllegalArgumentException("Got Nil result for location handle!");

            default:
                throw new IllegalArgumentException("Expected Int result but got " + attribute.type);
        }
    }

    /**
     * Nil decodes as 0, so callers can't tell Nil apart from a stored zero.
     */
    public static long toUnsignedLong(LocationInfoAttribute attribute) throws MalformedParameterException {
        switch (attribute.type) {
            case 5: // unsigned int32
                return attribute.getEiLocationInfoAttributeTypeUnsignedInt32();

            case 1: // Nil
                return 0L;

            default:
                throw new IllegalArgumentException("Expected Unsigned int or Nil result but got " + attribute.type);
        }
    }

    /**
     * Nil decodes as null rather than an empty string, so a caller that needs a non-null value
     * must substitute one itself, as STANDARD_CATEGORY_ID does.
     */
    public static String toNullableString(LocationInfoAttribute attribute) throws MalformedParameterException {
        switch (attribute.type) {
            case 2: // String
                return attribute.getEiLocationInfoAttributeTypeString();

            case 1: // Nil
                return null;

            default:
                throw new IllegalArgumentException("Expected String or Nil result but got " + attribute.type);
        }
    }

    /**
     * Wraps the micro-degree pair in a GeoPoint2; Nil gives null.
     */
    public static GeoPoint toGeoCoordinate(LocationInfoAttribute attribute) throws MalformedParameterException {
        switch (attribute.type) {
            case 11: // coordinate pair
                CoordinatePair pair = attribute.getEiLocationInfoAttributeTypeCoordinatePair();
                return new GeoPoint2(pair.latitudeMicroDegrees, pair.longitudeMicroDegrees);

            case 1: // Nil
                return null;

            default:
                throw new IllegalArgumentException("Expected Int or Nil result but got " + attribute.type);
        }
    }

    /**
     * A null array always throws, but the length is checked only when expectedRowCount is
     * positive, so 0 or a negative count accepts any length. Expecting 3 rows and receiving 2
     * throws "Expected 3 rows in query, received 2".
     */
    public static void checkQueryRows(LocationInfoAttribute[] rows, int expectedRowCount) {
        if (rows == null) {
            throw new IllegalArgumentException("null query in LocationInfoUtils");
        }
        if (expectedRowCount > 0 && rows.length != expectedRowCount) {
            throw new IllegalArgumentException("Expected " + expectedRowCount + " rows in query, received " + rows.length);
        }
    }
}
