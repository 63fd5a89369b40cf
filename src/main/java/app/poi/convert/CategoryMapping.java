/*
 * Translates point-of-interest categories between the library's CategoryType and the app's
 * Place2.PlaceCategory. One static table of pairs drives both directions. toNavCategory looks a
 * CategoryType up directly, while categoryTypesFor scans every entry and keeps those whose value
 * matches. Because both methods read the same table, adding or changing a pair changes forward and
 * reverse results together. A CategoryType left out of the table makes the forward lookup throw
 * rather than return a default.
 */
package app.poi.convert;

import com.obsatro.welnenix.common.CategoryType;

import app.core.Place2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no instance state; the only shared data is the static table below, built once when the
 * class is initialised and read by both lookup methods.
 */
public final class CategoryMapping {
    /**
     * Keys and values are paired by hand rather than by matching names, since many differ, for
     * example ATM to CASH_DISPENSER, STORE to SHOP and THEATER to THEATRE, so no name-based
     * conversion can replace this table. Kotlin's mapOf keeps the pairs in the order they are
     * listed, which is also the order in which categoryTypesFor returns its matches.
     */
    public static final Map<CategoryType, Place2.PlaceCategory> categoryMap = kotlin.collections.MapsKt.mapOf(
            new Pair<>(CategoryType.AIRPORT, Place2.PlaceCategory.AIRPORT),
            new Pair<>(CategoryType.AIRLINE_ACCESS, Place2.PlaceCategory.AIRLINE_ACCESS),
            new Pair<>(CategoryType.AMUSEMENT_PARK, Place2.PlaceCategory.AMUSEMENT_PARK),
            new Pair<>(CategoryType.ATM, Place2.PlaceCategory.CASH_DISPENSER),
            new Pair<>(CategoryType.BANK, Place2.PlaceCategory.BANK),
            new Pair<>(CategoryType.BAR_OR_PUB, Place2.PlaceCategory.BAR_OR_PUB),
            new Pair<>(CategoryType.BORDER_CROSSING, Place2.PlaceCategory.FRONTIER_CROSSING),
            new Pair<>(CategoryType.BUSINESS_FACILITY, Place2.PlaceCategory.COMPANY),
            new Pair<>(CategoryType.CAFE, Place2.PlaceCategory.COFFEE_SHOP),
            new Pair<>(CategoryType.CAMPSITE, Place2.PlaceCategory.CAMPING_GROUND),
            new Pair<>(CategoryType.CAR_DEALERSHIP, Place2.PlaceCategory.CAR_DEALER),
            new Pair<>(CategoryType.CAR_RENTAL, Place2.PlaceCategory.RENT_CAR_FACILITY),
            new Pair<>(CategoryType.CAR_SHIPPING_TERMINAL, Place2.PlaceCategory.CAR_SHIPPING_TERMINAL),
            new Pair<>(CategoryType.CAR_WASH, Place2.PlaceCategory.CARWASH),
            new Pair<>(CategoryType.CARAVAN_SITE, Place2.PlaceCategory.CARAVAN_SITE),
            new Pair<>(CategoryType.CINEMA, Place2.PlaceCategory.CINEMA),
            new Pair<>(CategoryType.CITY_CENTER, Place2.PlaceCategory.CITY_CENTER),
            new Pair<>(CategoryType.CITY_HALL, Place2.PlaceCategory.CITY_HALL),
            new Pair<>(CategoryType.COACH_AND_TRUCK_PARKING, Place2.PlaceCategory.COACH_AND_LORRY_PARKING),
            new Pair<>(CategoryType.COMMUNITY_CENTER, Place2.PlaceCategory.COMMUNITY_CENTER),
            new Pair<>(CategoryType.CONTROLLED_ACCESS_ENTRY_EXIT, Place2.PlaceCategory.CONTROLLED_ACCESS_ENTRY_EXIT),
            new Pair<>(CategoryType.CONTROLLED_ACCESS_INTERSECTION, Place2.PlaceCategory.CONTROLLED_ACCESS_INTERSECTION),
            new Pair<>(CategoryType.CONTROLLED_ACCESS_SMART_IC, Place2.PlaceCategory.CONTROLLED_ACCESS_SMART_IC),
            new Pair<>(CategoryType.CONTROLLED_ACCESS_EXIT, Place2.PlaceCategory.CONTROLLED_ACCESS_EXIT),
            new Pair<>(CategoryType.COURT_HOUSE, Place2.PlaceCategory.COURTHOUSE),
            new Pair<>(CategoryType.CURRENCY_EXCHANGE, Place2.PlaceCategory.CURRENCY_EXCHANGE),
            new Pair<>(CategoryType.CUSTOMS, Place2.PlaceCategory.CUSTOMS),
            new Pair<>(CategoryType.DENTIST, Place2.PlaceCategory.DENTIST),
            new Pair<>(CategoryType.EDUCATION, Place2.PlaceCategory.EDUCATION),
            new Pair<>(CategoryType.EMBASSY, Place2.PlaceCategory.EMBASSY),
            new Pair<>(CategoryType.EMERGENCY_CALL_STATION, Place2.PlaceCategory.EMERGENCY_CALL_STATION),
            new Pair<>(CategoryType.EMERGENCY_MEDICAL_SERVICE, Place2.PlaceCategory.EMERGENCY_MEDICAL_SERVICE),
            new Pair<>(CategoryType.EXHIBITION_CONFERENCE_CENTER, Place2.PlaceCategory.EXHIBITION_CENTER),
            new Pair<>(CategoryType.EV_CHARGING_STATION, Place2.PlaceCategory.EVS_CHARGING_STATION),
            new Pair<>(CategoryType.FAST_FOOD, Place2.PlaceCategory.FAST_FOOD),
            new Pair<>(CategoryType.FERRY_TERMINAL, Place2.PlaceCategory.FERRY_TERMINAL),
            new Pair<>(CategoryType.FIRE_STATION, Place2.PlaceCategory.FIRESTATION),
            new Pair<>(CategoryType.FIRST_AID_POST, Place2.PlaceCategory.FIRST_AID_POST),
            new Pair<>(CategoryType.GOING_OUT, Place2.PlaceCategory.NIGHTLIFE),
            new Pair<>(CategoryType.GOLF_COURSE, Place2.PlaceCategory.GOLF_COURSE),
            new Pair<>(CategoryType.GOVERNMENT_OFFICE, Place2.PlaceCategory.GOVERNMENT_OFFICE),
            new Pair<>(CategoryType.HARBOR, Place2.PlaceCategory.HARBOUR),
            new Pair<>(CategoryType.HAMLET, Place2.PlaceCategory.HAMLET),
            new Pair<>(CategoryType.HISTORICAL_MONUMENT, Place2.PlaceCategory.HISTORICAL_MONUMENT),
            new Pair<>(CategoryType.HOSPITAL, Place2.PlaceCategory.HOSPITAL_OR_POLYCLINIC),
            new Pair<>(CategoryType.HOTEL_MOTEL, Place2.PlaceCategory.HOTEL_OR_MOTEL),
            new Pair<>(CategoryType.KINDERGARTEN, Place2.PlaceCategory.KINDERGARTEN),
            new Pair<>(CategoryType.LIBRARY, Place2.PlaceCategory.LIBRARY),
            new Pair<>(CategoryType.MARINA, Place2.PlaceCategory.MARINA),
            new Pair<>(CategoryType.MOTOR_CYCLE_DEALERSHIP, Place2.PlaceCategory.MOTORCYCLE_DEALERSHIP),
            new Pair<>(CategoryType.MOTORING_ORG_OFFICE, Place2.PlaceCategory.MOTORING_ORGANISATION_OFFICE),
            new Pair<>(CategoryType.MOUNTAIN_PASS_SUMMIT, Place2.PlaceCategory.MOUNTAIN_PASS_SUMMIT),
            new Pair<>(CategoryType.MUSEUM, Place2.PlaceCategory.MUSEUM),
            new Pair<>(CategoryType.NATIONAL_PARK, Place2.PlaceCategory.NATIONAL_PARK),
            new Pair<>(CategoryType.NONE, Place2.PlaceCategory.NONE),
            new Pair<>(CategoryType.OPEN_PARKING, Place2.PlaceCategory.OPEN_PARKING),
            new Pair<>(CategoryType.PARK_AND_RIDE, Place2.PlaceCategory.PARK_AND_RIDE),
            new Pair<>(CategoryType.PARKING_GARAGE, Place2.PlaceCategory.PARKING_GARAGE),
            new Pair<>(CategoryType.PETROL_STATION, Place2.PlaceCategory.PETROL_STATION),
            new Pair<>(CategoryType.PHARMACY, Place2.PlaceCategory.PHARMACY),
            new Pair<>(CategoryType.PHYSICIAN, Place2.PlaceCategory.DOCTOR),
            new Pair<>(CategoryType.PLACE_OF_WORSHIP, Place2.PlaceCategory.PLACE_OF_WORSHIP),
            new Pair<>(CategoryType.POLICE_STATION, Place2.PlaceCategory.POLICE_STATION),
            new Pair<>(CategoryType.POST_OFFICE, Place2.PlaceCategory.POSTOFFICE),
            new Pair<>(CategoryType.PUBLIC_PHONE, Place2.PlaceCategory.PUBLIC_TELEPHONE),
            new Pair<>(CategoryType.PUBLIC_RESTROOM, Place2.PlaceCategory.PUBLIC_RESTROOM),
            new Pair<>(CategoryType.PUBLIC_TRANSIT_STOP, Place2.PlaceCategory.TRANSIT_STOP),
            new Pair<>(CategoryType.RECREATION, Place2.PlaceCategory.RECREATION),
            new Pair<>(CategoryType.REST_AREA, Place2.PlaceCategory.REST_AREA),
            new Pair<>(CategoryType.RESTAURANT, Place2.PlaceCategory.RESTAURANT),
            new Pair<>(CategoryType.ROAD_ASSISTANCE, Place2.PlaceCategory.ROAD_ASSISTANCE),
            new Pair<>(CategoryType.SHOPPING_CENTER, Place2.PlaceCategory.SHOPPING_CENTER),
            new Pair<>(CategoryType.SKI_RESORT, Place2.PlaceCategory.SKI_RESORT),
            new Pair<>(CategoryType.SPEED_CAMERA, Place2.PlaceCategory.SPEED_CAMERA),
            new Pair<>(CategoryType.SPORTS_CENTER, Place2.PlaceCategory.SPORTS_CENTRE),
            new Pair<>(CategoryType.STADIUM, Place2.PlaceCategory.STADIUM),
            new Pair<>(CategoryType.STORE, Place2.PlaceCategory.SHOP),
            new Pair<>(CategoryType.SWIMMING_POOL, Place2.PlaceCategory.SWIMMING_POOL),
            new Pair<>(CategoryType.TAXI_STAND, Place2.PlaceCategory.TAXI_STAND),
            new Pair<>(CategoryType.THEATER, Place2.PlaceCategory.THEATRE),
            new Pair<>(CategoryType.TOLL_LOCATION, Place2.PlaceCategory.TOLL_LOCATION),
            new Pair<>(CategoryType.TOURIST_ATTRACTION, Place2.PlaceCategory.TOURIST_ATTRACTION),
            new Pair<>(CategoryType.TOURIST_OFFICE, Place2.PlaceCategory.TOURIST_INFORMATION_OFFICE),
            new Pair<>(CategoryType.TRAIN_STATION, Place2.PlaceCategory.RAILWAY_STATION),
            new Pair<>(CategoryType.TRAVEL_AGENCY, Place2.PlaceCategory.TRAVEL_AGENCY),
            new Pair<>(CategoryType.TRUCK_DEALERSHIP, Place2.PlaceCategory.TRUCK_DEALERSHIP),
            new Pair<>(CategoryType.VEHICLE_REPAIR, Place2.PlaceCategory.CAR_REPAIR_FACILITY),
            new Pair<>(CategoryType.VETERINARIAN, Place2.PlaceCategory.VETERINARIAN),
            new Pair<>(CategoryType.ZOO, Place2.PlaceCategory.ZOO),
            new Pair<>(CategoryType.LOGICAL_ACCESS_POINT, Place2.PlaceCategory.LOGICAL_ACCESS_POINT)
    );

    // Reverse lookup: every CategoryType that maps to the given category.
    public static final Set<CategoryType> categoryTypesFor(final Place2.PlaceCategory navCategoryType) {
        // Rejects a null category up front with an exception naming the parameter, before any
        // scanning starts.
        Intrinsics.checkNotNullParameter(navCategoryType, "navCategoryType");
        // Reads the shared static table through a local reference; assigning it copies nothing.
        final Map<CategoryType, Place2.PlaceCategory> categoryMap = CategoryMapping.categoryMap;
        // A LinkedHashMap keeps the matching keys in table order. A fresh one is built on every
        // call, so no two callers share the same returned set.
        final LinkedHashMap result = new LinkedHashMap();
        // Walks every entry because there is no reverse index, so each call costs time
        // proportional to the size of the table.
        for (final Map.Entry entry : categoryMap.entrySet()) {
            // Enum constants are compared by identity, and the ternary-to-int form is only a
            // boolean test. For CASH_DISPENSER, only the ATM entry passes, giving the set {ATM}.
            if (((Place2.PlaceCategory) entry.getValue() == navCategoryType ? 1 : 0) != 0) {
                // The stored value always equals navCategoryType at this point, so only the keys
                // carry information into the result.
                result.put(entry.getKey(), entry.getValue());
            }
        }
        // Returns the key view of the collected map. If several entries share this value, all of
        // their keys appear, and if none has it, the set is empty rather than null.
        return result.keySet();
    }

    /**
     * Forward direction: maps one CategoryType to its Place2.PlaceCategory, for example CAFE to
     * COFFEE_SHOP or TRAIN_STATION to RAILWAY_STATION.
     */
    public static final Place2.PlaceCategory toNavCategory(final CategoryType clCategoryType) {
        // A null input fails here with an exception naming the parameter, before the table is
        // consulted.
        Intrinsics.checkNotNullParameter(clCategoryType, "clCategoryType");
        // MapsKt.getValue throws NoSuchElementException for a key missing from the table instead
        // of returning null. Callers therefore get either a category or an exception, never null.
        return kotlin.collections.MapsKt.getValue(categoryMap, clCategoryType);
    }
}
