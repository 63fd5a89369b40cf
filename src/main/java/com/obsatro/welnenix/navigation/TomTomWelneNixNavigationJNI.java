/*
 * Declares the Java side of a JNI bridge to native navigation libraries as one class made only of
 * static members. Class initialisation loads the native libraries and sets up the module. After
 * that, the class exposes one native method for each C++ constructor, destructor, getter, setter
 * and list operation on trips, routes, route plans, cost models, vehicles and their list types.
 * Member calls take a raw native address, usually with the Java proxy beside it, and object-valued
 * results come back as long addresses. Calls also run the other way: native code calls the public
 * SwigDirector_ methods, which wrap addresses and map int codes to enum constants before reaching
 * Java listeners.
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CostList;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.Polyline;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;
import com.obsatro.welnenix.navcl.api.StringList;

/**
 * Holds no fields and is never instantiated by the code shown, so every member is a static entry
 * point. Most native declarations take the proxy's address followed by the proxy object itself.
 * The numbered __SWIG_n suffixes tell apart overloads of one C++ member.
 */
public class TomTomWelneNixNavigationJNI {
	static {
		// Libraries load in a fixed order: the shared C++ runtime first, then the two project
		// libraries. Any later library that links against an earlier one then finds it already in
		// the process.
		try {
			System.loadLibrary("c++_shared");
			System.loadLibrary("TomTomWelneNixNavCLAndroid");
			System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
		} catch (final java.lang.UnsatisfiedLinkError e) {
			// Printing the UnsatisfiedLinkError text keeps the name of the library that failed,
			// which is the only diagnostic left once the process ends on the next line.
			System.err.println("Native code library failed to load.\n" + e);
			// Ends the whole process with status 1 rather than letting class initialisation fail.
			// Any caller touching this class therefore never sees a half-loaded state; the process
			// simply stops.
			System.exit(1);
		}

		// Must come after the three loads, because swig_module_init is itself native and cannot
		// link before its library is in. In SWIG's director scheme it prepares the SwigDirector_
		// callbacks in this class so native code can reach them.
		swig_module_init();
	}

	// Director callbacks invoked from native code; they wrap the raw pointers and forward to the Java listeners.
	public static void SwigDirector_LongDistanceEvRouteCallbackNative_onLongDistanceEvRoute(LongDistanceEvRouteCallbackNative callback, int resultCode, long routeCPtr, String extraData) {
		// The resultCode int is mapped through swigToEnum, and the route address is wrapped with
		// the ownership flag set, so the new Java wrapper owns the native route. extraData is
		// handed over as the same String that native code supplied, with no copy or check here.
		callback.onLongDistanceEvRoute(LongDistanceEvRouteResultCode.swigToEnum(resultCode), new LongDistanceEvRoute(routeCPtr, true), extraData);
	}

	public static void SwigDirector_TollAmountsCallbackNative_onTollAmounts(TollAmountsCallbackNative callback, int status, long costsCPtr) {
		// The status int becomes a GetTollAmountsStatus constant, and the CostList wrapper is
		// created owning its address. The callback is therefore responsible for the cost list's
		// native memory through that wrapper.
		callback.onTollAmounts(GetTollAmountsStatus.swigToEnum(status), new CostList(costsCPtr, true));
	}

	public static void SwigDirector_TripEventListener_onRoute(TripEventListener listener, long tripCPtr, long routeCPtr) {
		// Builds fresh Trip and Route wrappers on every call, even when native code reports the
		// same trip again. Listeners that match trips across calls cannot rely on object identity,
		// only on data such as the uuid.
		listener.onRoute(new Trip(tripCPtr, true), new Route(routeCPtr, true));
	}

	/**
	 * Only the uuid string arrives here and no wrapper is built, so no native ownership passes to
	 * the listener for deletions. The same holds for the route plan and trip deletion callbacks
	 * below.
	 */
	public static void SwigDirector_TripEventListener_onRouteDeleted(TripEventListener listener, String uuid) {
		listener.onRouteDeleted(uuid);
	}

	public static void SwigDirector_TripEventListener_onRoutePlanDeleted(TripEventListener listener, String uuid) {
		listener.onRoutePlanDeleted(uuid);
	}

	/**
	 * Shaped like onRoute: two new owning wrappers per call, passed in the order trip, then route.
	 */
	public static void SwigDirector_TripEventListener_onRouteStatusChanged(TripEventListener listener, long tripCPtr, long routeCPtr) {
		listener.onRouteStatusChanged(new Trip(tripCPtr, true), new Route(routeCPtr, true));
	}

	public static void SwigDirector_TripEventListener_onTripDeleted(TripEventListener listener, String uuid) {
		listener.onTripDeleted(uuid);
	}

	/**
	 * Converts two separate int codes, the planning reason and the result code, each through its
	 * own enum's swigToEnum. Mixing up their order would map a value through the wrong enum.
	 */
	public static void SwigDirector_TripPlanningListener_onTripPlanningFinished(TripPlanningListener listener, long tripCPtr, int reason, int resultCode) {
		listener.onTripPlanningFinished(new Trip(tripCPtr, true), PlanningReason.swigToEnum(reason), TripPlanningResultCode.swigToEnum(resultCode));
	}

	/**
	 * Carries only the reason, without a result code. The matching finished callback above adds
	 * the result once planning ends.
	 */
	public static void SwigDirector_TripPlanningListener_onTripPlanningStarted(TripPlanningListener listener, long tripCPtr, int reason) {
		listener.onTripPlanningStarted(new Trip(tripCPtr, true), PlanningReason.swigToEnum(reason));
	}

	/**
	 * Arrival pairs the trip with a single route wrapper. Progress, below, carries a whole route
	 * list instead.
	 */
	public static void SwigDirector_TripProgressListener_onTripArrival(TripProgressListener listener, long tripCPtr, long routeCPtr) {
		listener.onTripArrival(new Trip(tripCPtr, true), new Route(routeCPtr, true));
	}

	public static void SwigDirector_TripProgressListener_onTripProgress(TripProgressListener listener, long tripCPtr, long routesCPtr) {
		// The RouteList wrapper owns its native list, so the routes inside are reached through
		// that one owning object rather than as separate wrappers.
		listener.onTripProgress(new Trip(tripCPtr, true), new RouteList(routesCPtr, true));
	}

	/**
	 * TripList is a native vector of trips exposed element by element. capacity and reserve use
	 * long counts while doSize and indices use int. The same thirteen-call pattern repeats for
	 * every list type in this class; enum-valued lists pass plain int codes instead of addresses.
	 */
	public static final native long TripList_capacity(long cPtr, TripList jarg1);
    public static final native void TripList_clear(long cPtr, TripList jarg1);
    /**
     * The first overload appends at the end. The second inserts at the given int index, shifting
     * later elements up by one.
     */
    public static final native void TripList_doAdd__SWIG_0(long cPtr, TripList jarg1, long cPtr2, Trip jarg2);
    public static final native void TripList_doAdd__SWIG_1(long cPtr, TripList jarg1, int jarg2, long cPtr2, Trip jarg3);
    public static final native long TripList_doGet(long cPtr, TripList jarg1, int jarg2);
    /**
     * Removes the element at the index and returns the removed element's address, so the caller
     * can still wrap it.
     */
    public static final native long TripList_doRemove(long cPtr, TripList jarg1, int jarg2);
    /**
     * Removes indices from the first argument up to, but not including, the second. For example,
     * on [a, b, c, d], a call with 1 and 3 leaves [a, d].
     */
    public static final native void TripList_doRemoveRange(long cPtr, TripList jarg1, int jarg2, int jarg3);
    /**
     * Replaces the element at the index and returns the address of the element that was there
     * before.
     */
    public static final native long TripList_doSet(long cPtr, TripList jarg1, int jarg2, long cPtr2, Trip jarg3);
    public static final native int TripList_doSize(long cPtr, TripList jarg1);
    public static final native boolean TripList_isEmpty(long cPtr, TripList jarg1);
    /**
     * Reserves room for the given number of elements without changing doSize. Only capacity
     * reflects the change.
     */
    public static final native void TripList_reserve(long cPtr, TripList jarg1, long jarg2);
    /**
     * Frees the native vector at the address. A wrapper that owns the address is the one expected
     * to call this, and exactly once.
     */
    public static final native void delete_TripList(long jarg1);
    /**
     * The three constructors build an empty list, a copy of an existing list, and a list holding a
     * given count of copies of one trip.
     */
    public static final native long new_TripList__SWIG_0();
    public static final native long new_TripList__SWIG_1(long cPtr, TripList jarg1);
    public static final native long new_TripList__SWIG_2(int jarg1, long jarg2, Trip jarg3);
    /**
     * Reads a native constant into Java. The Vehicle-related unset constants further down follow
     * the same getter shape.
     */
    public static final native int kIntValueUnset_get();
    /**
     * Returns the address of the engine's fuel-type list. The setter beside it takes a whole
     * FuelTypeList rather than single fuel types.
     */
    public static final native long CombustionEngine_getFuelTypes(long cPtr, CombustionEngine jarg1);
    public static final native void CombustionEngine_setFuelTypes(long cPtr, CombustionEngine jarg1, long cPtr2, FuelTypeList jarg2);
    public static final native String CombustionEngine_toString(long cPtr, CombustionEngine jarg1); 
    public static final native long new_CombustionEngine__SWIG_0();
    public static final native long new_CombustionEngine__SWIG_1(long cPtr, CombustionEngine jarg1);
    public static final native void delete_CombustionEngine(long cPtr);
    /**
     * RouteLeg exposes read-only getters, which suggests leg values are produced natively. Country
     * codes, road categories and time-zone info come back as addresses, while distances and times
     * come back as plain longs.
     */
    public static final native long RouteLeg_getCountryCodes(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getEndOffsetInCm(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getEstimatedTimeOfArrival(long cPtr, RouteLeg jarg1);
    public static final native int RouteLeg_getEtaTimeOffset(long cPtr, RouteLeg jarg1);
    /**
     * Lengths are counted in centimetres and held in a long. A 1.5 km leg reads as 150000, and a
     * distance of 21,475 km would already exceed the int range of 2,147,483,647 cm.
     */
    public static final native long RouteLeg_getLengthInCm(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getRemainingReachableDistanceInCm(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getRemainingTrafficDelayInSeconds(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getRemainingTravelDistanceInCm(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getRemainingTravelTimeInSeconds(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getRoadCategories(long cPtr, RouteLeg jarg1);
    public static final native long RouteLeg_getStartOffsetInCm(long cPtr, RouteLeg jarg1);
    /**
     * Time-zone data comes in two forms: an address for the structured info here, and a plain
     * String in the getter that follows.
     */
    public static final native long RouteLeg_getTimeZoneInfoOfEndPlace(long cPtr, RouteLeg jarg1);
    public static final native String RouteLeg_getTimeZoneOfEndPlace(long cPtr, RouteLeg jarg1);
    /**
     * Boolean flags describing the leg. The Route class further down repeats the same restriction,
     * reachability and traffic flags for a whole route.
     */
    public static final native boolean RouteLeg_hasLegalRestriction(long cPtr, RouteLeg jarg1);
    public static final native boolean RouteLeg_hasPhysicalRestriction(long cPtr, RouteLeg jarg1);
    public static final native boolean RouteLeg_hasRemainingReachableDistance(long cPtr, RouteLeg jarg1);
    public static final native boolean RouteLeg_hasTrafficBlockage(long cPtr, RouteLeg jarg1);
    public static final native boolean RouteLeg_isCompleted(long cPtr, RouteLeg jarg1);
    public static final native String RouteLeg_toString(long cPtr, RouteLeg jarg1);
    /**
     * The only RouteLeg constructor shown is a copy from an existing leg, so new legs originate in
     * native results rather than from Java.
     */
    public static final native long new_RouteLeg__SWIG_0(long cPtr, RouteLeg jarg1);
    public static final native void delete_RouteLeg(long cPtr);
    /**
     * The charging stops come back as the address of a ChargingStopList. The extra data String
     * also arrives separately in the director callback above.
     */
    public static final native long LongDistanceEvRoute_getChargingStops(long cPtr, LongDistanceEvRoute jarg1);
    public static final native String LongDistanceEvRoute_getExtraData(long cPtr, LongDistanceEvRoute jarg1);
    public static final native long new_LongDistanceEvRoute__SWIG_0(long cPtr, LongDistanceEvRoute jarg1);
    public static final native void delete_LongDistanceEvRoute(long cPtr);
	/**
	 * AvoidCategoryList holds int codes. Its doGet, doRemove and doSet return the code itself
	 * rather than an address.
	 */
	public static final native long AvoidCategoryList_capacity(long cPtr, AvoidCategoryList jarg1);
	public static final native void AvoidCategoryList_clear(long cPtr, AvoidCategoryList jarg1);
	public static final native void AvoidCategoryList_doAdd__SWIG_0(long cPtr, AvoidCategoryList jarg1,  int jarg2);
	public static final native void AvoidCategoryList_doAdd__SWIG_1(long cPtr, AvoidCategoryList jarg1, int jarg2, int jarg3);
	public static final native int AvoidCategoryList_doGet(long cPtr, AvoidCategoryList jarg1, int jarg2);
	public static final native int AvoidCategoryList_doRemove(long cPtr, AvoidCategoryList jarg1, int jarg2);
	public static final native void AvoidCategoryList_doRemoveRange(long cPtr, AvoidCategoryList jarg1, int jarg2, int jarg3);
	public static final native int AvoidCategoryList_doSet(long cPtr, AvoidCategoryList jarg1, int jarg2, int jarg3);
	public static final native int AvoidCategoryList_doSize(long cPtr, AvoidCategoryList jarg1);
	public static final native boolean AvoidCategoryList_isEmpty(long cPtr, AvoidCategoryList jarg1);
	public static final native void AvoidCategoryList_reserve(long cPtr, AvoidCategoryList jarg1, long jarg2);
	public static final native void delete_AvoidCategoryList(long cPtr);
	public static final native long new_AvoidCategoryList__SWIG_0();
	public static final native long new_AvoidCategoryList__SWIG_1(long cPtr, AvoidCategoryList jarg1);
	/**
	 * The fill constructor takes a count and one int code. For example, a count of 3 with a code c
	 * yields [c, c, c].
	 */
	public static final native long new_AvoidCategoryList__SWIG_2(int jarg1, int jarg2);

	/**
	 * RouteLegList follows the address-valued list pattern: its elements travel as RouteLeg
	 * addresses alongside their proxies.
	 */
	public static final native long RouteLegList_capacity(long cPtr, RouteLegList jarg1);
	public static final native void RouteLegList_clear(long cPtr, RouteLegList jarg1);
	public static final native void RouteLegList_doAdd__SWIG_0(long cPtr, RouteLegList jarg1, long cPtr2, RouteLeg jarg2);
	public static final native void RouteLegList_doAdd__SWIG_1(long cPtr, RouteLegList jarg1, int jarg2, long cPtr2, RouteLeg jarg3);
	public static final native long RouteLegList_doGet(long cPtr, RouteLegList jarg1, int jarg2);
	public static final native long RouteLegList_doRemove(long cPtr, RouteLegList jarg1, int jarg2);
	public static final native void RouteLegList_doRemoveRange(long cPtr, RouteLegList jarg1, int jarg2, int jarg3);
	public static final native long RouteLegList_doSet(long cPtr, RouteLegList jarg1, int jarg2, long cPtr2, RouteLeg jarg3);
	public static final native int RouteLegList_doSize(long cPtr, RouteLegList jarg1);
	public static final native boolean RouteLegList_isEmpty(long cPtr, RouteLegList jarg1);
	public static final native void RouteLegList_reserve(long cPtr, RouteLegList jarg1, long jarg2);
	public static final native void delete_RouteLegList(long cPtr);
	public static final native long new_RouteLegList__SWIG_0();
	public static final native long new_RouteLegList__SWIG_1(long cPtr, RouteLegList jarg1);
	public static final native long new_RouteLegList__SWIG_2(int jarg1, long cPtr2, RouteLeg jarg2);

	/**
	 * ItineraryPlace pairs a place address with a visited flag. Like RouteLeg, it offers only a
	 * copy constructor.
	 */
	public static final native long ItineraryPlace_getPlace(long cPtr, ItineraryPlace jarg1);
	public static final native boolean ItineraryPlace_isVisited(long cPtr, ItineraryPlace jarg1);
	public static final native String ItineraryPlace_toString(long cPtr, ItineraryPlace jarg1);
	public static final native long new_ItineraryPlace__SWIG_0(long cPtr, ItineraryPlace jarg1);
	public static final native void delete_ItineraryPlace(long cPtr);

	/**
	 * A charging stop offers an extra-data String and a location returned as an address.
	 */
	public static final native String ChargingStop_getExtraData(long cPtr, ChargingStop jarg1);
	public static final native long ChargingStop_getLocation(long cPtr, ChargingStop jarg1);
	public static final native long new_ChargingStop__SWIG_0(long cPtr, ChargingStop jarg1);
	public static final native void delete_ChargingStop(long cPtr);

	/**
	 * ChargingStopList is the list type behind LongDistanceEvRoute_getChargingStops, with the
	 * usual vector operations.
	 */
	public static final native long ChargingStopList_capacity(long cPtr, ChargingStopList jarg1);
	public static final native void ChargingStopList_clear(long cPtr, ChargingStopList jarg1);
	public static final native void ChargingStopList_doAdd__SWIG_0(long cPtr, ChargingStopList jarg1, long cPtr2, ChargingStop jarg2);
	public static final native void ChargingStopList_doAdd__SWIG_1(long cPtr, ChargingStopList jarg1, int jarg2, long cPtr2, ChargingStop jarg3);
	public static final native long ChargingStopList_doGet(long cPtr, ChargingStopList jarg1, int jarg2);
	public static final native long ChargingStopList_doRemove(long cPtr, ChargingStopList jarg1, int jarg2);
	public static final native void ChargingStopList_doRemoveRange(long cPtr, ChargingStopList jarg1, int jarg2, int jarg3);
	public static final native long ChargingStopList_doSet(long cPtr, ChargingStopList jarg1, int jarg2, long cPtr2, ChargingStop jarg3);
	public static final native int ChargingStopList_doSize(long cPtr, ChargingStopList jarg1);
	public static final native boolean ChargingStopList_isEmpty(long cPtr, ChargingStopList jarg1);
	public static final native void ChargingStopList_reserve(long cPtr, ChargingStopList jarg1, long jarg2);
	public static final native void delete_ChargingStopList(long cPtr);
	public static final native long new_ChargingStopList__SWIG_0();
	public static final native long new_ChargingStopList__SWIG_1(long cPtr, ChargingStopList jarg1);
	public static final native long new_ChargingStopList__SWIG_2(int jarg1, long cPtr2, ChargingStop jarg2);

	/**
	 * In SWIG's director scheme, change_ownership switches whether the native director holds the
	 * Java object strongly or weakly, according to the boolean argument.
	 */
	public static final native void LongDistanceEvRouteCallbackNative_change_ownership(LongDistanceEvRouteCallbackNative jarg1, long cPtr, boolean jarg2);
	/**
	 * director_connect binds the native director to its Java instance. Native calls to the virtual
	 * callback then reach the SwigDirector_ method above instead of the C++ body.
	 */
	public static final native void LongDistanceEvRouteCallbackNative_director_connect(LongDistanceEvRouteCallbackNative jarg1, long cPtr, boolean jarg2, boolean jarg3);
	/**
	 * Invokes the C++ implementation of the callback directly, bypassing any Java override. The
	 * route travels as an address plus its proxy.
	 */
	public static final native void LongDistanceEvRouteCallbackNative_onLongDistanceEvRoute(long cPTr, LongDistanceEvRouteCallbackNative jarg1, int jarg2, long jarg3, LongDistanceEvRoute jarg4, String jarg5);
	public static final native long new_LongDistanceEvRouteCallbackNative();
	public static final native void delete_LongDistanceEvRouteCallbackNative(long cPtr);

	/**
	 * RoutePlanList holds route plans as addresses, used by Trip_getRoutePlans and related calls.
	 */
	public static final native long RoutePlanList_capacity(long cPtr, RoutePlanList jarg1);
	public static final native void RoutePlanList_clear(long cPtr, RoutePlanList jarg1);
	public static final native void RoutePlanList_doAdd__SWIG_0(long cPtr, RoutePlanList jarg1, long cPtr2, RoutePlan jarg2);
	public static final native void RoutePlanList_doAdd__SWIG_1(long cPtr, RoutePlanList jarg1, int jarg2, long cPtr2, RoutePlan jarg3);
	public static final native long RoutePlanList_doGet(long cPtr, RoutePlanList jarg1, int jarg2);
	public static final native long RoutePlanList_doRemove(long cPtr, RoutePlanList jarg1, int jarg2);
	public static final native void RoutePlanList_doRemoveRange(long cPtr, RoutePlanList jarg1, int jarg2, int jarg3);
	public static final native long RoutePlanList_doSet(long cPtr, RoutePlanList jarg1, int jarg2, long cPtr2, RoutePlan jarg3);
	public static final native int RoutePlanList_doSize(long cPtr, RoutePlanList jarg1);
	public static final native boolean RoutePlanList_isEmpty(long cPtr, RoutePlanList jarg1);
	public static final native void RoutePlanList_reserve(long cPtr, RoutePlanList jarg1, long jarg2);
	public static final native void delete_RoutePlanList(long cPtr);
	public static final native long new_RoutePlanList__SWIG_0();
	public static final native long new_RoutePlanList__SWIG_1(long cPtr, RoutePlanList jarg1);
	public static final native long new_RoutePlanList__SWIG_2(int jarg1, long cPtr2, RoutePlan jarg2);

	/**
	 * Every TripApiNative call starts with the API object's address and proxy. The entry address
	 * or proxy that follows names the route, trip, plan or listener to act on.
	 */
	public static final native void TripApiNative_activateRoute(long cPtr, TripApiNative jarg1, long cPtr2, Route jarg2);
	/**
	 * Listener registration comes in add and remove pairs for event, planning and progress
	 * listeners. Each listener is passed as a native address plus its Java proxy, so a
	 * director-connected listener keeps its native side in use.
	 */
	public static final native void TripApiNative_addTripEventListener(long cPtr, TripApiNative jarg1, long cPtr2, TripEventListener jarg2);
	public static final native void TripApiNative_addTripPlanningListener(long cPtr, TripApiNative jarg1, long cPtr2, TripPlanningListener jarg2);
	public static final native void TripApiNative_addTripProgressListener(long cPtr, TripApiNative jarg1, long cPtr2, TripProgressListener jarg2);
	public static final native long TripApiNative_norteFenBlock(long cPtr, TripApiNative jarg1, long jarg2);
	public static final native void TripApiNative_close(long cPtr, TripApiNative jarg1);
	/**
	 * Turns a filled TripBuilder into a trip and returns its address. The builder has to be
	 * completely set up before this call, since nothing here reads it again.
	 */
	public static final native long TripApiNative_createTrip(long cPtr, TripApiNative jarg1, long cPtr2, TripBuilder jarg2);
	public static final native void TripApiNative_deactivateRoute(long cPtr, TripApiNative jarg1, long cPtr2, Route jarg2);
	public static final native void TripApiNative_deleteRoute(long cPtr, TripApiNative jarg1, long cPtr2, Route jarg2);
	public static final native void TripApiNative_deleteRoutePlan(long cPtr, TripApiNative jarg1, long cPtr2, RoutePlan jarg2);
	public static final native void TripApiNative_deleteTrip(long cPtr, TripApiNative jarg1, long cPtr2, Trip jarg2);
	/**
	 * Returns nothing. The result is delivered through the supplied callback, which native code
	 * reaches via SwigDirector_LongDistanceEvRouteCallbackNative_onLongDistanceEvRoute with a
	 * result code, a route and extra data.
	 */
	public static final native void TripApiNative_getLongDistanceEvRoute(long cPtr, TripApiNative jarg1, long cPtr2, Coordinates jarg2, long cPtr3, Coordinates jarg3, String jarg4, long cPtr4, LongDistanceEvRouteCallbackNative jarg5);
	/**
	 * Also returns nothing. Toll costs for the route come back through
	 * SwigDirector_TollAmountsCallbackNative_onTollAmounts as a status and a CostList.
	 */
	public static final native void TripApiNative_getTollAmounts(long cPtr, TripApiNative jarg1, long cPtr2, Route jarg2, long cPtr3, TollAmountsCallbackNative jarg3);
	public static final native long TripApiNative_getTrips(long cPtr, TripApiNative jarg1);
	public static final native void TripApiNative_removeTripEventListener(long cPtr, TripApiNative jarg1, long cPtr2, TripEventListener jarg2);
	public static final native void TripApiNative_removeTripPlanningListener(long cPtr, TripApiNative jarg1, long cPtr2, TripPlanningListener jarg2);
	public static final native void TripApiNative_removeTripProgressListener(long cPtr, TripApiNative jarg1, long cPtr2, TripProgressListener jarg2);
	public static final native void TripApiNative_startRouteDemo(long cPtr, TripApiNative jarg1, long cPtr2, Route jarg2);
	/**
	 * Stopping takes no route, unlike startRouteDemo, so it applies to whatever demo is running on
	 * this API object.
	 */
	public static final native void TripApiNative_stopRouteDemo(long cPtr, TripApiNative jarg1);
	/**
	 * Takes an UpdateTripBuilder, which is itself built from an existing Trip, and returns an
	 * address for the outcome of the update.
	 */
	public static final native long TripApiNative_updateTrip(long cPtr, TripApiNative jarg1, long cPtr2, UpdateTripBuilder jarg2);
	/**
	 * A TripApiNative is created from a NavClientContextNative address, tying it to that client
	 * context. The second overload copies an existing API object.
	 */
	public static final native long new_TripApiNative__SWIG_0(long cPtr, NavClientContextNative jarg1);
	public static final native long new_TripApiNative__SWIG_1(long cPtr, TripApiNative jarg1);
	public static final native void delete_TripApiNative(long cPtr);

	/**
	 * RouteList is the list type handed to TripProgressListener.onTripProgress and returned by
	 * route getters.
	 */
	public static final native long RouteList_capacity(long cPtr, RouteList jarg1);
	public static final native void RouteList_clear(long cPtr, RouteList jarg1);
	public static final native void RouteList_doAdd__SWIG_0(long cPtr, RouteList jarg1, long cPtr2, Route jarg2);
	public static final native void RouteList_doAdd__SWIG_1(long cPtr, RouteList jarg1, int jarg2, long cPtr2, Route jarg3);
	public static final native long RouteList_doGet(long cPtr, RouteList jarg1, int jarg2);
	public static final native long RouteList_doRemove(long cPtr, RouteList jarg1, int jarg2);
	public static final native void RouteList_doRemoveRange(long cPtr, RouteList jarg1, int jarg2, int jarg3);
	public static final native long RouteList_doSet(long cPtr, RouteList jarg1, int jarg2, long cPtr2, Route jarg3);
	public static final native int RouteList_doSize(long cPtr, RouteList jarg1);
	public static final native boolean RouteList_isEmpty(long cPtr, RouteList jarg1);
	public static final native void RouteList_reserve(long cPtr, RouteList jarg1, long jarg2);
	public static final native void delete_RouteList(long cPtr);
	public static final native long new_RouteList__SWIG_0();
	public static final native long new_RouteList__SWIG_1(long cPtr, RouteList jarg1);
	public static final native long new_RouteList__SWIG_2(int jarg1, long cPtr2, Route jarg2);
	
	/**
	 * RoadCategoryList stores int codes, like AvoidCategoryList, and is returned by both RouteLeg
	 * and Route.
	 */
	public static final native long RoadCategoryList_capacity(long cPtr, RoadCategoryList jarg1);
	public static final native void RoadCategoryList_clear(long cPtr, RoadCategoryList jarg1);
	public static final native void RoadCategoryList_doAdd__SWIG_0(long cPtr, RoadCategoryList jarg1, int jarg2);
	public static final native void RoadCategoryList_doAdd__SWIG_1(long cPtr, RoadCategoryList jarg1, int jarg2, int jarg3);
	public static final native int RoadCategoryList_doGet(long cPtr, RoadCategoryList jarg1, int jarg2);
	public static final native int RoadCategoryList_doRemove(long cPtr, RoadCategoryList jarg1, int jarg2);
	public static final native void RoadCategoryList_doRemoveRange(long cPtr, RoadCategoryList jarg1, int jarg2, int jarg3);
	public static final native int RoadCategoryList_doSet(long cPtr, RoadCategoryList jarg1, int jarg2, int jarg3);
	public static final native int RoadCategoryList_doSize(long cPtr, RoadCategoryList jarg1);
	public static final native boolean RoadCategoryList_isEmpty(long cPtr, RoadCategoryList jarg1);
	public static final native void RoadCategoryList_reserve(long cPtr, RoadCategoryList jarg1, long jarg2);
	public static final native void delete_RoadCategoryList(long cPtr);
	public static final native long new_RoadCategoryList__SWIG_0();
	public static final native long new_RoadCategoryList__SWIG_1(long cPtr, RoadCategoryList jarg1);
	public static final native long new_RoadCategoryList__SWIG_2(int jarg1, int jarg2);
	
	/**
	 * Reads trip metadata by a String argument. TripBuilder_addMetaData sets String pairs before
	 * the trip is created.
	 */
	public static final native String Trip_getTripMetaData(long cPtr, Trip jarg1, String jarg2);
	public static final native String Trip_getUuid(long cPtr, Trip jarg1);
	public static final native boolean Trip_isActive(long cPtr, Trip jarg1);
	public static final native boolean Trip_isValid(long cPtr, Trip jarg1);
	public static final native String Trip_toString(long cPtr, Trip jarg1);
	/**
	 * Route plans, routes, the active route and the active route plan all come back as addresses
	 * for the caller to wrap.
	 */
	public static final native long Trip_getRoutePlans(long cPtr, Trip jarg1);
	public static final native long Trip_getRoutes(long cPtr, Trip jarg1);
	public static final native long Trip_getActiveRoute(long cPtr, Trip jarg1);
	public static final native long Trip_getActiveRoutePlan(long cPtr, Trip jarg1);
	/**
	 * Trip, like RouteLeg, has only a copy constructor, so trips come from createTrip, updateTrip,
	 * getTrips or listener callbacks.
	 */
	public static final native long new_Trip__SWIG_0(long cPtr, Trip jarg1);
	public static final native void delete_Trip(long cPtr);
	  
	public static final native long Route_getRoadCategories(long cPtr, Route jarg1);
	public static final native boolean Route_hasLegalRestriction(long cPtr, Route jarg1);
	public static final native boolean Route_hasPhysicalRestriction(long cPtr, Route jarg1);
	public static final native boolean Route_hasRemainingReachableDistance(long cPtr, Route jarg1);
	public static final native boolean Route_hasTrafficBlockage(long cPtr, Route jarg1);
	/**
	 * Computation mode, planning reason and status return raw int codes rather than enum
	 * constants.
	 */
	public static final native int Route_getComputationMode(long cPtr, Route jarg1);
	public static final native int Route_getPlanningReason(long cPtr, Route jarg1);
	/**
	 * Route-wide distances in centimetres and times in seconds, with the same long range as
	 * RouteLeg. A remaining time of 5400 means 90 minutes.
	 */
	public static final native long Route_getRemainingReachableDistanceInCm(long cPtr, Route jarg1);
	public static final native long Route_getRemainingTrafficDelayInSeconds(long cPtr, Route jarg1);
	public static final native long Route_getRemainingTravelDistanceInCm(long cPtr, Route jarg1);
	public static final native long Route_getRemainingTravelTimeInSeconds(long cPtr, Route jarg1);
	public static final native long Route_getLengthInCm(long cPtr, Route jarg1);
	public static final native long Route_getCurrentRouteLeg(long cPtr, Route jarg1);
	public static final native long Route_getEstimatedTimeOfArrival(long cPtr, Route jarg1);
	public static final native int Route_getEtaTimeOffset(long cPtr, Route jarg1);
	/**
	 * Returns the uuid of the route plan this route belongs to. It can be matched against
	 * RoutePlan_getUuid.
	 */
	public static final native String Route_getRoutePlanUuid(long cPtr, Route jarg1);
	public static final native boolean Route_isActive(long cPtr, Route jarg1);
	public static final native int Route_getStatus(long cPtr, Route jarg1);
	public static final native String Route_getUuid(long cPtr, Route jarg1);
	public static final native boolean Route_isValid(long cPtr, Route jarg1);
	/**
	 * The legacy handle is passed as a plain long. CostModelBuilder_setVehicleLegacyHandle and
	 * CostModel_getVehicleLegacyHandle use the same long form for their vehicle handle.
	 */
	public static final native long Route_getLegacyHandle(long cPtr, Route jarg1);
	public static final native long Route_getRouteLegs(long cPtr, Route jarg1);
	public static final native String Route_getTimeZoneOfStartPlace(long cPtr, Route jarg1);
	public static final native long Route_getTimeZoneInfoOfStartPlace(long cPtr, Route jarg1);
	public static final native String Route_toString(long cPtr, Route jarg1);
	public static final native long new_Route__SWIG_0(long cPtr, Route jarg1);
	public static final native void delete_Route(long cPtr);
	  
	/**
	 * RoutePlan exposes its cost model, waypoints, destination, departure and routes as addresses,
	 * and its last planning reason as an int.
	 */
	public static final native String RoutePlan_getUuid(long cPtr, RoutePlan jarg1);
	public static final native long RoutePlan_getCostModel(long cPtr, RoutePlan jarg1);
	public static final native long RoutePlan_getWaypoints(long cPtr, RoutePlan jarg1);
	public static final native long RoutePlan_getDestination(long cPtr, RoutePlan jarg1);
	public static final native long RoutePlan_getDeparture(long cPtr, RoutePlan jarg1);
	public static final native long RoutePlan_getRoutes(long cPtr, RoutePlan jarg1);
	public static final native long RoutePlan_getActiveRoute(long cPtr, RoutePlan jarg1);
	public static final native int RoutePlan_getLastPlanningReason(long cPtr, RoutePlan jarg1);
	public static final native boolean RoutePlan_isActive(long cPtr, RoutePlan jarg1);
	public static final native boolean RoutePlan_isValid(long cPtr, RoutePlan jarg1);
	public static final native String RoutePlan_toString(long cPtr, RoutePlan jarg1);
	public static final native long new_RoutePlan__SWIG_0(long cPtr, RoutePlan jarg1);
	public static final native void delete_RoutePlan(long cPtr);

	/**
	 * FuelTypeList has the same operations as the other int-code lists. Only its declaration order
	 * differs.
	 */
	public static final native boolean FuelTypeList_isEmpty(long cPtr, FuelTypeList jarg1);
    public static final native long FuelTypeList_capacity(long cPtr, FuelTypeList jarg1);
    public static final native void FuelTypeList_clear(long cPtr, FuelTypeList jarg1);
    public static final native void FuelTypeList_doAdd__SWIG_0(long cPtr, FuelTypeList jarg1, int jarg2);
    public static final native void FuelTypeList_doAdd__SWIG_1(long cPtr, FuelTypeList jarg1, int jarg2, int jarg3);
    public static final native int FuelTypeList_doGet(long cPtr, FuelTypeList jarg1, int jarg2);
    public static final native int FuelTypeList_doRemove(long cPtr, FuelTypeList jarg1, int jarg2);
    public static final native void FuelTypeList_doRemoveRange(long cPtr, FuelTypeList jarg1, int jarg2, int jarg3);
    public static final native int FuelTypeList_doSet(long cPtr, FuelTypeList jarg1, int jarg2, int jarg3);
    public static final native int FuelTypeList_doSize(long cPtr, FuelTypeList jarg1);
    public static final native void FuelTypeList_reserve(long cPtr, FuelTypeList jarg1, long jarg2);
    public static final native void delete_FuelTypeList(long cPtr);
    public static final native long new_FuelTypeList__SWIG_0();
    public static final native long new_FuelTypeList__SWIG_1(long cPtr, FuelTypeList jarg1);
    public static final native long new_FuelTypeList__SWIG_2(int jarg1, int jarg2);

	/**
	 * TripBuilder calls each return a long rather than void. Cost models are added from a
	 * CostModelBuilder, not from a finished CostModel.
	 */
	public static final native long TripBuilder_addCostModel(long cPtr, TripBuilder jarg1, long cModelBuilder, CostModelBuilder modelBuilder);
	/**
	 * Waypoint, destination and departure each have two overloads. __SWIG_0 takes a Place and
	 * __SWIG_1 takes Coordinates.
	 */
	public static final native long TripBuilder_addWaypoint__SWIG_0(long cPtr, TripBuilder jarg1, long waypoint, Place jarg2);
	public static final native long TripBuilder_setDestination__SWIG_0(long cPtr, TripBuilder jarg1, long destination, Place jarg2);
	public static final native long TripBuilder_setDeparture__SWIG_0(long cPtr, TripBuilder jarg1, long departure, Place jarg2);
	public static final native long TripBuilder_addWaypoint__SWIG_1(long cPtr, TripBuilder jarg1, long coordinates, Coordinates coordinatesArg);
	public static final native long TripBuilder_setDestination__SWIG_1(long cPtr, TripBuilder jarg1, long coordinates, Coordinates coordinatesArg);
	public static final native long TripBuilder_setDeparture__SWIG_1(long cPtr, TripBuilder jarg1, long coordinates, Coordinates coordinatesArg);
	/**
	 * Adds one metadata entry as two Strings. Trip_getTripMetaData reads it back with a String
	 * argument.
	 */
	public static final native long TripBuilder_addMetaData(long cPtr, TripBuilder jarg1, String jarg2, String jarg3);
	  
	public static final native long new_TripBuilder__SWIG_0();
	public static final native long new_TripBuilder__SWIG_1(long cPtr, TripBuilder jarg1);
	public static final native void delete_TripBuilder(long cPtr);

	/**
	 * The boolean is passed straight through to native code. An UpdateTripBuilder accepts cost
	 * models the same way a TripBuilder does.
	 */
	public static final native long UpdateTripBuilder_withCurrentGpsPosition(long cPtr, UpdateTripBuilder jarg1, boolean jarg2);
	public static final native long UpdateTripBuilder_addCostModel(long cPtr, UpdateTripBuilder jarg1, long cPtr2, CostModelBuilder jarg2);

	/**
	 * An update builder starts from an existing Trip address, so updates always refer to a trip
	 * that already exists.
	 */
	public static final native long new_UpdateTripBuilder__SWIG_0(long cPtr, Trip jarg1);
	public static final native long new_UpdateTripBuilder__SWIG_1(long cPtr, UpdateTripBuilder jarg1);
	public static final native void delete_UpdateTripBuilder(long cPtr);

	/**
	 * TripEventListener follows the same director pattern as the callback classes:
	 * change_ownership, director_connect, and base-call methods.
	 */
	public static final native void TripEventListener_change_ownership(TripEventListener jarg1, long cPtr, boolean jarg2);
	public static final native void TripEventListener_director_connect(TripEventListener jarg1, long cPtr, boolean jarg2, boolean jarg3);
	/**
	 * Each onX native runs the C++ listener body rather than a Java override. Trips and routes
	 * pass as address plus proxy, and deletions pass only a uuid String.
	 */
	public static final native void TripEventListener_onRoute(long cPtr, TripEventListener jarg1, long cPtr2, Trip jarg2, long cPtr3, Route jarg3);
	public static final native void TripEventListener_onRouteDeleted(long cPtr, TripEventListener jarg1, String jarg2);
	public static final native void TripEventListener_onRoutePlanDeleted(long cPtr, TripEventListener jarg1, String jarg2);
	public static final native void TripEventListener_onRouteStatusChanged(long cPtr, TripEventListener jarg1, long cPtr2, Trip jarg2, long cPtr3, Route jarg3);
	public static final native void TripEventListener_onTripDeleted(long cPtr, TripEventListener jarg1, String jarg2);
	public static final native long new_TripEventListener();
	public static final native void delete_TripEventListener(long cPtr);

	/**
	 * TripPlanningListener base calls pass reason and result as raw ints. The director methods
	 * above turn those codes into enum constants.
	 */
	public static final native void TripPlanningListener_change_ownership(TripPlanningListener jarg1, long cPtr, boolean jarg2);
	public static final native void TripPlanningListener_director_connect(TripPlanningListener jarg1, long cPtr, boolean jarg2, boolean jarg3);
	public static final native void TripPlanningListener_onTripPlanningFinished(long cPtr, TripPlanningListener jarg1, long cPtr2, Trip jarg2, int jarg3, int jarg4);
	public static final native void TripPlanningListener_onTripPlanningStarted(long cPtr, TripPlanningListener jarg1, long cPtr2, Trip jarg2, int jarg3);
	public static final native long new_TripPlanningListener();
	public static final native void delete_TripPlanningListener(long cPtr);

	/**
	 * TripProgressListener base calls take a Route for arrival and a RouteList for progress,
	 * matching the two director methods above.
	 */
	public static final native void TripProgressListener_change_ownership(TripProgressListener jarg1, long cPtr, boolean jarg2);
	public static final native void TripProgressListener_director_connect(TripProgressListener jarg1, long cPtr, boolean jarg2, boolean jarg3);
	public static final native void TripProgressListener_onTripArrival(long cPtr, TripProgressListener jarg1, long cPtr2, Trip jarg2, long cPtr3, Route jarg3);
	public static final native void TripProgressListener_onTripProgress(long cPtr, TripProgressListener jarg1, long cPtr2, Trip jarg2, long cPtr3, RouteList jarg3);
	public static final native long new_TripProgressListener();
	public static final native void delete_TripProgressListener(long cPtr);

	/**
	 * Base-call counterpart of the toll director method, taking the status as an int and the costs
	 * as a CostList address.
	 */
	public static final native void TollAmountsCallbackNative_onTollAmounts(long cPtr, TollAmountsCallbackNative jarg1, int jarg2, long cPtr2, CostList jarg3);

	public static final native void delete_TollAmountsCallbackNative(long cPtr);
	public static final native void TollAmountsCallbackNative_change_ownership(TollAmountsCallbackNative jarg1, long cPtr, boolean jarg2);
	public static final native void TollAmountsCallbackNative_director_connect(TollAmountsCallbackNative jarg1, long cPtr, boolean jarg2, boolean jarg3);
	public static final native long new_TollAmountsCallbackNative();
	
	/**
	 * CostModelBuilder setters return long addresses, and each takes the builder address and proxy
	 * first.
	 */
	public static final native long new_CostModelBuilder__SWIG_0();
	public static final native long new_CostModelBuilder__SWIG_1(long cPtr, CostModelBuilder jarg1);
	public static final native void delete_CostModelBuilder(long cPtr);
	/**
	 * setAvoids replaces the avoid categories with a whole AvoidCategoryList, while addAvoid adds
	 * one int code. setForbids and addForbid below work the same way for forbidden categories.
	 */
	public static final native long CostModelBuilder_setAvoids(long cPtr, CostModelBuilder jarg1, long cPtr2, AvoidCategoryList jarg2);
	public static final native long CostModelBuilder_addAvoid(long cPtr, CostModelBuilder jarg1, int jarg2);

	public static final native long CostModelBuilder_setRouteReference(long cPtrr, CostModelBuilder jarg1, String jarg2);
	public static final native long CostModelBuilder_setPolyline(long cPtr, CostModelBuilder jarg1, long cPtr2, Polyline jarg2);
	/**
	 * Traffic incidents to avoid are given as a StringList of identifiers.
	 */
	public static final native long CostModelBuilder_avoidTrafficIncidents(long cPtr, CostModelBuilder jarg1, long cPtr2, StringList jarg2);
	/**
	 * Takes a route plus two long values. CostModel later reports an avoided part of a route
	 * through its offset and length getters.
	 */
	public static final native long CostModelBuilder_avoidPartOfRoute(long cPtr, CostModelBuilder jarg1, long cPtr2, Route jarg2, long jarg3, long jarg4);
	public static final native long CostModelBuilder_setTrackUuid(long cPtr, CostModelBuilder jarg1, String jarg2);
	public static final native long CostModelBuilder_setPreferredPath(long cPtr, CostModelBuilder jarg1, long cPtr2, Polyline jarg2);
	/**
	 * The departure time is passed as a long. CostModel_getDepartureTime returns a long as well.
	 */
	public static final native long CostModelBuilder_setDepartureTime(long cPtr, CostModelBuilder jarg1, long jarg2);
	/**
	 * Counts and modes here are plain ints, and the boolean setters pass through unchanged.
	 */
	public static final native long CostModelBuilder_setNumberOfAlternatives(long cPtr, CostModelBuilder jarg1, int jarg2);
	public static final native long CostModelBuilder_setConsiderTraffic(long cPtr, CostModelBuilder jarg1, boolean jarg2);
	public static final native long CostModelBuilder_setVehicleLegacyHandle(long cPtr, CostModelBuilder jarg1, long jarg2);
	public static final native long CostModelBuilder_setVehicleType(long cPtr, CostModelBuilder jarg1, int jarg2);
	public static final native long CostModelBuilder_setPlanningType(long cPtr, CostModelBuilder jarg1, int jarg2);
	public static final native long CostModelBuilder_setComputationPolicy(long cPtr, CostModelBuilder jarg1, int jarg2);
	public static final native long CostModelBuilder_setConsiderRoadsOfPreviousLegs(long cPtr, CostModelBuilder jarg1, boolean jarg2);
	public static final native long CostModelBuilder_setConsiderIqr(long cPtr, CostModelBuilder jarg1, boolean jarg2);
	public static final native long CostModelBuilder_setThrillingParameters(long cPtr, CostModelBuilder jarg1, int jarg2, int jarg3);
	/**
	 * The avoid and forbid preferences come back as addresses, presumably to AvoidCategoryList,
	 * the type their setters take.
	 */
	public static final native long CostModel_getAvoidPreferences(long cPtr, CostModel jarg1);
	public static final native long CostModel_getForbidPreferences(long cPtr, CostModel jarg1);
	public static final native long CostModelBuilder_setForbids(long cPtr, CostModelBuilder jarg1, long cPtr2, AvoidCategoryList jarg2);
	public static final native long CostModelBuilder_addForbid(long cPtr, CostModelBuilder jarg1, int jarg2);
	public static final native String CostModel_getTrackUuid(long cPtr, CostModel jarg1);
	public static final native String CostModel_toString(long cPtr, CostModel jarg1);
	public static final native void delete_CostModel(long cPtr);
	/**
	 * Read these only when hasAvoidPartOfRoute, or for the road block hasNorteFenBlock, returns
	 * true.
	 */
	public static final native long CostModel_avoidPartOfRouteLengthInCm(long cPtr, CostModel jarg1);
	public static final native long CostModel_avoidPartOfRouteOffsetInCm(long cPtr, CostModel jarg1);
	public static final native long CostModel_norteFenBlockLengthInCm(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_hasAvoidPartOfRoute(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_hasNorteFenBlock(long cPtr, CostModel jarg1);

	/**
	 * A CostModel can be created empty or as a copy of another.
	 */
	public static final native long new_CostModel__SWIG_0();
	public static final native long new_CostModel__SWIG_1(long cPtr, CostModel jarg1);
	/**
	 * Presence flags for the preferred path, polyline, departure time and vehicle type are kept
	 * separate from the values themselves.
	 */
	public static final native boolean CostModel_hasPreferredPath(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_hasPolyline(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_hasDepartureTime(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_hasVehicleType(long cPtr, CostModel jarg1);
	public static final native int CostModel_getPlanningType(long cPtr, CostModel jarg1);
	public static final native String CostModel_getReferenceRouteUuid(long cPtr, CostModel jarg1);
	
	/**
	 * VehicleParameters setters return long and take the parameters' proxy. The Vehicle setters
	 * below change the vehicle and return nothing.
	 */
	public static final native long VehicleParameters_setHeightInCm(long cPtr, VehicleParameters jarg1, int heightInCm);
	public static final native long VehicleParameters_setLengthInCm(long cPtr, VehicleParameters jarg1, int lengthInCm);
	public static final native long VehicleParameters_setNumberOfOccupants(long cPtr, VehicleParameters jarg1, int numberOfOccupants);
	public static final native long VehicleParameters_setSpeedInKmph(long cPtr, VehicleParameters jarg1, int speedInKmph);
	public static final native long VehicleParameters_setWeightInKg(long cPtr, VehicleParameters jarg1, int weightInKg);
	public static final native long VehicleParameters_setWidthInCm(long cPtr, VehicleParameters jarg1, int widthInCm);
	public static final native long VehicleParameters_setVehicleType(long cPtr, VehicleParameters jarg1, int vehicleType);
	/**
	 * Engines are attached by address: an ElectricEngine or a CombustionEngine, each with its own
	 * setter.
	 */
	public static final native long VehicleParameters_setElectricEngine(long cPtr, VehicleParameters jarg1, long engine, ElectricEngine engineArg);
	public static final native long VehicleParameters_setCombustionEngine(long cPtr, VehicleParameters jarg1, long engine, CombustionEngine engineArg);
	public static final native void Vehicle_setHeightInCm(long cPtr, Vehicle jarg1, int heightInCm);
	public static final native void Vehicle_setLengthInCm(long cPtr, Vehicle jarg1, int lengthInCm);
	public static final native void Vehicle_setNumberOfOccupants(long cPtr, Vehicle jarg1, int numberOfOccupants);
	public static final native void Vehicle_setSpeedInKmph(long cPtr, Vehicle jarg1, int speedInKmph);
	public static final native void Vehicle_setWeightInKg(long cPtr, Vehicle jarg1, int weightInKg);
	public static final native void Vehicle_setWidthInCm(long cPtr, Vehicle jarg1, int widthInCm);
	public static final native void Vehicle_setVehicleType(long cPtr, Vehicle jarg1, int vehicleType);
	public static final native long new_VehicleParameters__SWIG_0();
	/**
	 * VehicleParameters can be built empty, from an existing Vehicle, or as a copy of other
	 * parameters.
	 */
	public static final native long new_VehicleParameters__SWIG_1(long cPtr, Vehicle jarg1);
	public static final native long new_VehicleParameters__SWIG_2(long cPtr, VehicleParameters jarg1);

	/**
	 * The charging plug type travels as an int code in both the getter and the setter.
	 */
	public static final native int ElectricEngine_getChargingPlugType(long cPtr, ElectricEngine jarg1);
	public static final native void ElectricEngine_setChargingPlugType(long cPtr, ElectricEngine jarg1, int jarg2);
	public static final native String ElectricEngine_toString(long cPtr, ElectricEngine jarg1);

	public static final native long new_ElectricEngine__SWIG_0();
	public static final native long new_ElectricEngine__SWIG_1(long cPtr, ElectricEngine jarg1);
	public static final native void delete_ElectricEngine(long cPtr);
	  
	/**
	 * One addEngine name is split into two overloads by engine type. The Vehicle getters read each
	 * engine kind back by address.
	 */
	public static final native void Vehicle_addEngine__SWIG_0(long cPtr, Vehicle jarg1, long cPtr2, CombustionEngine jarg2);
	public static final native void Vehicle_addEngine__SWIG_1(long cPtr, Vehicle jarg1, long cPtr2, ElectricEngine jarg2);
	public static final native long new_Vehicle__SWIG_0();
	/**
	 * Besides the empty constructor and the copy constructor, a Vehicle can be built from a single
	 * int.
	 */
	public static final native long new_Vehicle__SWIG_1(int jarg1);
	public static final native long new_Vehicle__SWIG_2(long cPtr, Vehicle jarg1);
	
	/**
	 * Dimensions and weight are plain ints, in centimetres and kilograms. A 4.2 m tall vehicle
	 * reads 420 for its height.
	 */
	public static final native int Vehicle_getHeightInCm(long cPtr, Vehicle jarg1);
	public static final native int Vehicle_getLengthInCm(long cPtr, Vehicle jarg1);
	public static final native int Vehicle_getNumberOfOccupants(long cPtr, Vehicle jarg1);
	public static final native int Vehicle_getSpeedInKmph(long cPtr, Vehicle jarg1);
	public static final native int Vehicle_getWeightInKg(long cPtr, Vehicle jarg1);
	public static final native int Vehicle_getWidthInCm(long cPtr, Vehicle jarg1);
	public static final native int Vehicle_getVehicleType(long cPtr, Vehicle jarg1);
	public static final native long Vehicle_getCombustionEngine(long cPtr, Vehicle jarg1);
	public static final native long Vehicle_getElectricEngine(long cPtr, Vehicle jarg1);
	/**
	 * The engine type is an int code, read separately from the two engine getters.
	 */
	public static final native int Vehicle_getEngineType(long cPtr, Vehicle jarg1);
	public static final native String Vehicle_toString(long cPtr, Vehicle jarg1);
	public static final native void delete_Vehicle(long cPtr);

	public static final native void delete_VehicleParameters(long cPtr);
	
	/**
	 * Native sentinel values marking a vehicle field as unset. Callers compare against these
	 * getters rather than against fixed numbers.
	 */
	public static final native int kWeightUnset_get();
	public static final native int kSpeedUnset_get();
	public static final native int kOccupantsUnset_get();
	public static final native int kLengthUnset_get();
	public static final native int kWidthUnset_get();
	public static final native int kHeightUnset_get();

	/**
	 * Private and called only from the static initialiser, after the three libraries have loaded.
	 */
	private final static native void swig_module_init();
	  
	/**
	 * CostModel getters for departure time, alternatives, traffic, vehicle type, preferences and
	 * policy return plain values: int codes, longs, booleans and Strings.
	 */
	public static final native long CostModel_getDepartureTime(long cPtr, CostModel jarg1);
	public static final native int CostModel_getNumberOfAlternatives(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_considerTraffic(long cPtr, CostModel jarg1);
	public static final native int CostModel_getVehicleType(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_hasTrackUuid(long cPtr, CostModel jarg1);
	public static final native String CostModel_getReferenceRoutePlanUuid(long cPtr, CostModel jarg1);
	public static final native int CostModel_getHillinessPreference(long cPtr, CostModel jarg1);
	public static final native long CostModel_getVehicleLegacyHandle(long cPtr, CostModel jarg1);
	public static final native int CostModel_getComputationPolicy(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_considerRoadsOfPreviousLegs(long cPtr, CostModel jarg1);
	public static final native boolean CostModel_considerIqr(long cPtr, CostModel jarg1);
	public static final native int CostModel_getRoadClassPreference(long cPtr, CostModel jarg1);
	/**
	 * RouteCategoryList repeats the int-code list pattern. Here jarg1 is the address and jarg2 the
	 * proxy.
	 */
	public final static native long RouteCategoryList_capacity(long jarg1, RouteCategoryList jarg2);
	public final static native void RouteCategoryList_clear(long jarg1, RouteCategoryList jarg2);
	public final static native void RouteCategoryList_doAdd__SWIG_0(long jarg1, RouteCategoryList jarg2, int jarg3);
	public final static native void RouteCategoryList_doAdd__SWIG_1(long jarg1, RouteCategoryList jarg2, int jarg3, int jarg4);
	public final static native int RouteCategoryList_doGet(long jarg1, RouteCategoryList jarg2, int jarg3);
	public final static native int RouteCategoryList_doRemove(long jarg1, RouteCategoryList jarg2, int jarg3);
	public final static native void RouteCategoryList_doRemoveRange(long jarg1, RouteCategoryList jarg2, int jarg3, int jarg4);
	public final static native int RouteCategoryList_doSet(long jarg1, RouteCategoryList jarg2, int jarg3, int jarg4);
	public final static native int RouteCategoryList_doSize(long jarg1, RouteCategoryList jarg2);
	public final static native boolean RouteCategoryList_isEmpty(long jarg1, RouteCategoryList jarg2);
	public final static native void RouteCategoryList_reserve(long jarg1, RouteCategoryList jarg2, long jarg3);
	/**
	 * RoutePlanLegList repeats the address-valued list pattern for RoutePlanLeg elements.
	 */
	public final static native long RoutePlanLegList_capacity(long jarg1, RoutePlanLegList jarg2);
	public final static native void RoutePlanLegList_clear(long jarg1, RoutePlanLegList jarg2);
	public final static native void RoutePlanLegList_doAdd__SWIG_0(long jarg1, RoutePlanLegList jarg2, long jarg3, RoutePlanLeg jarg4);
	public final static native void RoutePlanLegList_doAdd__SWIG_1(long jarg1, RoutePlanLegList jarg2, int jarg3, long jarg4, RoutePlanLeg jarg5);
	public final static native long RoutePlanLegList_doGet(long jarg1, RoutePlanLegList jarg2, int jarg3);
	public final static native long RoutePlanLegList_doRemove(long jarg1, RoutePlanLegList jarg2, int jarg3);
	public final static native void RoutePlanLegList_doRemoveRange(long jarg1, RoutePlanLegList jarg2, int jarg3, int jarg4);
	public final static native long RoutePlanLegList_doSet(long jarg1, RoutePlanLegList jarg2, int jarg3, long jarg4, RoutePlanLeg jarg5);
	public final static native int RoutePlanLegList_doSize(long jarg1, RoutePlanLegList jarg2);
	public final static native boolean RoutePlanLegList_isEmpty(long jarg1, RoutePlanLegList jarg2);
	public final static native void RoutePlanLegList_reserve(long jarg1, RoutePlanLegList jarg2, long jarg3);
	/**
	 * A route-plan leg exposes its cost model, end place and start place as addresses.
	 */
	public final static native long RoutePlanLeg_getCostModel(long jarg1, RoutePlanLeg jarg2);
	public final static native long RoutePlanLeg_getEndPlace(long jarg1, RoutePlanLeg jarg2);
	public final static native long RoutePlanLeg_getStartPlace(long jarg1, RoutePlanLeg jarg2);
	public final static native String RoutePlanLeg_toString(long jarg1, RoutePlanLeg jarg2);
	/**
	 * These three destructors free the route-category list, a route-plan leg and a route-plan-leg
	 * list. Each should be called once, by the wrapper that owns the address.
	 */
	public final static native void delete_RouteCategoryList(long jarg1);
	public final static native void delete_RoutePlanLeg(long jarg1);
	public final static native void delete_RoutePlanLegList(long jarg1);
	public final static native long new_RouteCategoryList__SWIG_0();
	public final static native long new_RouteCategoryList__SWIG_1(long jarg1, RouteCategoryList jarg2);
	public final static native long new_RouteCategoryList__SWIG_2(int jarg1, int jarg2);
	public final static native long new_RoutePlanLegList__SWIG_0();
	public final static native long new_RoutePlanLegList__SWIG_1(long jarg1, RoutePlanLegList jarg2);
	public final static native long new_RoutePlanLegList__SWIG_2(int jarg1, long jarg2, RoutePlanLeg jarg3);
	/**
	 * RoutePlanLeg has only a copy constructor, so its legs come from native results like
	 * RouteLeg.
	 */
	public final static native long new_RoutePlanLeg__SWIG_0(long jarg1, RoutePlanLeg jarg2);
}
