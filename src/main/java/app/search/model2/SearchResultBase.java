/*
 * Holds search results: each keeps a Location2, a score, a rank and an optional bounding-box pair.
 * Constructors build the location from raw geo search records or copy it from another result or
 * location. An address record becomes an Address2 registered through PoiRepository.createPoi, and
 * a Poi record becomes a PoiDetails through its builder. A third path restores a result from a
 * SearchResultBuilder, which keeps the location's persistent string plus score, rank and pair, by
 * looking that string up in the repository. reset releases the held location by calling delete on
 * it.
 */
package app.search.model2;

import app.core.GeoPoint2;
import app.core.Location2;
import app.core.TaskException;
import app.core.result.LocationPair;
import app.core.result.PlaceResult;
import app.reflection.MalformedParameterException;
import d.a.h.geo.AddressType;
import d.a.h.geo.BoundingBox;
import d.a.h.geo.ClosestAddress;
import d.a.h.geo.ClosestStreet;
import d.a.h.geo.Coordinate2;
import d.a.h.geo.Poi;
import d.a.h.geo.StreetAddress;
import app.screen.NavUtils;
import app.poi.detail.Address2;
import app.poi.detail.AddressBuilder2;
import app.poi.detail.NamedItem;
import app.poi.detail.NotEqualsPredicate;
import app.poi.detail.PoiDetails;
import app.poi.detail.SigLocation;
import app.route.elements.SigCountry;
import app.route.poi.PoiRepository;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.NumberLocalizer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of search results
 */
public abstract class SearchResultBase implements PlaceResult {
    
    /**
     * Snapshot of a result from which a subclass's build(PoiRepository) can recreate it through
     * the restoring constructor.
     */
    public static abstract class SearchResultBuilder implements PlaceData { 
        public final String id;
        public final int score;
        public final int rank;
        public final LocationPair locationPair;
        
        public SearchResultBuilder(final SearchResultBase searchResultBase) {
            final Location2 location2 = searchResultBase.location;
            // A result without a location stores a null id, and the restoring constructor then
            // leaves its location null.
            id = location2 != null ? location2.toPersistentString() : null;
            score = searchResultBase.score;
            rank = searchResultBase.rank;
            locationPair = searchResultBase.locationPair;
        }

        public abstract PlaceResult build(PoiRepository poiRepository);
    }
    
    /**
     * The POI referred to by this search result
     */
    public final Location2 location;

    /**
     * The score of this search result, used to rank the result
     */
    public final int score;

    public final int rank;
    
    /** Bounding box of EFTS place search results */ 
    public final LocationPair locationPair;

    /**
     * Gives no location, score -1 and rank -2.
     */
    public SearchResultBase() {
        this(null, -1, -2);
    }

    public SearchResultBase(final SearchResultBuilder builder, final PoiRepository poiRepository) {
        final String id = builder.id;
        if (id != null) {
            final Location2 location2 = poiRepository.findLocation(id);
            // The found location is kept only if it is a SigLocation; any other type, or null,
            // leaves the location null.
            this.location = location2 instanceof SigLocation ? (SigLocation) location2 : null;
        } else {
            this.location = null;
        }
        this.score = builder.score;
        this.rank = builder.rank;
        this.locationPair = builder.locationPair;
    }
    
    /**
     * @param address EFTS search result object
     */
    public SearchResultBase(final PoiRepository poiRepository, final d.a.h.geo.Address2 address, final int score) {
        // Handles of zero or below are rejected before anything is read.
        if (address.locationHandle <= 0) {
            throw new IllegalArgumentException("Location handle must be valid");
        }
        
        String houseNumber = "";
        String streetName = "";
        String place = "";
        String areaName = "";
        try {
            AddressType addressType = address.addressDetails;
            // Each code reads its own variant of the address details (1 street, 2 place, 3 map
            // code, 5 coordinates); any other code leaves all four strings empty.
            switch (addressType.addressType) {
                case 1:
                    final StreetAddress streetAddress = addressType.getEFTSAddressTypeStreet();
                    streetName = streetAddress.streetName;
                    houseNumber = (streetAddress.houseNumber != null) ? streetAddress.houseNumber : "";
                    place = AddressBuilder2.join(address.place);
                    break;
                case 2:
                    place = addressType.getEFTSAddressTypePlace().placeName;
                    // The area name joins the record's place names with ", " after filtering them
                    // with a NotEqualsPredicate on the chosen place name.
                    areaName = NumberLocalizer.join(NavUtils.filter(Arrays.asList(address.place), new NotEqualsPredicate(place)), ", ");
                    break;
                case 3:
                    final ClosestStreet mapCodeAddressType = addressType.getEFTSAddressTypeMapCode();
                    final StringBuilder buffer = new StringBuilder();
                    // The map code comes first, and the closest street name is appended after a
                    // space only when it has text.
                    buffer.append(address.mapCode);
                    if (NavUtils.hasText(mapCodeAddressType.closestStreetName)) {
                        buffer.append(" ").append(mapCodeAddressType.closestStreetName);
                    }
                    streetName = buffer.toString();
                    place = AddressBuilder2.join(address.place);
                    break;
                case 5:
                    final ClosestAddress coordinateAddressType = addressType.getEFTSAddressTypeCoordinates();
                    final StringBuilder coordinatesAddressBuilder = new StringBuilder();
                    coordinatesAddressBuilder.append(address.mapCode);
                    if (NavUtils.hasText(coordinateAddressType.closestStreetName)) {
                        coordinatesAddressBuilder.append(" ").append(coordinateAddressType.closestStreetName);
                    }
                    // The closest house number is appended the same way, so map code "M", street
                    // "S" and number "7" give "M S 7".
                    if (NavUtils.hasText(coordinateAddressType.closestHouseNumber)) {
                        coordinatesAddressBuilder.append(" ").append(coordinateAddressType.closestHouseNumber);
                    }
                    streetName = coordinatesAddressBuilder.toString();
                    place = AddressBuilder2.join(address.place);
                    break;
                default:
                    break;
            }

            String postalCode = "";
            // Postal codes are joined with ", ", so ["A", "B"] gives "A, B"; an empty array leaves
            // "".
            if (address.postalCode.length > 0) {
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < address.postalCode.length; i++) {
                    sb.append(address.postalCode[i]);
                    if (i < address.postalCode.length - 1) {
                        sb.append(", ");
                    }
                }
                postalCode = sb.toString();
            }
            String matchId = null;
            // A missing "match_id" key or malformed JSON makes getString or the parser throw
            // JSONException, which leaves matchId null.
            if (address.jsonAttributes != null && !address.jsonAttributes.equals("")) {
                try {
                    final JSONObject jobj = new JSONObject(address.jsonAttributes);
                    matchId = jobj.getString("match_id");
                } catch (final JSONException e) {
                    // no match id available
                }
            }

            final Address2 poiAddress = new Address2(houseNumber, "", "", streetName, areaName, place,
                    postalCode, new SigCountry("", CountryCodes.fromCode(address.countryCode)), "", "", address.stateCode, "", "", "", null, matchId);

            final List<String> tel = new ArrayList<String>();

            final Map<String, String> metadata = new HashMap<String, String>();
            final String poiId = "/Search/";

            final Coordinate2 coordinate = address.coordinate;
            final GeoPoint2 position = new GeoPoint2(coordinate.latitude, coordinate.longitude);
            // The record's handle and the same position, passed twice, are registered with the
            // repository, together with the fixed id "/Search/", an empty phone list and empty
            // metadata.
            this.location = poiRepository.createPoi(address.locationHandle, poiAddress, position,
                    position, poiId, null, tel, 0L, Location2.LocationType.ADDRESS, metadata, null, 0L);
            this.score = score;
            
            // Only place results (code 2) whose place has a bounding box get a location pair,
            // stored bottom-left first and top-right second.
            if (addressType.addressType == 2
                    && address.addressDetails.getEFTSAddressTypePlace().placeBoundingBox != null) {
                final BoundingBox bbox = address.addressDetails.getEFTSAddressTypePlace().placeBoundingBox;
                final LocationPair bounds = new LocationPair(
                        new GeoPoint2(bbox.bottomLeft.latitude, bbox.bottomLeft.longitude), 
                        new GeoPoint2(bbox.topRight.latitude, bbox.topRight.longitude));
                this.locationPair = bounds;
            } else {
                this.locationPair = null;
            }
        } catch (final MalformedParameterException e) {
            // A MalformedParameterException raised anywhere in the block is wrapped in
            // TaskException.
            throw new TaskException(e);
        }
        // Address results get rank -2, the same as the default constructor.
        rank = -2;
    }

    /**
     * @param poi Poi search result object
     */
    public SearchResultBase(final PoiRepository poiRepository, final Poi poi, final int score) {
        if (poi.locationHandle <= 0) {
            throw new IllegalArgumentException("Location handle must be valid");
        }
        
        final PoiDetails.Builder poiDetailBuilder = new PoiDetails.Builder(poiRepository);
        // Poi fields go into builder fields with other names: offsetAlongRoute to priority,
        // categoryCode to poiId, telephone to timeZone, detourDistance to reviewCount and
        // detourTime to rank.
        poiDetailBuilder.priority = poi.offsetAlongRoute;
        poiDetailBuilder.name = poi.poiName;
        poiDetailBuilder.description = poi.address;
        poiDetailBuilder.poiId = poi.categoryCode;

        // convert Poi to PoiDetails

        final Coordinate2 coordinate = poi.coordinate;
        // validFrom and validTo refer to the same GeoPoint2 object.
        poiDetailBuilder.validTo = poiDetailBuilder.validFrom = new GeoPoint2(coordinate.latitude, coordinate.longitude);
        poiDetailBuilder.baseId = poi.locationHandle;
        
        // Each brand name is added as a NamedItem attribute.
        for (String brandName : Arrays.asList(poi.brandNames)) {
            poiDetailBuilder.attributes.add(new NamedItem(brandName));
        }
        poiDetailBuilder.timeZone = poi.telephone;
        
        // address stuff
        StringBuilder buffer = new StringBuilder();
        // Postal codes are joined with ", "; an empty array gives "".
        for (int i = 0; i < poi.postalCode.length; i++) {
            buffer.append(poi.postalCode[i]);
            if (i + 1 < poi.postalCode.length) {
                buffer.append(", ");
            }
        }
        String province = null;
        // Province stays null when the place array is empty; otherwise it holds the place names
        // joined with ", ".
        if (poi.place.length > 0) {
            final StringBuilder placeBuffer = new StringBuilder();
            for (int i = 0; i < poi.place.length; i++) {
                placeBuffer.append(poi.place[i]);
                if (i + 1 < poi.place.length) {
                    placeBuffer.append(", ");
                }
            }
            province = placeBuffer.toString();
        }
        final String postal = buffer.toString();
        final String stateCode = poi.stateCode;
        final SigCountry country = new SigCountry(null, CountryCodes.fromCode(poi.countryCode));
        Address2 address = null;
        // postal is always a built string, never null, so an Address2 is created here even when
        // every part is empty.
        if (province != null || postal != null || stateCode != null || country.isRestored()) {
            address = new Address2(null, null, null, null, null, province, postal, country, null, null, stateCode,
                    null, null, null, poi.address, null);
        }
        poiDetailBuilder.location = address;
        poiDetailBuilder.reviewCount = poi.detourDistance;
        poiDetailBuilder.rank = poi.detourTime;

        // If parseJson throws JSONException, the result is still built from the fields set so far.
        if (poi.jsonAttributes != null && !poi.jsonAttributes.equals("")) {
            try {
                PoiDetails.Builder.parseJson(poi, poiDetailBuilder);
            } catch (final JSONException e) {
                // parsing gone wrong don't include any extra info
            }
        }
        // build() is called only after every builder field has been set.
        this.location = poiDetailBuilder.build();
        this.score = score;
        rank = -2;
        locationPair = null;
    }

    public SearchResultBase(final SearchResultBase searchResultBase) {
        // Could still be null
        final Location2 location2 = searchResultBase.location;
        // The copy is cast to SigLocation, so copying a result whose location copy is of another
        // type throws ClassCastException. The location pair is shared, not copied.
        this.location = (SigLocation) (location2 != null ? location2.copy() : null);
        this.score = searchResultBase.score;
        this.rank = searchResultBase.rank;
        this.locationPair = searchResultBase.locationPair;
    }

    public SearchResultBase(final Location2 location, final int score, final int rank) {
        // Could still be null, so reusing the same construction
        this.location = (location != null ? location.copy() : null);
        this.score = score;
        this.rank = rank;
        this.locationPair = null;
    }

    /**
     * @return The location of this search result
     */
    @Override
    public Location2 getPositionSource() {
        return this.location;
    }

    @Override
    public PlaceKind getKind() {
        // Every result reports this kind unless a subclass overrides it.
        return PlaceKind.NAVIGATION_SEARCH_AREA;
    }

    /**
     * @return the score
     */
    @Override
    public final int getScore() {
        return score;
    }

    @Override
    public int getDistance() {
        // Returns a fixed -3 unless a subclass overrides it.
        return -3;
    }

    @Override
    public LocationPair getLocationPair() {
        return locationPair;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public void reset() {
        // Deletes the held location through the location itself; a result without a location is
        // left as it is.
        if (location != null) {
            location.delete();
        } else if (DebugFlags.enabled) {
            final String message = "releasing search result that's not bound to any location - doing nothing [" + this
                    + "]";
        }
    }
}
