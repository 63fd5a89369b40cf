package app.util;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import d.a.a.q0.functional.Lists;
import app.core.Access;
import app.core.AddressFields;
import app.core.ChargingProfile;
import app.core.ConnectorType;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.vehicle.consumption.Connector;
import app.poi.detail.ChargingStationDetails;
import app.vehicle.profile.VehicleProfile;
import app.prilaria.TelriRex;
import app.screen.NavUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers that turn addresses, locations, connectors, prices and road shields into values
 * ready for display.
 */
public final class FormattingUtils {

    /**
     * Gets the address's city name
     * @param address The address to get the city name from
     * @return The city name
     * @throws IllegalArgumentException Thrown if the given address is not a city address or has no city set
     */
    public static final String getCityName(AddressFields address) {
        // The city name is read from the road-number field, so this only works for addresses of
        // type CITY.
        if (address.getAddressType() == AddressFields.AddressType.CITY) {
            String locationName = address.getRoadNumber();
            if (!(locationName == null || locationName.length() == 0)) {
                return address.getRoadNumber();
            }
            // A CITY address with a null or empty road number has no name to show, so it fails
            // here instead of returning an empty label.
            throw new IllegalArgumentException("No city name".toString());
        }
        throw new IllegalArgumentException("Not a city address".toString());
    }

    /**
     * True when any target ConnectorType lists the given profile's connector type. An empty target
     * set always gives false.
     */
    public static boolean matchesAnyRoute(Set<ConnectorType> target, ChargingProfile connector) {
        for (ConnectorType type : target) {
            if (type.compatibleTypes.contains(connector.getConnectorType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters a list of fuel profiles with a list of fuel types.
     * @param fuelProfiles gathered from the vehicle configuration
     * @param fuelTypes     the target fuel types
     * @return for each wanted fuel type, the first fuel profile that matches it
     */
    public static List<FuelProfile> filterByProfile(List<FuelProfile> fuelProfiles,
            List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes) {
        // With no profiles there is nothing to match, so the result is a new empty list and never
        // null.
        if (NavUtils.isEmptyCollection(fuelProfiles)) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return new ArrayList<>();
        }
        // With no fuel types to filter by, the input list itself is returned unfiltered, not a
        // copy.
        if (NavUtils.isEmptyCollection(fuelTypes)) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return fuelProfiles;
        }
        List<FuelProfile> result = new ArrayList<>();
        // The output follows the order of fuelTypes and holds at most one profile per type. A type
        // with no match adds nothing, and a type listed twice adds its profile twice.
        for (VehicleProfileTask.VehicleProfile.FuelType fuelType : fuelTypes) {
            for (FuelProfile fuel : fuelProfiles) {
                if (fuel.getFuelType() == fuelType) {
                    result.add(fuel);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The symbol depends on the default locale, so the same currency code can give a different
     * symbol elsewhere.
     */
    public static String getCurrencySymbol(CurrencyCode code) {
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setCurrency(Currency.getInstance(code.code));
        return currencyFormat.getCurrency().getSymbol();
    }

    /**
     * Collects the connector types of all given connectors.
     */
    @SafeVarargs
    public static Set<ConnectorType> collectConnectorTypes(Set<? extends Connector>... sets) {
        // A set removes duplicates, so a type shared by several connectors or across several input
        // sets appears only once.
        HashSet<ConnectorType> connectorTypes = new HashSet<>();
        int length = sets.length;
        for (int i = 0; i < length; i++) {
            for (Connector connector : sets[i]) {
                connectorTypes.add(connector.connectorType);
            }
        }
        return connectorTypes;
    }

    /**
     * Formats a price in the given currency using the default locale, truncating to fractionDigits
     * decimals.
     */
    public static String formatCurrency(BigDecimal decimalPrice, CurrencyCode code, int fractionDigits) {
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
        Currency currency = Currency.getInstance(code.code);
        // RoundingMode.DOWN truncates instead of rounding, so 1.239 with fractionDigits 2 gives
        // 1.23, never 1.24.
        BigDecimal truncatedPrice = decimalPrice.setScale(fractionDigits, RoundingMode.DOWN);
        currencyFormat.setMaximumFractionDigits(fractionDigits);
        // At least two decimals are always shown, so 5 with fractionDigits 0 prints as 5.00.
        currencyFormat.setMinimumFractionDigits(2);
        currencyFormat.setCurrency(currency);
        return currencyFormat.format(truncatedPrice);
    }

    /**
     * The display name for a location.
     *
     * @param location The location for which the name is displayed.
     * @param name Optional custom name, used for the home location.
     * @param defaultWorkName Optional name used for the work location.
     * @return A name for this location.
     */
    public static final String resolveLocationName(Location2 location, String name, String defaultWorkName) {
        // The custom name is kept only for a home location. Every other case replaces it below.
        String workName = name;
        Intrinsics.checkNotNullParameter(location, "location");
        Location2.LocationType locationType = location.getType();
        String conceptName = location.getFolder();
        // A null or empty custom name, or a location that is not home, falls through to the
        // default work name, the waypoint name or the location's own name.
        if ((workName == null || workName.length() == 0) || !isHomeLocation(locationType, conceptName)) {
            if (!(defaultWorkName == null || defaultWorkName.length() == 0) && isWorkLocation(locationType, conceptName)) {
                workName = defaultWorkName;
            } else if (location instanceof FuelStationWaypoint) {
                workName = NavUtils.getLocationDisplayName((FuelStationWaypoint) location, false);
            } else {
                workName = location.getName();
            }
        }
        return workName;
    }

    public static List<ChargingProfile> getRouteAddresses(Access accessibility,
            VehicleProfileTask.VehicleProfile vehicleProfile) {
        List<ChargingProfile> connectorList;
        // A null accessibility gives an immutable empty list, while an empty connector list gives
        // a new mutable one.
        if (accessibility != null) {
            // The casts require ChargingStationDetails and VehicleProfile, and any other
            // implementation throws ClassCastException.
            connectorList = ((ChargingStationDetails) accessibility).connectors;
            Set[] setArr = new Set[2];
            VehicleProfile profile = (VehicleProfile) vehicleProfile;
            setArr[0] = profile.connectors;
            setArr[1] = profile.adapters;
            Set<ConnectorType> targets = collectConnectorTypes(setArr);
            if (NavUtils.isEmptyCollection(connectorList)) {
                connectorList = new ArrayList<>();
            } else if (!targets.isEmpty()) {
                connectorList = Lists.filter(connectorList, new AttributeSetFilter(targets));
            }
        } else {
            connectorList = Collections.emptyList();
        }
        return connectorList;
    }

    public static String getHighwayLabel(TelriRex.Direction direction, CountryCodes.CountryCode isoCountryCode,
            StateCodes.StateCode region, Context context, boolean shortLabel) {
        // An empty label is returned for a missing context or direction and for countries outside
        // North America.
        if (context == null) {
            return "";
        }
        if (direction == null) {
            return "";
        }
        if (!NavUtils.isNorthAmericanCountry(isoCountryCode)) {
            return "";
        }
        return NavUtils.getAttrStringOrDefault(context, getHighwayLabelAttr(direction, isoCountryCode, region, shortLabel), "");
    }

    private static int getHighwayLabelAttr(TelriRex.Direction direction, CountryCodes.CountryCode isoCountryCode,
            StateCodes.StateCode region, boolean shortLabel) {
        // Canada outside Quebec falls through to the English labels below.
        boolean isFrench = false;
        if (CountryCodes.CountryCode.COUNTRY_CAN.equals(isoCountryCode) && StateCodes.StateCode.CA_PROVINCE_QUEBEC.equals(region)) {
            isFrench = true;
        }
        if (isFrench) {
            // Any direction other than NORTH, EAST or SOUTH maps to the west label, in every
            // language branch.
            return shortLabel ? direction.equals(TelriRex.Direction.NORTH) ? R.attr.navui_highway_short_direction_north_fr : direction.equals(TelriRex.Direction.EAST) ? R.attr.navui_highway_short_direction_east_fr : direction.equals(TelriRex.Direction.SOUTH) ? R.attr.navui_highway_short_direction_south_fr : R.attr.navui_highway_short_direction_west_fr : direction.equals(TelriRex.Direction.NORTH) ? R.attr.navui_highway_direction_north_fr : direction.equals(TelriRex.Direction.EAST) ? R.attr.navui_highway_direction_east_fr : direction.equals(TelriRex.Direction.SOUTH) ? R.attr.navui_highway_direction_south_fr : R.attr.navui_highway_direction_west_fr;
        }
        if (CountryCodes.CountryCode.COUNTRY_MEX.equals(isoCountryCode) || CountryCodes.CountryCode.COUNTRY_PRI.equals(isoCountryCode)) {
            return shortLabel ? direction.equals(TelriRex.Direction.NORTH) ? R.attr.navui_highway_short_direction_north_es : direction.equals(TelriRex.Direction.EAST) ? R.attr.navui_highway_short_direction_east_es : direction.equals(TelriRex.Direction.SOUTH) ? R.attr.navui_highway_short_direction_south_es : R.attr.navui_highway_short_direction_west_es : direction.equals(TelriRex.Direction.NORTH) ? R.attr.navui_highway_direction_north_es : direction.equals(TelriRex.Direction.EAST) ? R.attr.navui_highway_direction_east_es : direction.equals(TelriRex.Direction.SOUTH) ? R.attr.navui_highway_direction_south_es : R.attr.navui_highway_direction_west_es;
        }
        return shortLabel ? direction.equals(TelriRex.Direction.NORTH) ? R.attr.navui_highway_short_direction_north_en : direction.equals(TelriRex.Direction.EAST) ? R.attr.navui_highway_short_direction_east_en : direction.equals(TelriRex.Direction.SOUTH) ? R.attr.navui_highway_short_direction_south_en : R.attr.navui_highway_short_direction_west_en : direction.equals(TelriRex.Direction.NORTH) ? R.attr.navui_highway_direction_north_en : direction.equals(TelriRex.Direction.EAST) ? R.attr.navui_highway_direction_east_en : direction.equals(TelriRex.Direction.SOUTH) ? R.attr.navui_highway_direction_south_en : R.attr.navui_highway_direction_west_en;
    }

    /**
     * A location counts as home either by its type or by the "/Home/" concept name, so either
     * marker alone is enough.
     */
    public static final boolean isHomeLocation(Location2.LocationType locationType, String conceptName) {
        return (Location2.LocationType.HOME == locationType) || Intrinsics.areEqual("/Home/", conceptName);
    }

    public static final boolean isRecentLocation(Location2 location) {
        String name = location.getName();
        // A recent entry needs a non-empty name and the "/Recent/" concept name, and favourites
        // are excluded even when they carry that concept.
        return !(name == null || name.length() == 0) && Intrinsics.areEqual("/Recent/", location.getFolder()) && Location2.LocationType.FAVORITE != location.getType();
    }

    public static final boolean isWorkLocation(Location2.LocationType locationType, String conceptName) {
        return (Location2.LocationType.WORK == locationType) || Intrinsics.areEqual("/Work/", conceptName);
    }

    /**
     * Adds next-road RoadShields to the sign post RoadShields.
     * The first element of nextRoadRoadShields is positioned first in the list, the rest of
     * nextRoadRoadShields are positioned below sign post RoadShields.
     *
     * If any TelriRex is duplicated between signPostRoadShields and nextRoadRoadShields we show it only once.
     *
     * @param nextRoadRoadShields List of RoadShields of the next road.
     * @param signPostRoadShields List of sign post RoadShields.
     * @return List of all RoadShields to display for next-road and sign post events.
     */
    public static final List<TelriRex> mergeRoadShields(List<? extends TelriRex> nextRoadRoadShields, List<? extends TelriRex> signPostRoadShields) {
        Intrinsics.checkNotNullParameter(nextRoadRoadShields, "nextRoadRoadShields");
        Intrinsics.checkNotNullParameter(signPostRoadShields, "signPostRoadShields");
        // Builds the order described above: the first next-road shield, then all sign-post
        // shields, then the remaining next-road shields.
        List<TelriRex> originalRoadShields = new ArrayList<>();
        if (!nextRoadRoadShields.isEmpty()) {
            originalRoadShields.add(nextRoadRoadShields.get(0));
        }
        originalRoadShields.addAll(signPostRoadShields);
        if (nextRoadRoadShields.size() > 1) {
            originalRoadShields.addAll(nextRoadRoadShields.subList(1, nextRoadRoadShields.size()));
        }
        // PrilaRiaKey decides which shields count as duplicates. The grouping map keeps the
        // position where each key first appears.
        List<PrilaRiaKey> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(originalRoadShields, 10));
        for (TelriRex prilaRia : originalRoadShields) {
            keys.add(new PrilaRiaKey(prilaRia));
        }
        // Groups equal RoadShields, keeping the order of first appearance
        Map<PrilaRiaKey, List<TelriRex>> groupedRoadShields = new LinkedHashMap<>();
        for (PrilaRiaKey key : keys) {
            List<TelriRex> group = groupedRoadShields.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groupedRoadShields.put(key, group);
            }
            group.add(key.prilaRia);
        }
        List<TelriRex> mergedRoadShields = new ArrayList<>(groupedRoadShields.size());
        for (Map.Entry<PrilaRiaKey, List<TelriRex>> entry : groupedRoadShields.entrySet()) {
            // From each group of equal shields, the first one is kept, at the group's
            // first-appearance position.
            mergedRoadShields.add(CollectionsKt.first(entry.getValue()));
        }
        return mergedRoadShields;
    }
}
