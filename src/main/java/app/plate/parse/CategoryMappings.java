/*
 * Builds a two-way table between place categories and integer codes once, at class initialization,
 * plus group categories whose codes are the union of their members' codes. The static block first
 * fills categoryToCodes, then seeds -1 as UNKNOWN. It then inverts every category's codes into
 * codeToCategory, and finally adds each group's merged codes to categoryToCodes alone. Both put
 * helpers reject duplicates with IllegalArgumentException, so a repeated category, or a repeated
 * code other than -1, makes class initialization fail.
 */
package app.plate.parse;

import app.core.Place2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryMappings {
   /**
    * Category to its codes. Most categories carry one code and several carry only -1.
    * GENERAL_PARKING carries its members' codes, [9, 8], once the static block ends.
    */
   public static final Map<Place2.PlaceCategory, Integer[]> categoryToCodes = new HashMap<>();
   /**
    * Code to category. Each code appears once, and -1 resolves to UNKNOWN even though NONE and
    * several other categories also list -1. Group categories never become values here, because the
    * group loop runs after the inversion.
    */
   public static final Map<Integer, Place2.PlaceCategory> codeToCategory = new HashMap<>();
   /**
    * Group category to its member categories; every member must already have an entry in
    * categoryToCodes when the group loop runs.
    */
   public static final Map<Place2.PlaceCategory, Place2.PlaceCategory[]> categoryGroups = new HashMap<>();

   static {
      // The group is only recorded here; its codes are computed at the end of the block, after all
      // member categories have been registered.
      Map<Place2.PlaceCategory, Place2.PlaceCategory[]> groups = categoryGroups;
      Place2.PlaceCategory groupCategory = Place2.PlaceCategory.GENERAL_PARKING;
      Place2.PlaceCategory[] groupMembers = new Place2.PlaceCategory[]{Place2.PlaceCategory.OPEN_PARKING, Place2.PlaceCategory.PARKING_GARAGE};
      groups.put(groupCategory, groupMembers);
      // Passed as an explicit array; the other calls pass a single int, which varargs boxes into a
      // one-element array.
      putCategoryCodes(Place2.PlaceCategory.UNKNOWN, new Integer[]{-1});
      putCategoryCodes(Place2.PlaceCategory.AIRPORT, 67);
      putCategoryCodes(Place2.PlaceCategory.AMUSEMENT_PARK, 51);
      putCategoryCodes(Place2.PlaceCategory.CAMPING_GROUND, 12);
      putCategoryCodes(Place2.PlaceCategory.CAR_DEALER, 5);
      putCategoryCodes(Place2.PlaceCategory.CAR_REPAIR_FACILITY, 1);
      putCategoryCodes(Place2.PlaceCategory.CARWASH, 4);
      putCategoryCodes(Place2.PlaceCategory.CASH_DISPENSER, 41);
      putCategoryCodes(Place2.PlaceCategory.CINEMA, 22);
      putCategoryCodes(Place2.PlaceCategory.CITY_CENTER, 48);
      putCategoryCodes(Place2.PlaceCategory.COMPANY, 62);
      putCategoryCodes(Place2.PlaceCategory.COURTHOUSE, 35);
      putCategoryCodes(Place2.PlaceCategory.DENTIST, 28);
      putCategoryCodes(Place2.PlaceCategory.DOCTOR, 27);
      putCategoryCodes(Place2.PlaceCategory.EMBASSY, 34);
      putCategoryCodes(Place2.PlaceCategory.EXHIBITION_CENTER, 63);
      putCategoryCodes(Place2.PlaceCategory.FERRY_TERMINAL, 59);
      putCategoryCodes(Place2.PlaceCategory.FIRESTATION, 73);
      putCategoryCodes(Place2.PlaceCategory.FRONTIER_CROSSING, 77);
      putCategoryCodes(Place2.PlaceCategory.GOLF_COURSE, 58);
      putCategoryCodes(Place2.PlaceCategory.GOVERNMENT_OFFICE, 36);
      putCategoryCodes(Place2.PlaceCategory.HOSPITAL_OR_POLYCLINIC, 26);
      putCategoryCodes(Place2.PlaceCategory.HOTEL_OR_MOTEL, 17);
      putCategoryCodes(Place2.PlaceCategory.LIBRARY, 25);
      putCategoryCodes(Place2.PlaceCategory.MUSEUM, 23);
      putCategoryCodes(Place2.PlaceCategory.NIGHTLIFE, 52);
      Place2.PlaceCategory noneCategory = Place2.PlaceCategory.NONE;
      Integer[] noneCodes = new Integer[]{-1};
      putCategoryCodes(noneCategory, noneCodes);
      putCategoryCodes(Place2.PlaceCategory.OPEN_PARKING, 9);
      putCategoryCodes(Place2.PlaceCategory.PARKING_GARAGE, 8);
      putCategoryCodes(Place2.PlaceCategory.PETROL_STATION, 2);
      putCategoryCodes(Place2.PlaceCategory.PHARMACY, 29);
      putCategoryCodes(Place2.PlaceCategory.PLACE_OF_WORSHIP, 74);
      putCategoryCodes(Place2.PlaceCategory.POLICE_STATION, 31);
      putCategoryCodes(Place2.PlaceCategory.POSTOFFICE, 32);
      putCategoryCodes(Place2.PlaceCategory.RAILWAY_STATION, 64);
      putCategoryCodes(Place2.PlaceCategory.RENT_CAR_FACILITY, 3);
      putCategoryCodes(Place2.PlaceCategory.REST_AREA, 10);
      putCategoryCodes(Place2.PlaceCategory.RESTAURANT, 18);
      putCategoryCodes(Place2.PlaceCategory.SHOP, 39);
      putCategoryCodes(Place2.PlaceCategory.SHOPPING_CENTER, 38);
      putCategoryCodes(Place2.PlaceCategory.SPORTS_CENTRE, 54);
      putCategoryCodes(Place2.PlaceCategory.STADIUM, 53);
      putCategoryCodes(Place2.PlaceCategory.SWIMMING_POOL, 57);
      putCategoryCodes(Place2.PlaceCategory.THEATRE, 24);
      putCategoryCodes(Place2.PlaceCategory.TOURIST_ATTRACTION, 45);
      putCategoryCodes(Place2.PlaceCategory.TOURIST_INFORMATION_OFFICE, 43);
      putCategoryCodes(Place2.PlaceCategory.VETERINARIAN, 30);
      putCategoryCodes(Place2.PlaceCategory.ZOO, 50);
      putCategoryCodes(Place2.PlaceCategory.AIRLINE_ACCESS, 68);
      putCategoryCodes(Place2.PlaceCategory.BANK, 40);
      putCategoryCodes(Place2.PlaceCategory.BAR_OR_PUB, 21);
      putCategoryCodes(Place2.PlaceCategory.CARAVAN_SITE, 13);
      putCategoryCodes(Place2.PlaceCategory.CAR_SHIPPING_TERMINAL, 16);
      putCategoryCodes(Place2.PlaceCategory.CHECKPOINT, 99);
      putCategoryCodes(Place2.PlaceCategory.CHECKPOINT_CIVILIAN, 100);
      putCategoryCodes(Place2.PlaceCategory.CHECKPOINT_MILITARY, 101);
      putCategoryCodes(Place2.PlaceCategory.CHECKPOINT_PARAMILITARY, 102);
      putCategoryCodes(Place2.PlaceCategory.CITY_HALL, 33);
      putCategoryCodes(Place2.PlaceCategory.COACH_AND_LORRY_PARKING, 14);
      putCategoryCodes(Place2.PlaceCategory.COACH_STOP, 103);
      putCategoryCodes(Place2.PlaceCategory.COFFEE_SHOP, 20);
      putCategoryCodes(Place2.PlaceCategory.COMMUNITY_CENTER, 37);
      putCategoryCodes(Place2.PlaceCategory.CONTROLLED_ACCESS_ENTRY, 93);
      putCategoryCodes(Place2.PlaceCategory.CONTROLLED_ACCESS_ENTRY_EXIT, 91);
      putCategoryCodes(Place2.PlaceCategory.CONTROLLED_ACCESS_EXIT, 94);
      putCategoryCodes(Place2.PlaceCategory.CONTROLLED_ACCESS_INTERSECTION, 90);
      putCategoryCodes(Place2.PlaceCategory.CONTROLLED_ACCESS_SMART_IC, 92);
      putCategoryCodes(Place2.PlaceCategory.CURRENCY_EXCHANGE, 42);
      putCategoryCodes(Place2.PlaceCategory.CUSTOMS, 76);
      putCategoryCodes(Place2.PlaceCategory.EDUCATION, 75);
      putCategoryCodes(Place2.PlaceCategory.EMERGENCY_CALL_STATION, 70);
      putCategoryCodes(Place2.PlaceCategory.EMERGENCY_MEDICAL_SERVICE, 71);
      putCategoryCodes(Place2.PlaceCategory.EVS_CHARGING_STATION, 89);
      putCategoryCodes(Place2.PlaceCategory.FAST_FOOD, 19);
      putCategoryCodes(Place2.PlaceCategory.FIRST_AID_POST, 72);
      putCategoryCodes(Place2.PlaceCategory.HAMLET, 49);
      putCategoryCodes(Place2.PlaceCategory.HARBOUR, 61);
      putCategoryCodes(Place2.PlaceCategory.HISTORICAL_MONUMENT, 46);
      putCategoryCodes(Place2.PlaceCategory.KINDERGARTEN, 81);
      putCategoryCodes(Place2.PlaceCategory.LOADING_DOCK, 106);
      putCategoryCodes(Place2.PlaceCategory.MARINA, 60);
      putCategoryCodes(Place2.PlaceCategory.MOTORCYCLE_DEALERSHIP, 6);
      putCategoryCodes(Place2.PlaceCategory.MOTORWAY_ENTRY, 95);
      putCategoryCodes(Place2.PlaceCategory.MOTORWAY_EXIT, 96);
      putCategoryCodes(Place2.PlaceCategory.MOTORING_ORGANISATION_OFFICE, 15);
      putCategoryCodes(Place2.PlaceCategory.MOUNTAIN_PASS_SUMMIT, 82);
      putCategoryCodes(Place2.PlaceCategory.NATIONAL_PARK, 47);
      putCategoryCodes(Place2.PlaceCategory.PARK_AND_RIDE, 66);
      putCategoryCodes(Place2.PlaceCategory.PARKING_ROW, 97);
      putCategoryCodes(Place2.PlaceCategory.PARKING_SPOT, 98);
      putCategoryCodes(Place2.PlaceCategory.PUBLIC_RESTROOM, 79);
      putCategoryCodes(Place2.PlaceCategory.PUBLIC_TELEPHONE, 80);
      putCategoryCodes(Place2.PlaceCategory.RECREATION, 55);
      putCategoryCodes(Place2.PlaceCategory.ROAD_ASSISTANCE, 11);
      putCategoryCodes(Place2.PlaceCategory.SKI_RESORT, 56);
      putCategoryCodes(Place2.PlaceCategory.SPEED_CAMERA, 83);
      putCategoryCodes(Place2.PlaceCategory.TAXI_STAND, 69);
      putCategoryCodes(Place2.PlaceCategory.TRAVEL_AGENCY, 44);
      putCategoryCodes(Place2.PlaceCategory.TOLL_LOCATION, 78);
      putCategoryCodes(Place2.PlaceCategory.TRANSIT_STOP, 65);
      putCategoryCodes(Place2.PlaceCategory.TRUCK_DEALERSHIP, 7);
      putCategoryCodes(Place2.PlaceCategory.TRUCK_PARKING, 105);
      putCategoryCodes(Place2.PlaceCategory.TRUCK_STOP, 104);
      putCategoryCodes(Place2.PlaceCategory.WEIGH_STATION, 107);
      // These categories get only -1, so a reverse lookup of -1 yields UNKNOWN, never one of them.
      putCategoryCodes(Place2.PlaceCategory.SERVICE_AREA_PARKING_AREA, -1);
      putCategoryCodes(Place2.PlaceCategory.CONVENIENCE_STORE, -1);
      putCategoryCodes(Place2.PlaceCategory.SUBWAY_STATION, -1);
      putCategoryCodes(Place2.PlaceCategory.LOGICAL_ACCESS_POINT, 84);
      putCategoryCodes(Place2.PlaceCategory.ADVENTURE_VEHICLE_TRAIL, -1);
      putCategoryCodes(Place2.PlaceCategory.SCENIC_PANORAMIC_VIEW, -1);
      putCategoryCodes(Place2.PlaceCategory.RECREATION_AREA, -1);
      putCategoryCodes(Place2.PlaceCategory.HIKING_TRAIL, -1);
      putCategoryCodes(Place2.PlaceCategory.NATURAL_TOURIST_ATTRACTION, -1);
      // Placed before the inversion loop so that -1 belongs to UNKNOWN whatever order the HashMap
      // iterates in; every later -1 is then skipped quietly by putCodeCategory.
      putCodeCategory(-1, Place2.PlaceCategory.UNKNOWN);

      // Inverts each category's codes, e.g. CAR_REPAIR_FACILITY's [1] adds 1 ->
      // CAR_REPAIR_FACILITY. A code other than -1 that is listed by two categories throws here.
      for (Map.Entry<Place2.PlaceCategory, Integer[]> entry : categoryToCodes.entrySet()) {
         Place2.PlaceCategory key = entry.getKey();
         Integer[] value = entry.getValue();

         for (Integer code : value) {
            putCodeCategory(code, key);
         }
      }

      // A group category gets the codes of all its member categories
      for (Map.Entry<Place2.PlaceCategory, Place2.PlaceCategory[]> entry : categoryGroups.entrySet()) {
         Place2.PlaceCategory key = entry.getKey();
         Place2.PlaceCategory[] categories = entry.getValue();
         List<Integer> codes = new ArrayList<>();

         for (Place2.PlaceCategory cat : categories) {
            // A member with no codes aborts initialization; the exception surfaces to callers as
            // ExceptionInInitializerError.
            if (!categoryToCodes.containsKey(cat)) {
               throw new IllegalArgumentException("sCategoryTypeToStandardCategory does not have mapping for: " + cat.name());
            }

            codes.addAll(Arrays.asList(categoryToCodes.get(cat)));
         }

         // Member codes are joined in member order, so GENERAL_PARKING becomes [9, 8]. Only
         // categoryToCodes is updated, so codes 9 and 8 still look up OPEN_PARKING and
         // PARKING_GARAGE.
         putCategoryCodes(key, codes.toArray(new Integer[codes.size()]));
      }

   }

   /**
    * Stores the varargs array itself as the map value. A second call for the same category throws
    * rather than overwriting or merging. A call made after initialization updates only this
    * direction of the table.
    */
   public static void putCategoryCodes(Place2.PlaceCategory category, Integer... codes) {
      Map<Place2.PlaceCategory, Integer[]> map = categoryToCodes;
      if (map.containsKey(category)) {
         throw new IllegalArgumentException("Category type map already contains mapping for: " + category);
      } else {
         map.put(category, codes);
      }
   }

   /**
    * Adds one reverse entry; the first category registered for a code keeps it.
    */
   public static void putCodeCategory(Integer code, Place2.PlaceCategory category) {
      Map<Integer, Place2.PlaceCategory> map = codeToCategory;
      if (map.containsKey(code)) {
         // -1 is allowed as a duplicate because many categories share it; any other repeated code
         // throws. The Integer code is unboxed for this comparison with an int.
         if (code != -1) {
            throw new IllegalArgumentException("sStandardCategoryToCategoryType already contains mapping for: " + code);
         }
      } else {
         map.put(code, category);
      }

   }
}
