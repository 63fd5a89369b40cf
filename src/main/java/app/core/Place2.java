/*
 * Defines the read-only view of a place and the colour lookup that goes with its category. A
 * caller maps a place to a colour in three steps: getCategory() returns a PlaceCategory, that
 * category's group field gives a CategoryGroup, and the group's dark or light field gives a
 * palette constant whose argb value holds the colour. The three enums are plain constant tables
 * with final fields set in their constructors, so the mapping is fixed at compile time. Changing a
 * group's palette pair recolours every category in that group at once.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Nested enums in an interface are implicitly public and static, so code refers to them as
 * Place2.PlaceCategory and so on without needing a Place2 instance.
 */
public interface Place2 extends Serializable {

    /**
     * Place's ID.
     */
    @NonNull
    String getId();

    /**
     * Place's name.
     */
    @NonNull
    String getName();

    /**
     * Place's address.
     */
    @NonNull
    String getAddress();

    /**
     * Place's category.
     *
     * @see PlaceCategory
     */
    @NonNull
    PlaceCategory getCategory();

    /**
     * List of child IDs that belong to this place.
     */
    @NonNull
    List<Long> getChildIds();

    /**
     * Whether the place is open now.
     */
    boolean isOpen();

    /**
     * Timestamp of the latest update of this place.
     */
    long getTimestamp();

    /**
     * Radius of the area around the place.
     */
    int getRadius();

    /**
     * Whether access to the place requires payment.
     */
    boolean isPaid();

    /**
     * Whether the place is visible.
     *
     * @see app.core.Access.Visibility2
     */
    boolean isVisible();

    /**
     * Whether the place is deleted.
     */
    boolean isDeleted();

    /**
     * Represent place's category, each belonging to a {@link CategoryGroup}.
     */
    @SuppressWarnings("JavaDoc")
    enum PlaceCategory {
        /**
         * NONE and UNKNOWN carry no real category but still map to GENERIC, so they get a colour
         * like any other constant instead of needing a null check.
         */
        NONE(CategoryGroup.GENERIC), UNKNOWN(CategoryGroup.GENERIC),
        AIRPORT(CategoryGroup.TRANSPORT),
        AMUSEMENT_PARK(CategoryGroup.ENTERTAINMENT),
        CAMPING_GROUND(CategoryGroup.ACCOMMODATIONS),
        CAR_DEALER(CategoryGroup.CAR),
        CAR_REPAIR_FACILITY(CategoryGroup.COMMERCIAL),
        CARWASH(CategoryGroup.CAR),
        CASH_DISPENSER(CategoryGroup.COMMERCIAL),
        CINEMA(CategoryGroup.ENTERTAINMENT),
        CITY_CENTER(CategoryGroup.GENERIC),
        COMPANY(CategoryGroup.COMMERCIAL),
        COURTHOUSE(CategoryGroup.PUBLIC),
        DENTIST(CategoryGroup.HEALTH),
        DOCTOR(CategoryGroup.HEALTH),
        EMBASSY(CategoryGroup.PUBLIC),
        EXHIBITION_CENTER(CategoryGroup.ENTERTAINMENT),
        FERRY_TERMINAL(CategoryGroup.TRANSPORT),
        FIRESTATION(CategoryGroup.PUBLIC),
        FRONTIER_CROSSING(CategoryGroup.TRANSPORT),
        GENERAL_PARKING(CategoryGroup.PARKING),
        GOLF_COURSE(CategoryGroup.SPORTS),
        GOVERNMENT_OFFICE(CategoryGroup.PUBLIC),
        HOSPITAL_OR_POLYCLINIC(CategoryGroup.HEALTH),
        HOTEL_OR_MOTEL(CategoryGroup.ACCOMMODATIONS),
        LIBRARY(CategoryGroup.PUBLIC),
        MUSEUM(CategoryGroup.TOURISM),
        NIGHTLIFE(CategoryGroup.ENTERTAINMENT),
        OPEN_PARKING(CategoryGroup.PARKING),
        PARKING_GARAGE(CategoryGroup.PARKING),
        PETROL_STATION(CategoryGroup.CAR),
        PHARMACY(CategoryGroup.HEALTH),
        PLACE_OF_WORSHIP(CategoryGroup.PUBLIC),
        POLICE_STATION(CategoryGroup.PUBLIC),
        POSTOFFICE(CategoryGroup.COMMERCIAL),
        RAILWAY_STATION(CategoryGroup.TRANSPORT),
        RENT_CAR_FACILITY(CategoryGroup.COMMERCIAL),
        REST_AREA(CategoryGroup.OUTDOOR),
        RESTAURANT(CategoryGroup.EAT_DRINK),
        SHOP(CategoryGroup.COMMERCIAL),
        SHOPPING_CENTER(CategoryGroup.COMMERCIAL),
        SPORTS_CENTRE(CategoryGroup.SPORTS),
        STADIUM(CategoryGroup.ENTERTAINMENT),
        SUBWAY_STATION(CategoryGroup.TRANSPORT),
        SWIMMING_POOL(CategoryGroup.ENTERTAINMENT),
        THEATRE(CategoryGroup.ENTERTAINMENT),
        TOURIST_ATTRACTION(CategoryGroup.TOURISM),
        TOURIST_INFORMATION_OFFICE(CategoryGroup.INDUSTRY),
        VETERINARIAN(CategoryGroup.HEALTH),
        ZOO(CategoryGroup.ENTERTAINMENT),
        AIRLINE_ACCESS(CategoryGroup.TRANSPORT),
        BANK(CategoryGroup.COMMERCIAL),
        BAR_OR_PUB(CategoryGroup.EAT_DRINK),
        CARAVAN_SITE(CategoryGroup.ACCOMMODATIONS),
        CAR_SHIPPING_TERMINAL(CategoryGroup.TRANSPORT),
        CHECKPOINT(CategoryGroup.GENERIC),
        CHECKPOINT_CIVILIAN(CategoryGroup.GENERIC),
        CHECKPOINT_MILITARY(CategoryGroup.GENERIC),
        CHECKPOINT_PARAMILITARY(CategoryGroup.GENERIC),
        CITY_HALL(CategoryGroup.PUBLIC),
        COACH_AND_LORRY_PARKING(CategoryGroup.PARKING),
        COACH_STOP(CategoryGroup.PARKING),
        COFFEE_SHOP(CategoryGroup.EAT_DRINK),
        COMMUNITY_CENTER(CategoryGroup.PUBLIC),
        CONTROLLED_ACCESS_ENTRY(CategoryGroup.GENERIC),
        /**
         * The colour follows the group and not the name, so CONTROLLED_ACCESS_ENTRY_EXIT is drawn
         * with TRANSPORT colours while CONTROLLED_ACCESS_ENTRY and CONTROLLED_ACCESS_EXIT use
         * GENERIC ones.
         */
        CONTROLLED_ACCESS_ENTRY_EXIT(CategoryGroup.TRANSPORT),
        CONTROLLED_ACCESS_EXIT(CategoryGroup.GENERIC),
        CONTROLLED_ACCESS_INTERSECTION(CategoryGroup.TRANSPORT),
        CONTROLLED_ACCESS_SMART_IC(CategoryGroup.TRANSPORT),
        CURRENCY_EXCHANGE(CategoryGroup.COMMERCIAL),
        CUSTOMS(CategoryGroup.PUBLIC),
        EDUCATION(CategoryGroup.EDUCATION),
        EMERGENCY_CALL_STATION(CategoryGroup.PUBLIC),
        EMERGENCY_MEDICAL_SERVICE(CategoryGroup.HEALTH),
        EVS_CHARGING_STATION(CategoryGroup.TRANSPORT),
        FAST_FOOD(CategoryGroup.EAT_DRINK),
        FIRST_AID_POST(CategoryGroup.HEALTH),
        HAMLET(CategoryGroup.GENERIC),
        HARBOUR(CategoryGroup.OUTDOOR),
        HISTORICAL_MONUMENT(CategoryGroup.TOURISM),
        KINDERGARTEN(CategoryGroup.PUBLIC),
        LOADING_DOCK(CategoryGroup.GENERIC),
        MARINA(CategoryGroup.OUTDOOR),
        MOTORCYCLE_DEALERSHIP(CategoryGroup.CAR),
        MOTORING_ORGANISATION_OFFICE(CategoryGroup.CAR),
        MOTORWAY_ENTRY(CategoryGroup.GENERIC),
        MOTORWAY_EXIT(CategoryGroup.GENERIC),
        MOUNTAIN_PASS_SUMMIT(CategoryGroup.OUTDOOR),
        NATIONAL_PARK(CategoryGroup.OUTDOOR),
        PARK_AND_RIDE(CategoryGroup.PARKING),
        PARKING_ROW(CategoryGroup.PARKING),
        PARKING_SPOT(CategoryGroup.PARKING),
        PUBLIC_RESTROOM(CategoryGroup.PUBLIC),
        PUBLIC_TELEPHONE(CategoryGroup.PUBLIC),
        RECREATION(CategoryGroup.OUTDOOR),
        ROAD_ASSISTANCE(CategoryGroup.PUBLIC),
        SKI_RESORT(CategoryGroup.SPORTS),
        SPEED_CAMERA(CategoryGroup.CAR),
        TAXI_STAND(CategoryGroup.TRANSPORT),
        TOLL_LOCATION(CategoryGroup.TRANSPORT),
        TRAVEL_AGENCY(CategoryGroup.TOURISM),
        TRANSIT_STOP(CategoryGroup.TRANSPORT),
        TRUCK_DEALERSHIP(CategoryGroup.CAR),
        TRUCK_PARKING(CategoryGroup.PARKING),
        TRUCK_STOP(CategoryGroup.PARKING),
        WEIGH_STATION(CategoryGroup.TRANSPORT),
        CONVENIENCE_STORE(CategoryGroup.COMMERCIAL),
        SERVICE_AREA_PARKING_AREA(CategoryGroup.PARKING),
        LOGICAL_ACCESS_POINT(CategoryGroup.GENERIC),
        ADVENTURE_VEHICLE_TRAIL(CategoryGroup.OUTDOOR),
        SCENIC_PANORAMIC_VIEW(CategoryGroup.OUTDOOR),
        RECREATION_AREA(CategoryGroup.OUTDOOR),
        HIKING_TRAIL(CategoryGroup.OUTDOOR),
        NATURAL_TOURIST_ATTRACTION(CategoryGroup.OUTDOOR),
        /**
         * ADDRESS and CUSTOM_LOCATION close the list; a new category needs a group argument or the
         * constant will not compile.
         */
        ADDRESS(CategoryGroup.GENERIC), CUSTOM_LOCATION(CategoryGroup.GENERIC);

        /**
         * Set once by the constructor and never null, because every constant above passes a
         * CategoryGroup literal.
         */
        public final CategoryGroup group;

        /**
         * Enum constructors run once per constant when the class loads, so group is fixed for the
         * life of the process.
         */
        PlaceCategory(final CategoryGroup group) {
            this.group = group;
        }
    }

    /**
     * Each group pairs one DarkPalette constant with the LightPalette constant of the same name.
     * Several groups share a pair (CAR and TRANSPORT use BLUE, ENTERTAINMENT and TOURISM use
     * FUCHSIA, OUTDOOR and SPORTS use GREEN), so a colour alone cannot identify the group.
     */
    @SuppressWarnings("JavaDoc")
    enum CategoryGroup {

        /**
         * DarkPalette is written unqualified and LightPalette as Place2.LightPalette, but both
         * resolve to the nested enums below because they are members of the same interface.
         */
        ACCOMMODATIONS(DarkPalette.VIOLET, Place2.LightPalette.VIOLET),
        CAR(DarkPalette.BLUE, Place2.LightPalette.BLUE),
        COMMERCIAL(DarkPalette.LAVENDER, Place2.LightPalette.LAVENDER),
        EAT_DRINK(DarkPalette.ORANGE, Place2.LightPalette.ORANGE),
        EDUCATION(DarkPalette.BISCUIT, Place2.LightPalette.BISCUIT),
        ENTERTAINMENT(DarkPalette.FUCHSIA, Place2.LightPalette.FUCHSIA),
        GENERIC(DarkPalette.GREY, Place2.LightPalette.GREY),
        HEALTH(DarkPalette.TERRACOTTA, Place2.LightPalette.TERRACOTTA),
        INDUSTRY(DarkPalette.SLATE, Place2.LightPalette.SLATE),
        OUTDOOR(DarkPalette.GREEN, Place2.LightPalette.GREEN),
        PARKING(DarkPalette.POWDER_BLUE, Place2.LightPalette.POWDER_BLUE),
        PUBLIC(DarkPalette.PINK_GREY, Place2.LightPalette.PINK_GREY),
        SPORTS(DarkPalette.GREEN, Place2.LightPalette.GREEN),
        TOURISM(DarkPalette.FUCHSIA, Place2.LightPalette.FUCHSIA),
        TRANSPORT(DarkPalette.BLUE, Place2.LightPalette.BLUE);

        /**
         * Holds the DarkPalette choice; the code never chooses between dark and light, so that
         * choice belongs to the caller.
         */
        public final DarkPalette dark;
        public final LightPalette light;

        /**
         * Both arguments are enum literals, so neither field can be null.
         */
        CategoryGroup(final DarkPalette dark, final LightPalette light) {
            this.dark = dark;
            this.light = light;
        }
    }

    /**
     * Twelve colour constants, and every one of them is used by at least one CategoryGroup.
     */
    @SuppressWarnings("JavaDoc")
    enum LightPalette {
        /**
         * A literal such as 0xFF817AC4 is an int with its top bit set, so it is negative. When
         * stored in the long field it is sign-extended, and casting argb back to int recovers the
         * same 32 bits.
         */
        VIOLET(0xFF817AC4), BLUE(0XFF2874B2),
        LAVENDER(0XFFAE66BB), ORANGE(0XFFD87C38),
        BISCUIT(0XFF857C71), FUCHSIA(0XFFD567AB),
        /**
         * TERRACOTTA holds the same value here as in DarkPalette, so HEALTH places look the same
         * in both palettes.
         */
        GREY(0XFF898A8B), TERRACOTTA(0XFFE6655A),
        SLATE(0XFF8587A2), GREEN(0XFF1B9F7F),
        POWDER_BLUE(0XFF067AE5), PINK_GREY(0XFF87737E);

        /**
         * Stored as long but built from int literals, so its upper 32 bits are all ones whenever
         * the literal's top bit is set.
         */
        public final long argb;

        LightPalette(final long argb) {
            this.argb = argb;
        }
    }

    /**
     * Uses the same twelve constant names as LightPalette, which lets CategoryGroup pair them by
     * name.
     */
    @SuppressWarnings("JavaDoc")
    enum DarkPalette {
        VIOLET(0XFF9088DA), BLUE(0XFF2D81C6),
        LAVENDER(0XFFC272D0), ORANGE(0XFFF08A3F),
        BISCUIT(0XFFBEB2A2), FUCHSIA(0XFFED73BE),
        GREY(0XFF999A9B), TERRACOTTA(0XFFE6655A),
        SLATE(0XFF9496B4), GREEN(0XFF1FB18E),
        POWDER_BLUE(0XFF2BAEFF), PINK_GREY(0XFFA9909E);

        /**
         * Same int-to-long sign extension as LightPalette.argb; narrow it with (int) to get the
         * 32-bit value back.
         */
        public final long argb;

        DarkPalette(final long argb) {
            this.argb = argb;
        }
    }

}
