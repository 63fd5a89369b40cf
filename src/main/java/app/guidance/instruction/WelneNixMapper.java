/*
 * Converts between WelneNix SDK values and the app's own route, location, voice and vehicle types
 * through static helpers that keep no state apart from the client thread id. buildRouteRequest
 * turns a cost model and trip into route criteria and hands the avoid and forbid lists to
 * applyAvoidCategories. toLocation, toLocations and updateWaypoints turn places into Location2
 * objects, while toWelneNixPlace and toWelneNixCoordinates go the other way. Voice lookup runs
 * findMatchingVoice over getVoiceUnitMatch, and createVehicleProfile fills bus and truck measures
 * through applyVehicleMeasures from stored preferences. Most enum mappings switch on ordinal(), so
 * they depend on the declaration order of the enums on both sides.
 */
package app.guidance.instruction;

import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.CategoryType;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CoordinatesList;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.LowEmissionZoneVector;
import com.obsatro.welnenix.map.MarkerBuilder;
import com.obsatro.welnenix.map.RouteZone;
import com.obsatro.welnenix.navcl.api.interop.AddressBuilder;
import com.obsatro.welnenix.navcl.api.interop.PlaceBuilder;
import com.obsatro.welnenix.navigation.AvoidCategory;
import com.obsatro.welnenix.navigation.AvoidCategoryList;
import com.obsatro.welnenix.navigation.ComputationPolicy;
import com.obsatro.welnenix.navigation.CostModel;
import com.obsatro.welnenix.navigation.HillinessPreference;
import com.obsatro.welnenix.navigation.PlanningType;
import com.obsatro.welnenix.navigation.RoadClassPreference;
import com.obsatro.welnenix.navigation.RoutePlan;
import com.obsatro.welnenix.navigation.Trip;
import com.obsatro.welnenix.navigation.VehicleType;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.taskkit.route.TrackTask.TrackSource;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.HazmatClass;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.screen.NavUtils;
import app.core.TaskContext;
import app.core.TaskException;
import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.Location2.LocationType;
import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.core.AddressFields;
import app.core.value.PositionSample.RoadType;
import app.core.value.RouteRequest.RouteOptions;
import d.a.a.k.safety.SafetyCamera;
import app.map.update.NetworkType;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.route.plan.PlanState;
import app.route.manager.RouteSettingsView;
import app.route.poi.PoiRepository;
import app.poi.detail.Address2;
import app.poi.detail.PoiCategory;
import app.poi.detail.SigLocation;
import app.route.elements.SigCountry;
import app.route.elements.SigRoad;
import app.route.elements.RouteCriteria;
import app.route.elements.PrilaRiaInfo;
import app.route.BasicRouteItem;
import app.route.VehicleRouteItem;
import app.vehicle.profile.VehicleProfile;
import app.track.details.TrackDetails;
import app.route.instruction.PrilaRiaAffixMapper;
import app.route.instruction.PrilaRiaListWrapper;
import app.route.instruction.ShieldNameFilter;
import app.prilaria.TelriRex;
import app.data.Result2;
import app.data.BiMapper;
import app.data.ThrowingMapper;
import app.poi.convert.CategoryMapping;
import app.util.MeasureFormatter;
import app.util.VoiceNameUtils;
import app.util.CountryCodes;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes.StateCode;
import app.util.DebugFlags;
import app.tts.rules.Rule;
import app.tts.rules.RuleParser;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceDescriptor.DistanceUnitSetting;
import app.nav.base.voice.VoiceDescriptor.VoiceKind;
import voice.selection.MatchResult;
import app.horizon.LowEmissionZoneRouteTube;
import app.map.cache2.IconUtils;
import app.zalrivia.ZalriViaInfoAttribute;
import app.zalrivia.Coordinate2;
import app.reflection.MalformedParameterException;
import app.context.RouteTypes;
import app.support.Log2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Callers use the static members directly; the class declares no instance fields or instance
 * methods.
 */
public final class WelneNixMapper {

    /**
     * Id of the only thread that assertClientThread accepts; 0 means it has not been set yet, and
     * volatile makes a value written on one thread visible to assertions running on any other.
     */
    public static volatile long clientThreadId = 0;

    /**
     * Builds a RouteCriteria from the cost model one field at a time, then tries to attach track
     * details read from the trip metadata; the route settings view only decides whether
     * alternatives are searched. Any CL enum value whose ordinal has no branch throws
     * IllegalStateException or IllegalArgumentException, so a constant added on either side needs
     * a matching case here.
     */
    public static PlanState.PlanOptions buildRouteRequest(RouteSettingsView routeSettingsView, Trip trip, CostModel costModel) {
        RouteCriteria routeRequest = new RouteCriteria();
        ComputationPolicy clComputationType = costModel.getComputationPolicy();
        // Ordinals 0, 1 and 2 select onboard-only, hybrid and online-only routing; the mapping
        // follows the declaration order of ComputationPolicy, not the constant names.
        int ordinal = clComputationType.ordinal();
        RouteOptions.RoutingMode routingPreference;
        if (ordinal == 0) {
            routingPreference = RouteOptions.RoutingMode.ONBOARD_ONLY;
        } else if (ordinal == 1) {
            routingPreference = RouteOptions.RoutingMode.HYBRID;
        } else if (ordinal == 2) {
            routingPreference = RouteOptions.RoutingMode.ONLINE_ONLY;
        } else {
            throw new IllegalStateException(Log2.newBuilder("CL computation policy '").append(clComputationType.name()).append("' does not match any NavUI computation policy").toString());
        }
        // The returned object is this RouteCriteria, so it must also be a PlanState.PlanOptions
        // for the return statement to compile.
        routeRequest.onlineRoutingMode = routingPreference;
        VehicleType clVehicleType = costModel.getVehicleType();
        VehicleProfileTask.VehicleProfile.VehicleType vehicleType2;
        // Vehicle types are matched by position in the CL enum, eight cases from 0 to 7; a ninth
        // constant would reach the default branch and throw.
        switch (clVehicleType.ordinal()) {
            case 0:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.BICYCLE;
                break;
            case 1:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.BUS;
                break;
            case 2:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.CAR;
                break;
            case 3:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.MOTORCYCLE;
                break;
            case 4:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.PEDESTRIAN;
                break;
            case 5:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.TAXI;
                break;
            case 6:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.TRUCK;
                break;
            case 7:
                vehicleType2 = VehicleProfileTask.VehicleProfile.VehicleType.VAN;
                break;
            default:
                throw new IllegalStateException(Log2.newBuilder("CL vehicle type '").append(clVehicleType.name()).append("' does not match any NavUI vehicle type").toString());
        }
        // The route type below switches on this already converted NavUI value, so it has to be
        // assigned first.
        routeRequest.vehicleType = vehicleType2;
        PlanningType clPlanningType = costModel.getPlanningType();
        // two NavUI vehicle type ordinals have a fixed route type, the others follow the CL planning type
        switch (routeRequest.vehicleType.ordinal()) {
            case 5:
                routeRequest.setRouteType(RouteOptions.RouteCriterion.BICYCLE_ROUTE);
                break;
            case 6:
                routeRequest.setRouteType(RouteOptions.RouteCriterion.WALKING_ROUTE);
                break;
            default:
                // Planning ordinals 0 to 5 pick the route criterion; for example ordinal 3 gives
                // SHORTEST, but only when the vehicle type did not already fix a route type above.
                switch (clPlanningType.ordinal()) {
                    case 0:
                        routeRequest.setRouteType(RouteOptions.RouteCriterion.FASTEST);
                        break;
                    case 1:
                        routeRequest.setRouteType(RouteOptions.RouteCriterion.PURE_FASTEST);
                        break;
                    case 2:
                        routeRequest.setRouteType(RouteOptions.RouteCriterion.COMPROMISE);
                        break;
                    case 3:
                        routeRequest.setRouteType(RouteOptions.RouteCriterion.SHORTEST);
                        break;
                    case 4:
                        routeRequest.setRouteType(RouteOptions.RouteCriterion.MOST_ECONOMICAL);
                        break;
                    case 5:
                        routeRequest.setRouteType(RouteOptions.RouteCriterion.WINDING);
                        break;
                    default:
                        throw new IllegalStateException(Log2.newBuilder("CL route type '").append(clPlanningType.name()).append("' does not match any NavUI route type").toString());
                }
                break;
        }
        routeRequest.vehicleProfileId = costModel.getVehicleLegacyHandle();
        routeRequest.ignoreTimeRestrictions = costModel.hasNorteFenBlock();
        // Avoid preferences are applied before forbid preferences, so a border or tunnel category
        // present in both lists ends with FORBID, because applyAvoidCategories assigns those two
        // fields directly and the later call overwrites them.
        applyAvoidCategories(routeRequest, costModel.getAvoidPreferences(), RouteOptions.Avoidance.AVOID);
        applyAvoidCategories(routeRequest, costModel.getForbidPreferences(), RouteOptions.Avoidance.FORBID);
        // Inverted flag: when the cost model allows roads of previous legs, reuse is not
        // disallowed, and the reverse.
        routeRequest.disallowReuseOfLegs = !costModel.considerRoadsOfPreviousLegs();
        RoadClassPreference roadClassPreference = costModel.getRoadClassPreference();
        // Road class ordinal 0 maps to MEDIUM, 1 to MAXIMUM and 2 to MINIMUM windiness, so the
        // order is not ascending; any other ordinal throws IllegalArgumentException.
        int vehicleProfileWindiness = roadClassPreference.ordinal();
        if (vehicleProfileWindiness == 0) {
            routeRequest.windiness = RouteOptions.Effort.MEDIUM;
        } else if (vehicleProfileWindiness == 1) {
            routeRequest.windiness = RouteOptions.Effort.MAXIMUM;
        } else if (vehicleProfileWindiness == 2) {
            routeRequest.windiness = RouteOptions.Effort.MINIMUM;
        } else {
            throw new IllegalArgumentException(Log2.newBuilder("Unknown road class preference: ").append(roadClassPreference.name()).toString());
        }
        HillinessPreference hillinessPreference = costModel.getHillinessPreference();
        // Hilliness ordinals 0, 1 and 2 map to IGNORE, AVOID and PREFER; any other ordinal throws
        // IllegalArgumentException.
        int vehicleProfileHilliness = hillinessPreference.ordinal();
        if (vehicleProfileHilliness == 0) {
            routeRequest.hilliness = RouteOptions.Preference.IGNORE;
        } else if (vehicleProfileHilliness == 1) {
            routeRequest.hilliness = RouteOptions.Preference.AVOID;
        } else if (vehicleProfileHilliness == 2) {
            routeRequest.hilliness = RouteOptions.Preference.PREFER;
        } else {
            throw new IllegalArgumentException(Log2.newBuilder("Unknown hilliness: ").append(hillinessPreference.name()).toString());
        }
        routeRequest.nrAlternatives = costModel.getNumberOfAlternatives();
        routeRequest.preferLiveData = costModel.hasPreferredPath();
        routeRequest.iqr = costModel.considerIqr();
        routeRequest.considerTraffic = costModel.considerTraffic();
        // navigationMode is only assigned here; with comparison disabled it keeps whatever value a
        // new RouteCriteria starts with.
        if (routeSettingsView.isRouteComparisonEnabled()) {
            routeRequest.navigationMode = PlanState.PlanOptions.AlternativesMode.FIND_ALTERNATIVES;
        }
        TrackDetails trackDetails = null;
        // Track details are attached only when every numeric value parses and the source names a
        // TrackSource constant: a null or non-numeric track id or coordinate makes parsing throw
        // NumberFormatException, which is an IllegalArgumentException, and a null source makes
        // valueOf throw NullPointerException, so trackDetails stays null. isTransient cannot
        // throw, since Boolean.valueOf turns null or any text other than "true" into false.
        try {
            int id = Integer.parseInt(trip.getTripMetaData("track_id"));
            TrackDetails details = new TrackDetails(id);
            details.displayName = trip.getTripMetaData("display_name");
            details.setName(trip.getTripMetaData("track_name"));
            details.uuid = trip.getTripMetaData("track_uuid");
            Integer depLon = Integer.valueOf(trip.getTripMetaData("departure_lon"));
            Integer depLat = Integer.valueOf(trip.getTripMetaData("departure_lat"));
            // GeoPoint2 takes latitude first, so the longitude and latitude keys are read
            // separately and passed in that order.
            details.departure = new GeoPoint2(depLat.intValue(), depLon.intValue());
            Integer destLon = Integer.valueOf(trip.getTripMetaData("destination_lon"));
            Integer destLat = Integer.valueOf(trip.getTripMetaData("destination_lat"));
            details.destination = new GeoPoint2(destLat.intValue(), destLon.intValue());
            details.source = TrackSource.valueOf(trip.getTripMetaData("source"));
            details.isTransient = Boolean.valueOf(trip.getTripMetaData("isTransient"));
            trackDetails = details;
        } catch (IllegalArgumentException | NullPointerException e) {
            // trip carries no complete track metadata
        }

        routeRequest.track = trackDetails;
        return routeRequest;
    }

    /**
     * Builds a Location2 from a WelneNix place: the display point comes from the place's
     * coordinate and the navigable point from its first navigable coordinate, or null when there
     * is none. A place without a category becomes a plain BasicRouteItem of type ADDRESS; a place
     * with a category is wrapped in a VehicleRouteItem that carries a PoiCategory built from it.
     */
    public static Location2 toLocation(final PoiRepository poiRepository, final Place place) {
        LocationType locationType;
        final double latitude = place.getLocation().getCoordinate().getLatitude();
        final double longitude = place.getLocation().getCoordinate().getLongitude();
        GeoPoint displayPoint = new GeoPoint2(latitude, longitude);

        CoordinatesList l = place.getLocation().getNavigableCoordinates();
        GeoPoint poi;
        // Only the first navigable coordinate is used; any further entries in the list are
        // ignored.
        if (l.isEmpty()) {
            poi = null;
        } else {
            double latitude2 = l.get(0).getLatitude();
            double longitude2 = l.get(0).getLongitude();
            poi = new GeoPoint2(latitude2, longitude2);
        }
        if (place.getCategory() == null) {
            locationType = LocationType.ADDRESS;
        } else {
            locationType = LocationType.POI;
        }
        // Every address string is read from the place's address, so a place whose getAddress()
        // returns null fails here with a NullPointerException.
        Address address = place.getAddress();
        String houseNumber = address.getHouseNumber();
        String buildingNumber = address.getBuildingName();
        String street = address.getStreetName();
        String area = address.getLocality();
        String city = address.getCity();
        String postalCode = address.getPostalCode();
        String country = address.getCountry();
        // The country name and its resolved code are combined into one SigCountry; what fromCode
        // yields for an unrecognised code is up to CountryCodes.
        CountryCode isoCode = CountryCodes.fromCode(address.getCountryCode());
        final SigCountry sigCountry = new SigCountry(country, isoCode);
        String stateRegion = address.getState();
        String stateRegionCode = address.getStateCode();
        String district = address.getCityDistrict();
        String formattedAddress = address.getFormattedAddress();

        // Fields the WelneNix address has no counterpart for are passed as empty strings or null.
        Address2 address2 = new Address2(houseNumber, buildingNumber, "", street, area, city, postalCode,
                sigCountry, "", stateRegion, stateRegionCode, "", district, "", formattedAddress, null);

        final String name = place.getName();

        // The same BasicRouteItem is either returned directly or wrapped, so POI and address
        // places share the address, points and name set here.
        BasicRouteItem result = new BasicRouteItem(address2, displayPoint, poi, poiRepository, name, locationType);

        // Address places return here, so the category code below only runs when getCategory() was
        // non-null.
        if (locationType == LocationType.ADDRESS) {
            return result;
        }

        final Category category = place.getCategory();
        final PoiCategory.PoiCategoryBuilder categoryBuilder = new PoiCategory.PoiCategoryBuilder();
        // The category type is translated through CategoryMapping and the icon uri is passed
        // through NavUtils.encodeUrl before being stored.
        categoryBuilder.standardType = CategoryMapping.toNavCategory(category.getType());
        categoryBuilder.name = category.getLocalizedName();
        categoryBuilder.iconUri = NavUtils.encodeUrl(category.getIconUri());
        categoryBuilder.id = category.getCategoryId();
        final PoiCategory build = categoryBuilder.build();
        return new VehicleRouteItem(result, build, poiRepository);
    }

    /**
     * Converts each place with toLocation in list order, so the result has one entry per place; an
     * empty list gives an empty list.
     */
    public static List<Location2> toLocations(final PoiRepository poiRepository, final List<Place> places) {
        final ArrayList<Location2> locations = new ArrayList<>();
        for (final Place place : places) {
            locations.add(toLocation(poiRepository, place));
        }
        return locations;
    }

    /**
     * Refreshes map points of the shown locations from a route plan. The plan's destination is
     * converted and its navigable point, when present, is written to location2; then each visible
     * waypoint receives the map-matched position of the plan waypoint at the same position. Only
     * SigLocation instances are updated and others are left as they are. Returns true when the
     * destination has a navigable point or the visible list has at least one entry, even when that
     * entry is not a SigLocation or its new point is null.
     */
    public static boolean updateWaypoints(final PoiRepository poiRepository, final RoutePlan routePlan, final Location2 location2, final List<Location2> list) {
        final Location2 location3 = toLocation(poiRepository, routePlan.getDestination());
        boolean hasNavigablePoint = false;
        // The destination is only converted to read its navigable point; the converted location
        // itself is not kept.
        final GeoPoint poi = ((BasicRouteItem) location3).poi;
        if (poi != null) {
            if (location2 instanceof SigLocation) {
                ((SigLocation) location2).mapPoint = poi;
            }
            hasNavigablePoint = true;
        }
        // Only the trailing list.size() waypoints of the plan are matched to the visible list,
        // position by position. If the visible list is longer than the plan's waypoints,
        // firstVisibleIndex is negative and subList throws.
        final int firstVisibleIndex = routePlan.getWaypoints().size() - list.size();
        // Example: with 5 plan waypoints and 2 visible ones, firstVisibleIndex is 3, so plan
        // waypoints 3 and 4 are paired with visible entries 0 and 1.
        final List<Location2> locations = toLocations(poiRepository, routePlan.getWaypoints().subList(firstVisibleIndex, routePlan.getWaypoints().size()));
        if (locations.size() != list.size()) {
            throw new IllegalArgumentException("Length of visibleWaypoints list: " + list.size() + " is not equal to length of updatedWaypoints list:" + locations.size());
        }
        for (int i = 0; i < list.size(); ++i) {
            final Location2 location4 = list.get(i);
            final GeoPoint poi2 = locations.get(i).getMapMatchedPosition();
            if (location4 instanceof SigLocation) {
                ((SigLocation) location4).mapPoint = poi2;
            }
            hasNavigablePoint = true;
        }
        return hasNavigablePoint;
    }

    /**
     * Wraps a longitude in microdegrees back into -180000000 to 180000000; values already in that
     * range, both ends included, come back unchanged. Example: 190000000 stays 190000000 after the
     * remainder, is above the limit and becomes 10000000 - 180000000 = -170000000, while
     * -190000000 becomes 180000000 - 10000000 = 170000000.
     */
    public static int normalizeLongitude(int microdegrees) {
        if (microdegrees < -180000000 || microdegrees > 180000000) {
            // The remainder keeps the sign of the input, so it lies strictly between -360000000
            // and 360000000 and may still be outside the range; for example 400000000 gives
            // 40000000, which is returned as it is.
            microdegrees %= 360000000;
            if (microdegrees < -180000000) {
                microdegrees = 180000000 - Math.abs(microdegrees) % 180000000;
            } else if (microdegrees > 180000000) {
                microdegrees = microdegrees % 180000000 - 180000000;
            }
        }
        return microdegrees;
    }

    /**
     * Throws IllegalStateException when called before clientThreadId is set or from any thread
     * other than the recorded one; it returns normally only on that thread.
     */
    public static void assertClientThread() {
        if (clientThreadId == 0) {
            throw new IllegalStateException("Assert on client thread before it has been set");
        }
        // Java thread ids are positive, so 0 can serve as the not-set value checked above.
        long currentThreadId = Thread.currentThread().getId();
        if (currentThreadId != clientThreadId) {
            throw new IllegalStateException("Assertion on client thread id: " + currentThreadId + ", should be: " + clientThreadId);
        }
    }

    /**
     * Splits a packed ARGB int: alpha is the top byte scaled to 0 to 1, and the full value is
     * masked into an unsigned long so colours with alpha 0x80 or higher stay positive. Example:
     * 0x80FF0000 gives alpha 128/255, about 0.502, and the long 2164195328 instead of a negative
     * int.
     */
    public static Color toColor(int argb) {
        float alpha = (argb >> 24 & 0xff) / 255.0f;
        return new Color(argb & 0xffffffffL, alpha);
    }

    /**
     * Copies each tube's start and end offsets into a new RouteZone, keeping list order, and wraps
     * all zones in one vector; an empty list gives an empty vector.
     */
    public static LowEmissionZoneVector toLowEmissionZones(List<LowEmissionZoneRouteTube> list) {
        List<RouteZone> lezList = new ArrayList<>();
        for (LowEmissionZoneRouteTube tube : list) {
            RouteZone zone = new RouteZone();
            zone.setStartDistanceMeters(tube.startOffset);
            zone.setEndDistanceMeters(tube.endOffset);
            lezList.add(zone);
        }
        return new LowEmissionZoneVector(lezList);
    }

    /**
     * Calls copy() on every element, so the new list holds the results of copy() in iteration
     * order; its capacity is preset to the input size.
     */
    public static List<Location2> copyLocations(Collection<? extends Location2> locations) {
        List<Location2> newList = new ArrayList<>(locations.size());
        for (Location2 location2 : locations) {
            newList.add(location2.copy());
        }
        return newList;
    }

    /**
     * Find matching voice for given criteria
     */
    public static final VoiceDescriptor findMatchingVoice(final String voiceName, final DistanceUnit distanceCode,
                                                          final List<VoiceDescriptor> availableVoices) {

        if (DebugFlags.DEBUG_UI) {
            String logMsg = ("findMatchingVoice(") + voiceName + ", " + distanceCode + ", ...)";
        }

        // Returns null when either argument is null or no voice qualifies. Entries are checked in
        // list order and the first voice that is either a complete match or a language, kind and
        // unit match is returned at once, so a partial match early in the list wins over a
        // complete match later in it.
        if ((voiceName != null) && (availableVoices != null)) {

            // Parse voice name first
            String reqVoiceLang = VoiceNameUtils.getTertiaryField(voiceName);

            final String reqGender = VoiceNameUtils.getTrailingField(voiceName);
            final boolean male = reqGender.equals("male");
            // This reads the same trailing field as reqGender, so any non-empty trailing field
            // switches on the gender check below, where "male" requires voices whose gender flag
            // is true and any other text requires a false flag.
            final boolean isReqTextToSpeech =
                    !TextUtils.isEmpty(VoiceNameUtils.getTrailingField(voiceName));
            final VoiceKind reqVoiceType = VoiceNameUtils.parseCategory(voiceName);


            // Null entries are skipped, so a list of only nulls ends with null being returned.
            for (VoiceDescriptor voice : availableVoices) {

                if (voice == null) {
                    continue; // skip missing entries
                }

                // A complete match needs the encoded voice record to equal the requested name
                // exactly and the unit check to give FULL_MATCH; a PARTIAL_MATCH from
                // getVoiceUnitMatch counts as a failure here and in the partial test below.
                boolean isCompleteMatch = voiceName
                        .compareTo(VoiceNameUtils.encodeVoiceRecord(voice)) == 0
                        && (getVoiceUnitMatch(distanceCode, voice) == MatchResult.FULL_MATCH);
                if (isCompleteMatch) {
                    // we select the complete identical voice
                    return voice;
                }

                // When the requested name has no trailing field, gender is ignored. Otherwise the
                // voice's gender flag must agree with whether "male" was requested.
                boolean isLastFieldMatching = !isReqTextToSpeech || (voice.getGender() == male);

                if (isLastFieldMatching) {
                    // Language is compared as an exact string and kind by identity; for example
                    // with the feet setting a yards voice gets PARTIAL_MATCH from the unit check
                    // and is passed over.
                    boolean isPartialMatch = voice.getLanguage().compareTo(reqVoiceLang) == 0
                            && voice.getKind() == reqVoiceType
                            && (getVoiceUnitMatch(distanceCode, voice) == MatchResult.FULL_MATCH);

                    if (isPartialMatch) {
                        if (DebugFlags.DEBUG_VOICE_MATCHING) {
                            String logMsg = ("Full unit matching voice found: ") + voice;
                        }
                    }

                    if ( isPartialMatch) {
                        return voice;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads an attribute whose type code is 1 for nil or 10 for boolean; nil reads as false, so it
     * cannot be told apart from a stored false, and any other code throws IllegalArgumentException
     * rather than the declared MalformedParameterException.
     */
    public static boolean getBooleanAttribute(final ZalriViaInfoAttribute attr) throws MalformedParameterException {
        final boolean val;
        switch (attr.type) {
            case 1: // nil
                val = false;
                break;
            case 10: // boolean
                val = attr.getEiZalriViaInfoAttributeTypeBoolean();
                break;
            default:
                throw new IllegalArgumentException(Log2.newBuilder("Expected unsigned Int or Nil result but got ").append(attr.type).toString());
        }
        return val;
    }

    /**
     * Type code 11 is read as a pair of microdegree values, latitude first; nil gives a point at
     * 0, 0, the same result as a stored pair of zeros.
     */
    public static GeoPoint getCoordinateAttribute(final ZalriViaInfoAttribute attr) throws MalformedParameterException {
        switch (attr.type) {
            case 1: // nil
                return new GeoPoint2(0, 0);

            case 11: // coordinate pair
                Coordinate2 istLocation = attr.getEiZalriViaInfoAttributeTypeCoordinatePair();
                return new GeoPoint2(istLocation.latitudeMicroDegrees, istLocation.longitudeMicroDegrees);

            default:
                throw new IllegalArgumentException(Log2.newBuilder("Expected Coord or Nil result but got ").append(attr.type).toString());
        }
    }

    /**
     * Reads the current network type from the observable's model and maps ordinals 0, 1 and 2 to
     * WIFI, MOBILE and MOBILE_ROAMING; a null value or any other ordinal yields defaultValue.
     */
    public static NetworkType getCurrentNetworkType(TaskContext.ContextServices taskContext, NetworkType defaultValue) {
        SystemNetworkObservable observable = taskContext.getComponent(SystemNetworkObservable.class);
        SystemNetworkObservable.NetworkType networkType = (SystemNetworkObservable.NetworkType) observable.getModel()
                .getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_TYPE);
        // refresh() runs after the read above, so this call returns the value held before the
        // refresh.
        observable.refresh();
        NetworkType result = null;
        if (networkType != null) {
            switch (networkType.ordinal()) {
                case 0:
                    result = NetworkType.WIFI;
                    break;
                case 1:
                    result = NetworkType.MOBILE;
                    break;
                case 2:
                    result = NetworkType.MOBILE_ROAMING;
                    break;
            }
        }
        return result != null ? result : defaultValue;
    }

    /**
     * Type code 4 carries a signed 32-bit value; nil reads as 0, and any other code throws
     * IllegalArgumentException.
     */
    public static int getIntAttribute(final ZalriViaInfoAttribute attr) throws MalformedParameterException {
        switch (attr.type) {
            case 1: // nil
                return 0;
            case 4: // int32
                return attr.getEiZalriViaInfoAttributeTypeInt32();
            default:
                throw new IllegalArgumentException(Log2.newBuilder("Expected Int or Nil result but got ").append(attr.type).toString());
        }
    }

    /**
     * Maps a CL camera code to a camera type; a positive averageSpeed turns codes 1 and 2 from
     * single cameras into zones, and a positive redLight turns code 3 into a combined red light
     * and speed camera. Example: code 2 with averageSpeed 0 gives FIXED_SPEED_CAM, with
     * averageSpeed 60 gives SPEED_ENFORCEMENT_ZONE. Codes 8 and 9 share one type, and any code
     * outside 0 to 11 throws TaskException.
     */
    public static SafetyCamera.CameraType toSafetyLocationType(int clType, int averageSpeed, int redLight) {
        switch (clType) {
            case 0:
                return SafetyCamera.CameraType.MISCELLANEOUS;
            case 1:
                if (averageSpeed > 0) {
                    return SafetyCamera.CameraType.LIKELY_MOBILE_ZONE;
                }
                return SafetyCamera.CameraType.MOBILE_SPEED_CAM;
            case 2:
                if (averageSpeed > 0) {
                    return SafetyCamera.CameraType.SPEED_ENFORCEMENT_ZONE;
                }
                return SafetyCamera.CameraType.FIXED_SPEED_CAM;
            case 3:
                if (redLight > 0) {
                    return SafetyCamera.CameraType.RED_LIGHT_AND_SPEED_CAM;
                }
                return SafetyCamera.CameraType.RED_LIGHT_CAM;
            case 4:
                return SafetyCamera.CameraType.AVERAGE_SPEED_ZONE;
            case 5:
                return SafetyCamera.CameraType.TRAFFIC_RESTRICTION_CAM;
            case 6:
                return SafetyCamera.CameraType.BLACKSPOT;
            case 7:
                return SafetyCamera.CameraType.RAILWAY;
            case 8:
            case 9:
                return SafetyCamera.CameraType.FIXED_DANGER_ZONE;
            case 10:
                return SafetyCamera.CameraType.MOBILE_RISK_ZONE;
            case 11:
                return SafetyCamera.CameraType.FIXED_CERTIFIED_ZONE;
            default:
                throw new TaskException(Log2.concat("Unrecognized safetyLocation type: ", clType));
        }
    }

    /**
     * Same as getLongAttributeOrDefault with 0 as the nil value, so nil and a stored 0 read alike.
     */
    public static long getLongAttribute(final ZalriViaInfoAttribute attr) throws MalformedParameterException {
        return getLongAttributeOrDefault(attr, 0L);
    }

    /**
     * Only type code 5 carries a value; nil returns the caller's default, which lets toRoadType
     * pass -1 to tell nil apart from road class 0. Any other code throws IllegalArgumentException.
     */
    public static long getLongAttributeOrDefault(final ZalriViaInfoAttribute attr, final long defaultValue) throws MalformedParameterException {
        switch (attr.type) {
            case 1: // nil
                return defaultValue;
            case 5: // unsigned int32
                return (long) attr.getEiZalriViaInfoAttributeTypeUnsignedInt32();
            default:
                throw new IllegalArgumentException(Log2.newBuilder("Expected unsigned Int or Nil result but got ").append(attr.type).toString());
        }
    }

    public static SigRoad.RoadClass toRoadType(final ZalriViaInfoAttribute attr) throws MalformedParameterException {
        // Nil reads as -1 and, like any code outside 0 to 8, falls to the default branch and gives
        // OTHER; only a type code other than nil or 5 throws.
        final int clRoadType = (int) getLongAttributeOrDefault(attr, -1);
        SigRoad.RoadClass roadClass;
        switch (clRoadType) {
            default:
                roadClass = SigRoad.RoadClass.OTHER;
                break;
            case 0:
                roadClass = SigRoad.RoadClass.FREEWAY;
                break;
            case 1:
                roadClass = SigRoad.RoadClass.DUAL_CARRIAGEWAY;
                break;
            case 2:
                roadClass = SigRoad.RoadClass.SINGLE_CARRIAGEWAY;
                break;
            case 3:
                roadClass = SigRoad.RoadClass.ROUNDABOUT;
                break;
            case 4:
                roadClass = SigRoad.RoadClass.MAJOR_SLIP_ROAD;
                break;
            case 5:
                roadClass = SigRoad.RoadClass.PARALLEL_ROAD;
                break;
            case 6:
                roadClass = SigRoad.RoadClass.MINOR_SLIP_ROAD;
                break;
            case 7:
                roadClass = SigRoad.RoadClass.FERRY;
                break;
            case 8:
                roadClass = SigRoad.RoadClass.CAR_TRAIN;
                break;
        }
        return roadClass;
    }

    /**
     * Nil reads as an empty string, so callers cannot tell nil from a stored empty string; any
     * type code other than 1 or 2 throws IllegalArgumentException.
     */
    public static String getStringAttribute(final ZalriViaInfoAttribute attr) throws MalformedParameterException {
        switch (attr.type) {
            case 1: // nil
                return "";
            case 2: // string
                return attr.getEiZalriViaInfoAttributeTypeString();
            default:
                throw new IllegalArgumentException(Log2.newBuilder("Expected String or Nil result but got ").append(attr.type).toString());
        }
    }

    /**
     * Builds a profile named "__SystemProfile" for a vehicle type given by its constant name; an
     * unknown name returns null, and a null name throws NullPointerException because a switch on a
     * String dereferences it. Only BUS and TRUCK read physical measures from preferences, and only
     * TRUCK reads hazmat classes; for the other types only the name and vehicle type are set here.
     */
    public static VehicleProfile createVehicleProfile(PreferenceStore prefStore, String vehicleProfileName, boolean zeroMeasures) {
        VehicleProfile.Builder vehicleProfileBuilder = new VehicleProfile.Builder();
        vehicleProfileBuilder.profileName = "__SystemProfile";
        switch (vehicleProfileName) {
            case "PEDESTRIAN":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.PEDESTRIAN;
                break;
            case "BUS":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.BUS;
                // The vehicle type is assigned before this call because applyVehicleMeasures picks
                // its default measures from it.
                applyVehicleMeasures(prefStore, vehicleProfileBuilder, vehicleProfileBuilder.vehicleType, zeroMeasures);
                break;
            case "CAR":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.CAR;
                break;
            case "VAN":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.VAN;
                break;
            case "TAXI":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.TAXI;
                break;
            case "TRUCK":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.TRUCK;
                applyVehicleMeasures(prefStore, vehicleProfileBuilder, vehicleProfileBuilder.vehicleType, zeroMeasures);

                // The stored value is a bit mask with one bit per class and 0 when absent; for
                // example 0x005 adds class 1 explosives and class 3 flammable liquids. Bits above
                // 0x200 are not checked.
                int hazmat = prefStore.getIntOrDefault("com.obsatro.navui.setting.VehicleHazmat", 0);

                // one bit per hazmat class
                if ((hazmat & 0x001) == 1) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_1_EXPLOSIVES);
                }
                if ((hazmat & 0x002) == 2) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_2_GASES);
                }
                if ((hazmat & 0x004) == 4) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_3_FLAMMABLE_LIQUIDS);
                }
                if ((hazmat & 0x008) == 8) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_4_FLAMMABLE_SOLIDS);
                }
                if ((hazmat & 0x010) == 16) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_5_OXIDIZER);
                }
                if ((hazmat & 0x020) == 32) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_6_POISON);
                }
                if ((hazmat & 0x040) == 64) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_7_RADIOACTIVE);
                }
                if ((hazmat & 0x080) == 128) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_8_CORROSIVE);
                }
                if ((hazmat & 0x100) == 256) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.US_CLASS_9_MISCELLANEOUS);
                }
                if ((hazmat & 0x200) == 512) {
                    vehicleProfileBuilder.loadTypes.add(HazmatClass.EU_HARM_WATER);
                }
                break;
            case "BICYCLE":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.BICYCLE;
                break;
            case "MOTORCYCLE":
                vehicleProfileBuilder.vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.MOTORCYCLE;
                break;
            default:
                return null;
        }
        return vehicleProfileBuilder.build();
    }

    /**
     * Determines whether a given instruction should be manually added to the list of spoken prompts.
     */
    public static boolean shouldPlayWaypointPrompt(InstructionData instructionData, List<Integer> spokenMessages) {
        // A restricted area stage always qualifies; waypoint arrival and tollgate stages qualify
        // only when their matching message id is in spokenMessages.
        final boolean isArrivalAtWaypoint = (instructionData.getStage() == InstructionData.InstructionStage.ARRIVAL_WAYPOINT)
                && spokenMessages.contains(R.string.navui_audio_msg_waypoint_approach);
        final boolean isArrivalAtRestrictedArea = (instructionData.getStage() == InstructionData.InstructionStage.RESTRICTED_AREA);
        final boolean isArrivalAtTollgate = (instructionData.getStage() == InstructionData.InstructionStage.TOLLGATE)
                && spokenMessages.contains(R.string.navui_audio_msg_pass_tollgate);

        if (isArrivalAtWaypoint || isArrivalAtRestrictedArea || isArrivalAtTollgate) {
            return true;
        }

        return false;
    }

    /**
     * Determines whether the spoken message is a left or right turn prompt that forms
     * the second part of a combined message.
     */
    public static boolean isCombinedTurnPrompt(int spokenMessage, InstructionData instructionData) {
        // Both conditions must hold: the instruction is the second part of a combined message and
        // the message id is one of the two turn prompts; any other id returns false.
        if ((instructionData.getCombineMode() == InstructionData.CombineMode.SECOND_PART_OF_COMBINED_MESSAGE)
                && ((spokenMessage == R.string.navui_audio_msg_turn_right)
                || (spokenMessage == R.string.navui_audio_msg_turn_left))) {
            return true;
        }

        return false;
    }

    /**
     * Returns the match result after investigating if given voice supports distanceUnitSetting code.
     *
     * @param distanceUnitSetting selected distance unit by the user
     * @param voice               Voice structure
     * @return how well the voice's unit setting matches the distance unit
     */
    public static MatchResult getVoiceUnitMatch(
            final DistanceUnit distanceUnitSetting,
            final VoiceDescriptor voice) {

        // Starts at FULL_MATCH and is only lowered; voices with an UNKNOWN unit setting never
        // match, ALL always matches, and otherwise the user's unit ordinal decides which voice
        // settings are accepted. Example: ordinal 0 accepts METERS and METERS_YARDS fully, ordinal
        // 2 accepts FEET fully and YARDS or METERS_YARDS partially, and ordinals beyond 2 give
        // NO_MATCH.
        MatchResult result = MatchResult.FULL_MATCH;

        final DistanceUnitSetting voiceUnitSetting = voice.getUnitSetting();

        // ignore voices without unit set
        if (VoiceDescriptor.DistanceUnitSetting.UNKNOWN == voiceUnitSetting) {
            result = MatchResult.NO_MATCH;
        }

        // select ALL voices
        else if (VoiceDescriptor.DistanceUnitSetting.ALL == voiceUnitSetting) {
            result = MatchResult.FULL_MATCH;
        }

        // apply distance units setting
        else {
            // Local names for the two yard-based settings shared by the three cases below.
            final DistanceUnitSetting kmyd = VoiceDescriptor.DistanceUnitSetting.YARDS;
            final DistanceUnitSetting mkmym = VoiceDescriptor.DistanceUnitSetting.METERS_YARDS;
            switch (distanceUnitSetting.ordinal()) {
                case 0:
                    // Logic for unit: METER
                    if (voiceUnitSetting != DistanceUnitSetting.METERS && voiceUnitSetting != mkmym) {
                        result = MatchResult.NO_MATCH;
                    }
                    break;

                case 1:
                    // Logic for unit: YARD
                    if (voiceUnitSetting != kmyd && voiceUnitSetting != mkmym) {
                        result = MatchResult.NO_MATCH;
                    }
                    break;

                case 2:
                    // Logic for unit: FEET, yard voices match partially
                    if (voiceUnitSetting != DistanceUnitSetting.FEET) {
                        if (voiceUnitSetting == kmyd || voiceUnitSetting == mkmym) {
                            result = MatchResult.PARTIAL_MATCH;
                        } else {
                            result = MatchResult.NO_MATCH;
                        }
                    }
                    break;

                default:
                    result = MatchResult.NO_MATCH;
                    break;
            }

            if (result == MatchResult.NO_MATCH
                    && DebugFlags.DEBUG_VOICE_UNSUPPORTED) {
                final String encodedVoice = VoiceNameUtils.encodeVoiceRecord(voice);
            }
        }

        if (DebugFlags.DEBUG_VOICE_MATCHING) {
            String logMsg = ("isUnitSupportedByVoice - unit:") + distanceUnitSetting + " voice:" + voice
                    + " result:" + result;
        }

        return result;
    }

    /**
     * Selects the name and shield sensors by using each enum's ordinal as an index into
     * instructionSensors. The shield sensor's raw value goes through PrilaRiaListWrapper and a
     * PrilaRiaAffixMapper for the current country and state to become a list of TelriRex. Returns
     * null when that list is empty or any entry has an image uri with empty text; otherwise the
     * name string from the name sensor is filtered against the list. Every exception inside,
     * including an index out of range or one from the mappers, is rethrown wrapped in
     * MalformedParameterException.
     */
    public static <T, E extends Enum<E>> PrilaRiaInfo resolveVoiceFiles(T[] instructionSensors, E nameEnum, E shieldEnum,
                                                                   ThrowingMapper<T, String> shieldValue, ThrowingMapper<T, d.a.h.road.PrilaRiaInfo> prilariaValue,
                                                                   CountryCode currentCountry, StateCode currentState,
                                                                   BiMapper<String, List<TelriRex>, String> shieldNameFilter) throws MalformedParameterException {
        try {
            T shieldSensor = instructionSensors[shieldEnum.ordinal()];
            String nameStringOriginal = shieldValue.apply(instructionSensors[nameEnum.ordinal()]);

            // A null raw value leaves the result empty and falls back to a new empty list, which
            // then returns null below.
            List<TelriRex> prilaRiaUrls = (List<TelriRex>) Result2.ofNullable(prilariaValue.apply(shieldSensor))
                    .map(PrilaRiaListWrapper.INSTANCE)
                    .flatMap(new PrilaRiaAffixMapper(currentCountry, currentState))
                    .orElse(new ArrayList<>());
            if (prilaRiaUrls.isEmpty()) {
                return null;
            }

            {
                // a shield with an empty image uri makes the whole set unusable
                boolean emptyIconUriFound = false;
                for (TelriRex prilaRia : prilaRiaUrls) {
                    Uri imageUri = prilaRia.imageUri;
                    // A null uri is accepted; only a non-null uri with empty text rejects the set.
                    if ((imageUri != null) && imageUri.toString().isEmpty()) {
                        emptyIconUriFound = true;
                        break;
                    }
                }
                if (emptyIconUriFound) {
                    return null;
                }
            }

            // shieldNameFilter must be a ShieldNameFilter; any other BiMapper makes the cast
            // throw, which is wrapped like the other exceptions.
            String roadNameShieldString3 = (String) ((ShieldNameFilter) shieldNameFilter).apply(nameStringOriginal, prilaRiaUrls);

            return new PrilaRiaInfo(roadNameShieldString3, prilaRiaUrls);
        } catch (Exception e) {
            throw new MalformedParameterException(e);
        }
    }

    /**
     * Calls release() on each element in iteration order; an exception from one element stops the
     * loop before the rest are released.
     */
    public static void releaseAll(Collection<? extends Location2> locations) {
        for (Location2 location2 : locations) {
            location2.release();
        }
    }

    /**
     * Sets the given level for each category in the list by ordinal: 0 and 4 set the border and
     * tunnel fields directly, and the others go through setAvoidance with the matching road type.
     * routeOptions must be a RouteCriteria or the cast throws; an unknown ordinal throws
     * IllegalArgumentException after earlier entries have already been applied.
     */
    public static void applyAvoidCategories(RouteOptions routeOptions, AvoidCategoryList avoidCritria, RouteOptions.Avoidance avoidanceLevel) {
        for (AvoidCategory criteria : avoidCritria) {
            switch (criteria.ordinal()) {
                case 0:
                    ((RouteCriteria) routeOptions).borderPreference = avoidanceLevel;
                    break;
                case 1:
                    ((RouteCriteria) routeOptions).setAvoidance(RoadType.FERRY, avoidanceLevel);
                    break;
                case 2:
                    ((RouteCriteria) routeOptions).setAvoidance(RoadType.FREEWAY, avoidanceLevel);
                    break;
                case 3:
                    ((RouteCriteria) routeOptions).setAvoidance(RoadType.TOLL_ROAD, avoidanceLevel);
                    break;
                case 4:
                    ((RouteCriteria) routeOptions).tunnelPreference = avoidanceLevel;
                    break;
                case 5:
                    ((RouteCriteria) routeOptions).setAvoidance(RoadType.UNPAVED, avoidanceLevel);
                    break;
                case 6:
                    ((RouteCriteria) routeOptions).setAvoidance(RoadType.HOV, avoidanceLevel);
                    break;
                case 7:
                    ((RouteCriteria) routeOptions).setAvoidance(RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD, avoidanceLevel);
                    break;
                default:
                    throw new IllegalArgumentException(Log2.newBuilder("Unknown avoid criteria: ").append(criteria.toString()).toString());
            }
        }
    }

    /**
     * Fills a marker builder from pin details, written as a Kotlin extension on the builder; each
     * argument and each value read is null-checked through Intrinsics, which throws on null. Pin
     * and shield file names are resolved by getIconUri and then rewritten by IconUtils, and the
     * three anchor pairs hold Numbers converted to doubles, the first element as x and the second
     * as y. The same builder is returned so calls can be chained.
     */
    public static final MarkerBuilder applyPinDetails(final MarkerBuilder $this$setPinDetails,
                                                      final RouteTypes.PinDetails pinDetails,
                                                      final Function1<? super String, String> getIconUri) {
        Intrinsics.checkNotNullParameter($this$setPinDetails, "$this$setPinDetails");
        Intrinsics.checkNotNullParameter(pinDetails, "pinDetails");
        Intrinsics.checkNotNullParameter(getIconUri, "getIconUri");
        IconUtils iconUtils = IconUtils.INSTANCE;
        String pinFilename = pinDetails.getPinFilename();
        Intrinsics.checkNotNullExpressionValue(pinFilename, "pinDetails.pinFilename");
        // The pin uri is set before the shield uri and the anchors, so a null shield file name
        // throws after the pin uri has already been set on the builder.
        $this$setPinDetails.setPinUri(iconUtils.rewriteIconPath(getIconUri.invoke(pinFilename)));
        String shieldFilename = pinDetails.getShieldFilename();
        Intrinsics.checkNotNullExpressionValue(shieldFilename, "pinDetails.shieldFilename");
        $this$setPinDetails.setShieldUri(iconUtils.rewriteIconPath(getIconUri.invoke(shieldFilename)));
        Object placementX = pinDetails.getPlacementAnchor().first;
        Intrinsics.checkNotNullExpressionValue(placementX, "pinDetails.placementAnchor.first");
        double placementAnchorX = ((Number) placementX).doubleValue();
        Object placementY = pinDetails.getPlacementAnchor().second;
        Intrinsics.checkNotNullExpressionValue(placementY, "pinDetails.placementAnchor.second");
        $this$setPinDetails.setPlacementAnchor(placementAnchorX, ((Number) placementY).doubleValue());
        Object iconX = pinDetails.getIconAnchor().first;
        Intrinsics.checkNotNullExpressionValue(iconX, "pinDetails.iconAnchor.first");
        double iconAnchorX = ((Number) iconX).doubleValue();
        Object iconY = pinDetails.getIconAnchor().second;
        Intrinsics.checkNotNullExpressionValue(iconY, "pinDetails.iconAnchor.second");
        $this$setPinDetails.setIconAnchor(iconAnchorX, ((Number) iconY).doubleValue());
        Object shieldX = pinDetails.getShieldAnchor().first;
        Intrinsics.checkNotNullExpressionValue(shieldX, "pinDetails.shieldAnchor.first");
        double shieldAnchorX = ((Number) shieldX).doubleValue();
        Object shieldY = pinDetails.getShieldAnchor().second;
        Intrinsics.checkNotNullExpressionValue(shieldY, "pinDetails.shieldAnchor.second");
        $this$setPinDetails.setShieldAnchor(shieldAnchorX, ((Number) shieldY).doubleValue());
        return $this$setPinDetails;
    }

    /**
     * Picks default measures from the vehicle type and the last stored country code, then reads
     * each measure from preferences with that default as the fallback value, or 0 for every
     * fallback when zeroMeasures is set. Types other than truck and bus fall back to
     * ZERO_MEASURES.
     */
    public static void applyVehicleMeasures(PreferenceStore prefStore, VehicleProfile.Builder vehicleProfileBuilder, VehicleProfileTask.VehicleProfile.VehicleType vehicleType, boolean zeroMeasures) {
        // With no stored country code the empty string is passed to fromCode, so the country
        // resolved then decides whether the metric defaults are used.
        final CountryCode countryIso = CountryCodes.fromCode(prefStore.getStringOrDefault("com.obsatro.navui.setting.last.country.code", ""));

        // country code ordinals 79 and 234 have UK and US defaults
        MeasureFormatter.VehicleProfile defaultMeasures;
        if (VehicleProfileTask.VehicleProfile.VehicleType.TRUCK.equals(vehicleType)) {
            switch (countryIso.ordinal()) {
                case 79:
                    defaultMeasures = MeasureFormatter.VehicleProfile.DEFAULT_TRUCK_UK;
                    break;
                case 234:
                    defaultMeasures = MeasureFormatter.VehicleProfile.DEFAULT_TRUCK_US;
                    break;
                default:
                    defaultMeasures = MeasureFormatter.VehicleProfile.DEFAULT_TRUCK_METRIC;
                    break;
            }
        } else if (VehicleProfileTask.VehicleProfile.VehicleType.BUS.equals(vehicleType)) {
            switch (countryIso.ordinal()) {
                case 79:
                    defaultMeasures = MeasureFormatter.VehicleProfile.DEFAULT_BUS_UK;
                    break;
                case 234:
                    defaultMeasures = MeasureFormatter.VehicleProfile.DEFAULT_BUS_US;
                    break;
                default:
                    defaultMeasures = MeasureFormatter.VehicleProfile.DEFAULT_BUS_METRIC;
                    break;
            }
        } else {
            defaultMeasures = MeasureFormatter.VehicleProfile.ZERO_MEASURES;
        }

        // Length, height and width defaults are multiplied by 10 before being used as fallbacks,
        // while weight, axle weight and speed defaults are used as they are.
        final long length = prefStore.getLong("com.obsatro.navui.setting.VehicleMeasureLength", zeroMeasures ? 0L : 10L * defaultMeasures.length);
        final long height = prefStore.getLong("com.obsatro.navui.setting.VehicleMeasureHeight", zeroMeasures ? 0L : 10L * defaultMeasures.height);
        final long width = prefStore.getLong("com.obsatro.navui.setting.VehicleMeasureWidth", zeroMeasures ? 0L : 10L * defaultMeasures.width);
        final long weight = prefStore.getLong("com.obsatro.navui.setting.VehicleMeasureWeight", zeroMeasures ? 0L : defaultMeasures.weight);
        final long axleWeight = prefStore.getLong("com.obsatro.navui.setting.VehicleMeasureAxleWeight", zeroMeasures ? 0L : defaultMeasures.axleWeight);
        final int maxSpeed = prefStore.getIntOrDefault("com.obsatro.navui.setting.PlanningSpeedLimit", zeroMeasures ? 0 : (int) defaultMeasures.maxSpeed);
        final String vehicleLicence = prefStore.getStringOrDefault("com.obsatro.navui.setting.VehicleLicencePlateNumber", "");

        vehicleProfileBuilder.setLengthMm((int) length);
        vehicleProfileBuilder.setHeightMm((int) height);
        vehicleProfileBuilder.setWidthMm((int) width);
        // Weight is divided by 1000 and rounded up: 7500 gives 7 plus 1, which is 8, while 8000
        // gives exactly 8. The cast to int is applied before the division.
        if (weight % 1000 == 0) {
            vehicleProfileBuilder.weightKg = (int) weight / 1000;
        } else {
            vehicleProfileBuilder.weightKg = ((int) weight / 1000) + 1;
        }
        // Axle weight is rounded up the same way; for example 11200 gives 12.
        if (axleWeight % 1000 == 0) {
            vehicleProfileBuilder.axleWeightKg = (int) axleWeight / 1000;
        } else {
            vehicleProfileBuilder.axleWeightKg = ((int) axleWeight / 1000) + 1;
        }
        // Multiplied by 3600 and divided by 1000 in int arithmetic: a stored 25 gives 90, and 27
        // gives 97 after truncating 97.2.
        vehicleProfileBuilder.maxSpeedMh = maxSpeed * 60 * 60 / 1000;
        vehicleProfileBuilder.registration = vehicleLicence;
    }

    /**
     * Marks every non-null voice disabled, then collects the output of each rule's filter over
     * those voices, in rule order. The descriptors are the caller's own objects, so the disabling
     * is visible through availableVoices; a voice returned by two rules appears twice in the
     * result, and null entries are dropped.
     */
    public static final List<VoiceDescriptor> applyVoiceFilter(List<VoiceDescriptor> availableVoices, RuleParser voiceFilter) {

        // Prepare voices upfront - disable
        List<VoiceDescriptor> voices = new ArrayList<>();
        for (VoiceDescriptor voiceDB : availableVoices) {
            if (voiceDB == null) {
                continue;
            }
            voiceDB.setEnabled(false);
            voices.add(voiceDB);
        }

        // Use filter now to find matching voices
        List<VoiceDescriptor> result = new ArrayList<>();
        // Each rule sees the same full list of disabled voices, not the output of earlier rules.
        for (Rule rule : voiceFilter.rules) {
            result.addAll(rule.filter(voices));
        }

        return result;
    }

    /**
     * Converts microdegrees to degrees by dividing by one million; for example 52370000 becomes
     * 52.37.
     */
    public static Coordinates toWelneNixCoordinates(GeoPoint point) {
        return new Coordinates(point.getLatitudeMicro() / 1E6, point.getLongitudeMicro() / 1E6);
    }

    /**
     * Builds a WelneNix place from a location; a null position throws IllegalArgumentException
     * before anything is set. Navigable coordinates, address, name, legacy handle and category are
     * each set only when the location has them.
     */
    public static Place toWelneNixPlace(Location2 location2) {
        PlaceBuilder placeBuilder = new PlaceBuilder();
        if (location2.getPosition() == null) {
            throw new IllegalArgumentException("There is no valid coordinates in the location");
        }
        // The coordinate is preferred as the display point, and the position, already checked
        // non-null, is the fallback.
        GeoPoint displayPoint = location2.getCoordinate() != null ? location2.getCoordinate() : location2.getPosition();
        placeBuilder.setLocationCoordinate(WelneNixMapper.toWelneNixCoordinates(displayPoint));
        if (location2.getMapMatchedPosition() != null) {
            placeBuilder.setLocationNavigableCoordinates(WelneNixMapper.toWelneNixCoordinates(location2.getMapMatchedPosition()));
        }
        if (location2.getAddressFields() != null) {
            AddressFields location2Address = location2.getAddressFields();
            AddressBuilder addressBuilder = new AddressBuilder();

            // Each address field is copied from the AddressFields getter on its line, and null is
            // replaced with an empty string so every builder setter receives text.
            String houseNumber = location2Address.getLanguageCode();
            addressBuilder.setHouseNumber(houseNumber == null ? "" : houseNumber);

            String streetName = location2Address.getLabel();
            addressBuilder.setStreetName(streetName == null ? "" : streetName);

            String buildingName = location2Address.getHouseNumber();
            addressBuilder.setBuildingName(buildingName == null ? "" : buildingName);

            String city = location2Address.getRoadNumber();
            addressBuilder.setCity(city == null ? "" : city);

            String postalCode = location2Address.getStreetPrefix();
            addressBuilder.setPostalCode(postalCode == null ? "" : postalCode);

            String state = location2Address.getTownship();
            addressBuilder.setState(state == null ? "" : state);

            String stateCode = location2Address.getStreetName();
            addressBuilder.setStateCode(stateCode == null ? "" : stateCode);

            String cityDistrict = location2Address.getPostalCode();
            addressBuilder.setCityDistrict(cityDistrict == null ? "" : cityDistrict);

            // Country and country code come from the location reached through getLocation(); a
            // null getSourceKind() makes reading alpha3 throw NullPointerException.
            String country = location2Address.getLocation().getTripId();
            addressBuilder.setCountry(country == null ? "" : country);

            String countryCode = location2Address.getLocation().getSourceKind().alpha3;
            addressBuilder.setCountryCode(countryCode == null ? "" : countryCode);

            String locality = location2Address.getRegionName();
            addressBuilder.setLocality(locality == null ? "" : locality);

            String formattedAddress = location2Address.getSubLocality();
            addressBuilder.setFormattedAddress(formattedAddress == null ? "" : formattedAddress);

            placeBuilder.setAddress(addressBuilder.build());
        }
        if (location2.getName() != null) {
            placeBuilder.setName(location2.getName());
        }
        // -1 is treated as no id, so no legacy handle is set for it.
        if (location2.getId() != -1) {
            placeBuilder.setLegacyLocationHandle(location2.getId());
        }
        if (location2 instanceof FuelStationWaypoint) {
            Place2 navUiKitPlace = ((FuelStationWaypoint) location2).getTimes();
            // Only fuel station waypoints get a category here; when the mapping yields no category
            // types the place has none.
            Set<CategoryType> welneNixCategoryTypes = CategoryMapping.categoryTypesFor(navUiKitPlace.getCategory());
            if (!welneNixCategoryTypes.isEmpty()) {
                // Negative timestamps are clamped to 0; for example -5 becomes 0.
                long time = Math.max(0L, navUiKitPlace.getTimestamp());
                String name = navUiKitPlace.getName();
                String nm = name == null ? "" : name;
                // Only the first type the set's iterator yields is used; with several types, which
                // one that is depends on the set.
                CategoryType categoryType = welneNixCategoryTypes.iterator().next();
                String add = navUiKitPlace.getAddress();
                String ad = add == null ? "" : add;
                placeBuilder.setCategory(nm, time, categoryType, ad);
            }
        }
        return placeBuilder.build();
    }

}
