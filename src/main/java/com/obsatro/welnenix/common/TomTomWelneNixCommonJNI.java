/*
 * Declares the Java half of a native bridge in which every method is a static native entry point.
 * A wrapper class calls these entry points with its native handle, a long, and passes the wrapper
 * object itself alongside it. Calls such as new_*, create* and the object-valued getters return
 * long handles to native objects, which a wrapper stores. Each delete_* call frees one such
 * object, and a wrapper's ownership flag decides whether it may make that call, as
 * TrafficIncident.delete shows. The static initializer loads the native libraries when the class
 * is first initialized, so it has always run before any entry point here is invoked.
 */
package com.obsatro.welnenix.common;

public class TomTomWelneNixCommonJNI {
  /**
   * Four list types repeat one shape from here to the PrilaRiaList block: three constructors,
   * capacity and reserve, isEmpty and clear, the do* element operations and a delete taking only
   * the handle.
   */
  public final static native long new_CoordinatesList__SWIG_0();
  /**
   * Copy-style constructor that receives an existing list's handle together with its wrapper and
   * returns the handle of a separate native list, which only delete_CoordinatesList frees.
   */
  public final static native long new_CoordinatesList__SWIG_1(long jarg1, CoordinatesList jarg1_);
  public final static native long new_CoordinatesList__SWIG_2(int jarg1, long jarg2, Coordinates jarg2_);
  /**
   * Capacity crosses as a long while doSize returns an int, so the two size-related answers do not
   * share a range on the Java side.
   */
  public final static native long CoordinatesList_capacity(long jarg1, CoordinatesList jarg1_);
  public final static native void CoordinatesList_reserve(long jarg1, CoordinatesList jarg1_, long jarg2);
  public final static native boolean CoordinatesList_isEmpty(long jarg1, CoordinatesList jarg1_);
  public final static native void CoordinatesList_clear(long jarg1, CoordinatesList jarg1_);
  /**
   * The two add overloads differ only by the int position that the second takes before the
   * element, so the caller picks the overload by whether it supplies an index.
   */
  public final static native void CoordinatesList_doAdd__SWIG_0(long jarg1, CoordinatesList jarg1_, long jarg2, Coordinates jarg2_);
  public final static native void CoordinatesList_doAdd__SWIG_1(long jarg1, CoordinatesList jarg1_, int jarg2, long jarg3, Coordinates jarg3_);
  /**
   * doRemove and doGet return the element at an int index as a raw long handle, which the Java
   * caller has to wrap itself before using it as an object.
   */
  public final static native long CoordinatesList_doRemove(long jarg1, CoordinatesList jarg1_, int jarg2);
  public final static native long CoordinatesList_doGet(long jarg1, CoordinatesList jarg1_, int jarg2);
  /**
   * doSet takes the index before the new element and returns a long handle rather than nothing.
   */
  public final static native long CoordinatesList_doSet(long jarg1, CoordinatesList jarg1_, int jarg2, long jarg3, Coordinates jarg3_);
  public final static native int CoordinatesList_doSize(long jarg1, CoordinatesList jarg1_);
  public final static native void CoordinatesList_doRemoveRange(long jarg1, CoordinatesList jarg1_, int jarg2, int jarg3);
  /**
   * delete_* entries take the bare handle with no wrapper argument. TrafficIncident.delete shows
   * the calling discipline: it clears its ownership flag before calling and zeroes its handle
   * afterwards, so a second delete() or a later finalize never frees the same handle twice.
   */
  public final static native void delete_CoordinatesList(long jarg1);
  /**
   * CostList mirrors CoordinatesList call for call, with Cost handles and wrappers in place of
   * Coordinates.
   */
  public final static native long new_CostList__SWIG_0();
  public final static native long new_CostList__SWIG_1(long jarg1, CostList jarg1_);
  public final static native long new_CostList__SWIG_2(int jarg1, long jarg2, Cost jarg2_);
  public final static native long CostList_capacity(long jarg1, CostList jarg1_);
  public final static native void CostList_reserve(long jarg1, CostList jarg1_, long jarg2);
  public final static native boolean CostList_isEmpty(long jarg1, CostList jarg1_);
  public final static native void CostList_clear(long jarg1, CostList jarg1_);
  public final static native void CostList_doAdd__SWIG_0(long jarg1, CostList jarg1_, long jarg2, Cost jarg2_);
  public final static native void CostList_doAdd__SWIG_1(long jarg1, CostList jarg1_, int jarg2, long jarg3, Cost jarg3_);
  public final static native long CostList_doRemove(long jarg1, CostList jarg1_, int jarg2);
  public final static native long CostList_doGet(long jarg1, CostList jarg1_, int jarg2);
  public final static native long CostList_doSet(long jarg1, CostList jarg1_, int jarg2, long jarg3, Cost jarg3_);
  public final static native int CostList_doSize(long jarg1, CostList jarg1_);
  public final static native void CostList_doRemoveRange(long jarg1, CostList jarg1_, int jarg2, int jarg3);
  public final static native void delete_CostList(long jarg1);
  /**
   * PlaceList mirrors the same list shape over Place handles, and Place_getChildren below also
   * returns a long handle.
   */
  public final static native long new_PlaceList__SWIG_0();
  public final static native long new_PlaceList__SWIG_1(long jarg1, PlaceList jarg1_);
  public final static native long new_PlaceList__SWIG_2(int jarg1, long jarg2, Place jarg2_);
  public final static native long PlaceList_capacity(long jarg1, PlaceList jarg1_);
  public final static native void PlaceList_reserve(long jarg1, PlaceList jarg1_, long jarg2);
  public final static native boolean PlaceList_isEmpty(long jarg1, PlaceList jarg1_);
  public final static native void PlaceList_clear(long jarg1, PlaceList jarg1_);
  public final static native void PlaceList_doAdd__SWIG_0(long jarg1, PlaceList jarg1_, long jarg2, Place jarg2_);
  public final static native void PlaceList_doAdd__SWIG_1(long jarg1, PlaceList jarg1_, int jarg2, long jarg3, Place jarg3_);
  public final static native long PlaceList_doRemove(long jarg1, PlaceList jarg1_, int jarg2);
  public final static native long PlaceList_doGet(long jarg1, PlaceList jarg1_, int jarg2);
  public final static native long PlaceList_doSet(long jarg1, PlaceList jarg1_, int jarg2, long jarg3, Place jarg3_);
  public final static native int PlaceList_doSize(long jarg1, PlaceList jarg1_);
  public final static native void PlaceList_doRemoveRange(long jarg1, PlaceList jarg1_, int jarg2, int jarg3);
  public final static native void delete_PlaceList(long jarg1);
  /**
   * PrilaRiaList has the same list operations as the others plus a native hashCode entry.
   */
  public final static native long new_PrilaRiaList__SWIG_0();
  public final static native long new_PrilaRiaList__SWIG_1(long jarg1, PrilaRiaList jarg1_);
  public final static native long new_PrilaRiaList__SWIG_2(int jarg1, long jarg2, PrilaRia jarg2_);
  public final static native long PrilaRiaList_capacity(long jarg1, PrilaRiaList jarg1_);
  public final static native void PrilaRiaList_reserve(long jarg1, PrilaRiaList jarg1_, long jarg2);
  public final static native boolean PrilaRiaList_isEmpty(long jarg1, PrilaRiaList jarg1_);
  public final static native void PrilaRiaList_clear(long jarg1, PrilaRiaList jarg1_);
  public final static native void PrilaRiaList_doAdd__SWIG_0(long jarg1, PrilaRiaList jarg1_, long jarg2, PrilaRia jarg2_);
  public final static native void PrilaRiaList_doAdd__SWIG_1(long jarg1, PrilaRiaList jarg1_, int jarg2, long jarg3, PrilaRia jarg3_);
  public final static native long PrilaRiaList_doRemove(long jarg1, PrilaRiaList jarg1_, int jarg2);
  public final static native long PrilaRiaList_doGet(long jarg1, PrilaRiaList jarg1_, int jarg2);
  public final static native long PrilaRiaList_doSet(long jarg1, PrilaRiaList jarg1_, int jarg2, long jarg3, PrilaRia jarg3_);
  public final static native int PrilaRiaList_doSize(long jarg1, PrilaRiaList jarg1_);
  public final static native void PrilaRiaList_doRemoveRange(long jarg1, PrilaRiaList jarg1_, int jarg2, int jarg3);
  /**
   * PrilaRiaList is the only list here with a native hashCode, so it is the only one whose hash
   * can follow its contents across the boundary.
   */
  public final static native int PrilaRiaList_hashCode(long jarg1, PrilaRiaList jarg1_);
  public final static native void delete_PrilaRiaList(long jarg1);
  /**
   * A Coordinates value is built natively from two doubles, and latitude and longitude are later
   * read back as doubles through separate getters.
   */
  public final static native long new_Coordinates__SWIG_0(double jarg1, double jarg2);
  public final static native long new_Coordinates__SWIG_1(long jarg1, Coordinates jarg1_);
  public final static native double Coordinates_getLatitude(long jarg1, Coordinates jarg1_);
  public final static native double Coordinates_getLongitude(long jarg1, Coordinates jarg1_);
  /**
   * The distance comes back as an int in centimetres. On a sphere of radius about 6,371 km the
   * longest possible distance is about 20,015 km, roughly 2.0 billion cm, which stays under int's
   * limit of 2,147,483,647.
   */
  public final static native int Coordinates_calculateHaversineDistanceInCm(long jarg1, Coordinates jarg1_, long jarg2, Coordinates jarg2_);
  public final static native String Coordinates_toString(long jarg1, Coordinates jarg1_);
  /**
   * Both objects are passed by handle and wrapper, so the comparison happens on the native values
   * rather than on Java object identity.
   */
  public final static native boolean Coordinates__equals(long jarg1, Coordinates jarg1_, long jarg2, Coordinates jarg2_);
  public final static native void delete_Coordinates(long jarg1);
  /**
   * Cost can only be constructed here by copying an existing Cost handle, because no entry builds
   * one from an amount and a currency code.
   */
  public final static native long new_Cost__SWIG_0(long jarg1, Cost jarg1_);
  /**
   * The amount is returned as a 64-bit integer rather than a floating value, and the currency code
   * comes separately as a string.
   */
  public final static native long Cost_getAmount(long jarg1, Cost jarg1_);
  public final static native String Cost_getCurrencyCode(long jarg1, Cost jarg1_);
  public final static native boolean Cost__equals(long jarg1, Cost jarg1_, long jarg2, Cost jarg2_);
  public final static native String Cost_toString(long jarg1, Cost jarg1_);
  public final static native boolean Cost_isValid(long jarg1, Cost jarg1_);
  public final static native void delete_Cost(long jarg1);
  /**
   * PrilaRia likewise has only a copy constructor here, and fresh values come from
   * Place_createPrilaRia further down.
   */
  public final static native long new_PrilaRia__SWIG_0(long jarg1, PrilaRia jarg1_);
  public final static native String PrilaRia_getAdditionalText(long jarg1, PrilaRia jarg1_);
  public final static native String PrilaRia_getIconSetId(long jarg1, PrilaRia jarg1_);
  public final static native String PrilaRia_getRoadNumber(long jarg1, PrilaRia jarg1_);
  public final static native boolean PrilaRia__equals(long jarg1, PrilaRia jarg1_, long jarg2, PrilaRia jarg2_);
  public final static native void delete_PrilaRia(long jarg1);
  /**
   * BoundingBox has four constructors: an empty one, one from four doubles, one from two
   * Coordinates handles and a copy. The corners are read back as long handles.
   */
  public final static native long new_BoundingBox__SWIG_0();
  public final static native long new_BoundingBox__SWIG_1(double jarg1, double jarg2, double jarg3, double jarg4);
  public final static native long new_BoundingBox__SWIG_2(long jarg1, Coordinates jarg1_, long jarg2, Coordinates jarg2_);
  public final static native long new_BoundingBox__SWIG_3(long jarg1, BoundingBox jarg1_);
  public final static native long BoundingBox_getSouthWestCorner(long jarg1, BoundingBox jarg1_);
  public final static native long BoundingBox_getNorthEastCorner(long jarg1, BoundingBox jarg1_);
  public final static native boolean BoundingBox__equals(long jarg1, BoundingBox jarg1_, long jarg2, BoundingBox jarg2_);
  public final static native String BoundingBox_toString(long jarg1, BoundingBox jarg1_);
  public final static native boolean BoundingBox_isValid(long jarg1, BoundingBox jarg1_);
  public final static native void delete_BoundingBox(long jarg1);
  /**
   * Address is copied by handle or built through createAddress, and every field getter returns a
   * String.
   */
  public final static native long new_Address__SWIG_0(long jarg1, Address jarg1_);
  public final static native String Address_getFormattedAddress(long jarg1, Address jarg1_);
  public final static native String Address_getBuildingName(long jarg1, Address jarg1_);
  public final static native String Address_getCity(long jarg1, Address jarg1_);
  public final static native String Address_getCityBlock(long jarg1, Address jarg1_);
  public final static native String Address_getCityDistrict(long jarg1, Address jarg1_);
  public final static native String Address_getCountry(long jarg1, Address jarg1_);
  public final static native String Address_getCountryCode(long jarg1, Address jarg1_);
  public final static native String Address_getHouseNumber(long jarg1, Address jarg1_);
  public final static native String Address_getLocality(long jarg1, Address jarg1_);
  public final static native String Address_getPostalCode(long jarg1, Address jarg1_);
  public final static native String Address_getState(long jarg1, Address jarg1_);
  public final static native String Address_getStateCode(long jarg1, Address jarg1_);
  public final static native String Address_getStreetName(long jarg1, Address jarg1_);
  public final static native String Address_getJsonAttributes(long jarg1, Address jarg1_);
  public final static native boolean Address__equals(long jarg1, Address jarg1_, long jarg2, Address jarg2_);
  public final static native String Address_toString(long jarg1, Address jarg1_);
  /**
   * Takes fourteen strings, the same count as the string getters from getFormattedAddress through
   * getJsonAttributes, and returns the new native Address as a handle.
   */
  public final static native long Address_createAddress(String jarg1, String jarg2, String jarg3, String jarg4, String jarg5, String jarg6, String jarg7, String jarg8, String jarg9, String jarg10, String jarg11, String jarg12, String jarg13, String jarg14);
  public final static native void delete_Address(long jarg1);
  public final static native long new_Category__SWIG_0(long jarg1, Category jarg1_);
  public final static native String Category_getLocalizedName(long jarg1, Category jarg1_);
  public final static native long Category_getCategoryId(long jarg1, Category jarg1_);
  public final static native String Category_getIconUri(long jarg1, Category jarg1_);
  /**
   * The type crosses as a plain int code, in the same way that TrafficIncident hands its enums
   * down as swigValue() ints.
   */
  public final static native int Category_getType(long jarg1, Category jarg1_);
  public final static native boolean Category__equals(long jarg1, Category jarg1_, long jarg2, Category jarg2_);
  public final static native String Category_toString(long jarg1, Category jarg1_);
  /**
   * The parameter types (String, long, String, int) line up in order with the getters for
   * localized name, category id, icon URI and type.
   */
  public final static native long Category_createCategory(String jarg1, long jarg2, String jarg3, int jarg4);
  public final static native void delete_Category(long jarg1);
  public final static native long new_Location__SWIG_0(long jarg1, Location jarg1_);
  public final static native long Location_getCoordinate(long jarg1, Location jarg1_);
  /**
   * The navigable coordinates are returned as one long handle, matching createLocation, which
   * takes a single Coordinates and a CoordinatesList.
   */
  public final static native long Location_getNavigableCoordinates(long jarg1, Location jarg1_);
  public final static native boolean Location__equals(long jarg1, Location jarg1_, long jarg2, Location jarg2_);
  public final static native String Location_toString(long jarg1, Location jarg1_);
  public final static native long Location_createLocation(long jarg1, Coordinates jarg1_, long jarg2, CoordinatesList jarg2_);
  public final static native void delete_Location(long jarg1);
  public final static native long new_Place__SWIG_0(long jarg1, Place jarg1_);
  public final static native long Place_getLocation(long jarg1, Place jarg1_);
  public final static native long Place_getAddress(long jarg1, Place jarg1_);
  public final static native String Place_getName(long jarg1, Place jarg1_);
  public final static native long Place_getSavedPlaceReference(long jarg1, Place jarg1_);
  public final static native String Place_getIconUri(long jarg1, Place jarg1_);
  public final static native long Place_getCategory(long jarg1, Place jarg1_);
  /**
   * Children and road shields are both returned as long handles that the caller must wrap before
   * use.
   */
  public final static native long Place_getChildren(long jarg1, Place jarg1_);
  public final static native long Place_getRoadShields(long jarg1, Place jarg1_);
  /**
   * Like the Coordinates variant, this returns an int count of centimetres between two objects
   * passed by handle.
   */
  public final static native int Place_calculateHaversineDistanceInCm(long jarg1, Place jarg1_, long jarg2, Place jarg2_);
  /**
   * Place exposes comparePlace as its boolean comparison, where most other types here use an
   * _equals entry.
   */
  public final static native boolean Place_comparePlace(long jarg1, Place jarg1_, long jarg2, Place jarg2_);
  public final static native String Place_toString(long jarg1, Place jarg1_);
  public final static native boolean Place_isValid(long jarg1, Place jarg1_);
  public final static native long Place_createPlace__SWIG_0(long jarg1, Location jarg1_, long jarg2, Address jarg2_);
  /**
   * The longer overload adds two strings and a Category handle to the Location and Address that
   * both overloads take.
   */
  public final static native long Place_createPlace__SWIG_1(long jarg1, Location jarg1_, long jarg2, Address jarg2_, String jarg3, String jarg4, long jarg5, Category jarg5_);
  /**
   * Creates a PrilaRia from three strings, the same count as PrilaRia's three string getters, even
   * though the entry sits among the Place calls.
   */
  public final static native long Place_createPrilaRia(String jarg1, String jarg2, String jarg3);
  public final static native void delete_Place(long jarg1);
  /**
   * A Polyline is built from a CoordinatesList handle, and getPoints returns its points as a
   * handle.
   */
  public final static native long new_Polyline__SWIG_0(long jarg1, CoordinatesList jarg1_);
  public final static native long new_Polyline__SWIG_1(long jarg1, Polyline jarg1_);
  public final static native long Polyline_getPoints(long jarg1, Polyline jarg1_);
  public final static native boolean Polyline_isValid(long jarg1, Polyline jarg1_);
  public final static native void delete_Polyline(long jarg1);
  /**
   * SavedPlaceReference is the one non-list type here besides BoundingBox and TrafficIncident that
   * has a no-argument constructor. Its isValid lets callers tell an empty reference apart.
   */
  public final static native long new_SavedPlaceReference__SWIG_0();
  public final static native long new_SavedPlaceReference__SWIG_1(long jarg1, SavedPlaceReference jarg1_);
  public final static native String SavedPlaceReference_getId(long jarg1, SavedPlaceReference jarg1_);
  public final static native int SavedPlaceReference_getType(long jarg1, SavedPlaceReference jarg1_);
  public final static native boolean SavedPlaceReference__equals(long jarg1, SavedPlaceReference jarg1_, long jarg2, SavedPlaceReference jarg2_);
  public final static native String SavedPlaceReference_toString(long jarg1, SavedPlaceReference jarg1_);
  public final static native boolean SavedPlaceReference_isValid(long jarg1, SavedPlaceReference jarg1_);
  public final static native void delete_SavedPlaceReference(long jarg1);
  public final static native long new_TimeZoneInfo__SWIG_0(long jarg1, TimeZoneInfo jarg1_);
  public final static native String TimeZoneInfo_getTimeZone(long jarg1, TimeZoneInfo jarg1_);
  /**
   * Both offsets are returned as ints, and no unit is stated at this boundary.
   */
  public final static native int TimeZoneInfo_getTimeZoneOffset(long jarg1, TimeZoneInfo jarg1_);
  public final static native int TimeZoneInfo_getDaylightSavingTimeOffset(long jarg1, TimeZoneInfo jarg1_);
  public final static native boolean TimeZoneInfo__equals(long jarg1, TimeZoneInfo jarg1_, long jarg2, TimeZoneInfo jarg2_);
  public final static native String TimeZoneInfo_toString(long jarg1, TimeZoneInfo jarg1_);
  public final static native void delete_TimeZoneInfo(long jarg1);
  public final static native long new_TrafficIncident__SWIG_0();
  /**
   * TrafficIncident can be created empty, from a string id or as a copy, and getId reads the id
   * back.
   */
  public final static native long new_TrafficIncident__SWIG_1(String jarg1);
  public final static native long new_TrafficIncident__SWIG_2(long jarg1, TrafficIncident jarg1_);
  public final static native String TrafficIncident_getId(long jarg1, TrafficIncident jarg1_);
  /**
   * Receives the category as an int code. TrafficEventCategory starts at UNKNOWN(0), and each
   * later constant takes the next number, so JAM arrives here as 6.
   */
  public final static native long TrafficIncident_setEventCategory(long jarg1, TrafficIncident jarg1_, int jarg2);
  public final static native long TrafficIncident_setOpenLR(long jarg1, TrafficIncident jarg1_, String jarg2);
  /**
   * The category int comes from TravelEffectCategory, where ABSOLUTE_SPEED_KMH is 0 and the next
   * two constants follow as 1 and 2. A 90-second delay therefore reaches this entry as category 2
   * with value 90. The returned long is ignored, because the wrapper returns itself for chaining.
   */
  public final static native long TrafficIncident_setTravelEffect(long jarg1, TrafficIncident jarg1_, int jarg2, long jarg3);
  public final static native void delete_TrafficIncident(long jarg1);

  static {
    try {
      // The shared C++ runtime is loaded first so that the two later libraries can find it when
      // they are loaded.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch(UnsatisfiedLinkError e) {
      // If any of the three loads fails, the error is printed and the whole process exits with
      // status 1, rather than leaving the class half-initialized with no native code behind its
      // methods.
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
  }
}
