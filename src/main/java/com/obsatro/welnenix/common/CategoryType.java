/*
 * Lists place categories and gives each constant an integer code used across the native boundary.
 * Every constant uses the no-argument constructor, so codes run from 0 for NONE upward in
 * declaration order. swigValue reads a code and swigToEnum turns one back into a constant.
 */
package com.obsatro.welnenix.common;

public enum CategoryType {
    NONE,
	PETROL_STATION,
	EV_CHARGING_STATION,
	CONTROLLED_ACCESS_INTERSECTION,
	CONTROLLED_ACCESS_ENTRY_EXIT,
	CONTROLLED_ACCESS_EXIT,
	CONTROLLED_ACCESS_SMART_IC,
	CAR_RENTAL,
	CAR_WASH,
	CAR_DEALERSHIP,
	MOTOR_CYCLE_DEALERSHIP,
	TRUCK_DEALERSHIP,
	PARKING_GARAGE,
	OPEN_PARKING,
	REST_AREA,
	ROAD_ASSISTANCE,
	CAMPSITE,
	CARAVAN_SITE,
	COACH_AND_TRUCK_PARKING,
	MOTORING_ORG_OFFICE,
	CAR_SHIPPING_TERMINAL,
	HOTEL_MOTEL,
	RESTAURANT,
	FAST_FOOD,
	CAFE,
	BAR_OR_PUB,
	CINEMA,
	MUSEUM,
	THEATER,
	LIBRARY,
	HOSPITAL,
	PHYSICIAN,
	DENTIST,
	PHARMACY,
	VETERINARIAN,
	POLICE_STATION,
	POST_OFFICE,
	CITY_HALL,
	EMBASSY,
	COURT_HOUSE,
	GOVERNMENT_OFFICE,
	COMMUNITY_CENTER,
	SHOPPING_CENTER,
	STORE,
	BANK,
	ATM,
	CURRENCY_EXCHANGE,
	TOURIST_OFFICE,
	TRAVEL_AGENCY,
	TOURIST_ATTRACTION,
	HISTORICAL_MONUMENT,
	NATIONAL_PARK,
	CITY_CENTER,
	HAMLET,
	ZOO,
	AMUSEMENT_PARK,
	GOING_OUT,
	STADIUM,
	SPORTS_CENTER,
	RECREATION,
	SKI_RESORT,
	SWIMMING_POOL,
	GOLF_COURSE,
	FERRY_TERMINAL,
	MARINA,
	HARBOR,
	BUSINESS_FACILITY,
	EXHIBITION_CONFERENCE_CENTER,
	TRAIN_STATION,
	PUBLIC_TRANSIT_STOP,
	PARK_AND_RIDE,
	AIRPORT,
	AIRLINE_ACCESS,
	TAXI_STAND,
	EMERGENCY_CALL_STATION,
	EMERGENCY_MEDICAL_SERVICE,
	FIRST_AID_POST,
	FIRE_STATION,
	PLACE_OF_WORSHIP,
	CUSTOMS,
	BORDER_CROSSING,
	TOLL_LOCATION,
	PUBLIC_RESTROOM,
	PUBLIC_PHONE,
	EDUCATION,
	KINDERGARTEN,
	MOUNTAIN_PASS_SUMMIT,
	SPEED_CAMERA,
	VEHICLE_REPAIR,
	LOGICAL_ACCESS_POINT;

  public final int swigValue() {
    return swigValue;
  }

  public static CategoryType swigToEnum(int swigValue) {
    CategoryType[] swigValues = CategoryType.class.getEnumConstants();
    // This is the fast path for when codes match positions, as they do here, so the value indexes
    // the array directly; for example, 2 gives EV_CHARGING_STATION.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // The linear search covers constants whose codes differ from their position. A value such as
    // -1 falls through to the exception.
    for (CategoryType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CategoryType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CategoryType() {
    // Takes the running counter and then advances it, so each constant gets one more than the one
    // before it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CategoryType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so that later implicitly numbered constants continue after an explicit
    // value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CategoryType(CategoryType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private SwigNext() {}
    /**
     * The counter is held in a nested class because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static int   next = 0;
  }
}
