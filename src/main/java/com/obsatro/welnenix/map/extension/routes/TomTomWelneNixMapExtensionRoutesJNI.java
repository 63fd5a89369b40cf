/*
 * Declares the static native entry points that the route extension's Java wrapper classes call to
 * reach their C++ objects, plus one path from native code back into Java. Each wrapper passes its
 * raw native pointer as a long, usually together with the wrapper object itself. Constructor
 * functions return a new pointer, and each delete_ function frees one. The static initializer must
 * load the native libraries and run module initialization before any of these methods works. Route
 * clicks reach Java through SwigDirector_RouteExtensionRouteClickListener_onRouteClick, which
 * wraps the native event and hands it to the listener.
 */
package com.obsatro.welnenix.map.extension.routes;

import com.obsatro.welnenix.map.ClickCoordinates;
import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.Map;

import java.math.BigInteger;

/**
 * Passing the wrapper object next to its pointer keeps the wrapper reachable for the whole native
 * call, so its finalizer cannot free the pointer while the call is still running.
 */
public class TomTomWelneNixMapExtensionRoutesJNI {
  public final static native long new_RouteExtensionRouteClickListener();
  /**
   * Moves responsibility for the native listener's lifetime between Java and native code, with the
   * direction chosen by take_or_release.
   */
  public final static native void RouteExtensionRouteClickListener_change_ownership(RouteExtensionRouteClickListener obj, long cptr, boolean take_or_release);
  /**
   * Binds a Java listener object to its native counterpart so that native calls to onRouteClick
   * are routed into Java. mem_own and weak_global set the ownership and how the native side
   * references the Java object.
   */
  public final static native void RouteExtensionRouteClickListener_director_connect(RouteExtensionRouteClickListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void delete_RouteExtensionRouteClickListener(long jarg1);
  /**
   * These get/set pairs read and write the fields of the native hint object directly, so a change
   * is visible to every wrapper that shares the same pointer.
   */
  public final static native double DecisionPointHintInfo_offsetAlongRouteInMeters_get(long jarg1, DecisionPointHintInfo jarg1_);
  public final static native void DecisionPointHintInfo_offsetAlongRouteInMeters_set(long jarg1, DecisionPointHintInfo jarg1_, double jarg2);
  public final static native String DecisionPointHintInfo_label_get(long jarg1, DecisionPointHintInfo jarg1_);
  public final static native void DecisionPointHintInfo_label_set(long jarg1, DecisionPointHintInfo jarg1_, String jarg2);
  public final static native String DecisionPointHintInfo_script_get(long jarg1, DecisionPointHintInfo jarg1_);
  public final static native void DecisionPointHintInfo_script_set(long jarg1, DecisionPointHintInfo jarg1_, String jarg2);
  public final static native String DecisionPointHintInfo_turnIconUri_get(long jarg1, DecisionPointHintInfo jarg1_);
  public final static native void DecisionPointHintInfo_turnIconUri_set(long jarg1, DecisionPointHintInfo jarg1_, String jarg2);
  /**
   * Color values cross as native pointers. The getter returns one, and the setter takes the
   * Color's pointer together with the Color object.
   */
  public final static native long DecisionPointHintInfo_pinColor_get(long jarg1, DecisionPointHintInfo jarg1_);
  public final static native void DecisionPointHintInfo_pinColor_set(long jarg1, DecisionPointHintInfo jarg1_, long jarg2, Color jarg2_);
  public final static native long DecisionPointHintInfo_textColor_get(long jarg1, DecisionPointHintInfo jarg1_);
  public final static native void DecisionPointHintInfo_textColor_set(long jarg1, DecisionPointHintInfo jarg1_, long jarg2, Color jarg2_);
  public final static native boolean DecisionPointHintInfo_useRoadClassBasedOffset_get(long jarg1, DecisionPointHintInfo jarg1_);
  public final static native void DecisionPointHintInfo_useRoadClassBasedOffset_set(long jarg1, DecisionPointHintInfo jarg1_, boolean jarg2);
  public final static native long new_DecisionPointHintInfo();
  public final static native void delete_DecisionPointHintInfo(long jarg1);
  /**
   * Vector constructors come as overloads: __SWIG_0 builds an empty vector, __SWIG_1 copies
   * another vector, and __SWIG_2 (below) builds one from a count and a value. Elements cross as
   * BigInteger, which can hold values beyond the signed range of a long.
   */
  public final static native long new_RouteIdentifierVector__SWIG_0();
  public final static native long new_RouteIdentifierVector__SWIG_1(long jarg1, RouteIdentifierVector jarg1_);
  /**
   * Size and indices are Java ints, while capacity and reserve use longs.
   */
  public final static native int RouteIdentifierVector_doSize(long jarg1, RouteIdentifierVector jarg1_);
  public final static native boolean RouteIdentifierVector_isEmpty(long jarg1, RouteIdentifierVector jarg1_);
  public final static native void RouteIdentifierVector_clear(long jarg1, RouteIdentifierVector jarg1_);
  public final static native BigInteger RouteIdentifierVector_doGet(long jarg1, RouteIdentifierVector jarg1_, int jarg2);
  public final static native BigInteger RouteIdentifierVector_doSet(long jarg1, RouteIdentifierVector jarg1_, int jarg2, BigInteger jarg3);
  public final static native void RouteIdentifierVector_doAdd__SWIG_0(long jarg1, RouteIdentifierVector jarg1_, BigInteger jarg2);
  public final static native void RouteIdentifierVector_doAdd__SWIG_1(long jarg1, RouteIdentifierVector jarg1_, int jarg2, BigInteger jarg3);
  public final static native BigInteger RouteIdentifierVector_doRemove(long jarg1, RouteIdentifierVector jarg1_, int jarg2);
  public final static native void RouteIdentifierVector_doRemoveRange(long jarg1, RouteIdentifierVector jarg1_, int jarg2, int jarg3);
  public final static native long new_RouteIdentifierVector__SWIG_2(int jarg1, BigInteger jarg2);
  public final static native long RouteIdentifierVector_capacity(long jarg1, RouteIdentifierVector jarg1_);
  public final static native void RouteIdentifierVector_reserve(long jarg1, RouteIdentifierVector jarg1_, long jarg2);
  public final static native void delete_RouteIdentifierVector(long jarg1);
  /**
   * Converts an overview camera operator pointer into a pointer to its base type, so the same
   * native object can be passed where the base type is expected.
   */
  public final static native long RouteExtensionOverviewCameraOperator_SWIGUpcast(long jarg1);
  /**
   * The vector argument crosses by pointer, so it must still be alive for the duration of this
   * call.
   */
  public final static native void RouteExtensionOverviewCameraOperator_setRouteIdentifiers(long jarg1, RouteExtensionOverviewCameraOperator jarg1_, long jarg2, RouteIdentifierVector jarg2_);
  public final static native void delete_RouteExtensionOverviewCameraOperator(long jarg1);
  /**
   * Each create function returns the pointer of a new native extension bound to the given map.
   * __SWIG_1 takes one more string than __SWIG_0.
   */
  public final static native long RouteExtension_create(long jarg1, Map jarg1_, String jarg2);
  public final static native long RouteExtension_createWithDefaultStyle__SWIG_0(long jarg1, Map jarg1_, String jarg2);
  public final static native long RouteExtension_createWithDefaultStyle__SWIG_1(long jarg1, Map jarg1_, String jarg2, String jarg3);
  /**
   * Route IDs are passed as BigInteger here, matching the element type of RouteIdentifierVector.
   */
  public final static native long RouteExtension_doGetRouteProperties(long jarg1, RouteExtension jarg1_, BigInteger jarg2);
  public final static native long RouteExtension_getRoute(long jarg1, RouteExtension jarg1_, BigInteger jarg2);
  public final static native long RouteExtension_getRouteIds(long jarg1, RouteExtension jarg1_);
  /**
   * Listeners are registered and unregistered by native pointer. Unregistering needs the same
   * listener object that was registered.
   */
  public final static native void RouteExtension_registerVisibleRouteListChangeListener(long jarg1, RouteExtension jarg1_, long jarg2, RouteListChangeListenerInterface jarg2_);
  public final static native void RouteExtension_unregisterVisibleRouteListChangeListener(long jarg1, RouteExtension jarg1_, long jarg2, RouteListChangeListenerInterface jarg2_);
  public final static native long RouteExtension_getActiveRoute(long jarg1, RouteExtension jarg1_);
  public final static native void RouteExtension_setRouteOrder(long jarg1, RouteExtension jarg1_, long jarg2, RouteIdentifierVector jarg2_);
  public final static native long RouteExtension_getVisibleRouteIds(long jarg1, RouteExtension jarg1_);
  /**
   * The policy arrives as an int, the numeric value of an enum.
   */
  public final static native void RouteExtension_setPolicy(long jarg1, RouteExtension jarg1_, int jarg2);
  public final static native long RouteExtension_createRouteExtensionOverviewCameraOperator(long jarg1, RouteExtension jarg1_);
  public final static native void RouteExtension_enable(long jarg1, RouteExtension jarg1_);
  public final static native void RouteExtension_disable(long jarg1, RouteExtension jarg1_);
  public final static native void RouteExtension_stop(long jarg1, RouteExtension jarg1_);
  public final static native void delete_RouteExtension(long jarg1);
  public final static native void RoutePropertiesController_setVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setMarkersVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setDepartureMarkerVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setDestinationMarkerVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  /**
   * Unlike the other marker setters, this one also takes a waypoint index as a long to select
   * which waypoint marker changes.
   */
  public final static native void RoutePropertiesController_setWaypointMarkerVisible(long jarg1, RoutePropertiesController jarg1_, long jarg2, boolean jarg3);
  public final static native void RoutePropertiesController_setReachabilityMarkerVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setReachabilityColoringEnabled(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setInstructionsVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setDecisionPointHintMarkerVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setAnchorLinesVisible(long jarg1, RoutePropertiesController jarg1_, boolean jarg2);
  public final static native void RoutePropertiesController_setDecisionPointHint(long jarg1, RoutePropertiesController jarg1_, long jarg2, DecisionPointHintInfo jarg2_);
  public final static native void RoutePropertiesController_setColor(long jarg1, RoutePropertiesController jarg1_, long jarg2, Color jarg2_);
  public final static native BigInteger RoutePropertiesController_getRouteId(long jarg1, RoutePropertiesController jarg1_);
  public final static native void RoutePropertiesController_setClickListener(long jarg1, RoutePropertiesController jarg1_, long jarg2, RouteExtensionRouteClickListener jarg2_);
  /**
   * The clicked object kind is returned as an int enum value, and the waypoint index as a long.
   */
  public final static native int RouteExtensionRouteClickEvent_routeObjectClicked_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);
  public final static native long RouteExtensionRouteClickEvent_waypointIndex_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);
  public final static native BigInteger RouteExtensionRouteClickEvent_routeId_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);
  public final static native BigInteger RouteExtensionRouteClickEvent_eventId_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);
  public final static native long RouteExtensionRouteClickEvent_clickCoordinates_get(long jarg1, RouteExtensionRouteClickEvent jarg1_);
  /**
   * The general constructor takes the object kind as an int and a waypoint index as a long. Each
   * constructAs variant below fixes the kind, and only the waypoint variant still takes an index.
   */
  public final static native long RouteExtensionRouteClickEvent_construct(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3, int jarg4, long jarg5);
  public final static native long RouteExtensionRouteClickEvent_constructAsRouteTubeClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native long RouteExtensionRouteClickEvent_constructAsDestinationClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native long RouteExtensionRouteClickEvent_constructAsDepartureClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native long RouteExtensionRouteClickEvent_constructAsReachabilityClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native long RouteExtensionRouteClickEvent_constructAsWaypointClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3, long jarg4);
  public final static native long RouteExtensionRouteClickEvent_constructAsDecisionPointHintClick(BigInteger jarg1, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
  public final static native void delete_RouteExtensionRouteClickEvent(long jarg1);
  /**
   * Call the native implementations of the route-list listener callbacks, each given a route ID.
   */
  public final static native void RouteListChangeListenerInterface_onRouteRemoved(long jarg1, RouteListChangeListenerInterface jarg1_, BigInteger jarg2);
  public final static native void RouteListChangeListenerInterface_onRouteAdded(long jarg1, RouteListChangeListenerInterface jarg1_, BigInteger jarg2);
  public final static native void delete_RouteListChangeListenerInterface(long jarg1);
  /**
   * Frees a native OperationUnavailable object by pointer.
   */
  public final static native void delete_OperationUnavailable(long jarg1);

  /**
   * Calls the native implementation of onRouteClick directly, not the Java override.
   */
  public final static native boolean RouteExtensionRouteClickListener_onRouteClick(long jcptr, RouteExtensionRouteClickListener obj, long jarg2, RouteExtensionRouteClickEvent jarg2_);
  /**
   * Native code calls this when it dispatches a click to a Java listener. The event is wrapped
   * with ownership false, so the Java wrapper never deletes an event that native code still holds.
   * The listener's boolean result is returned to native code.
   */
  public static boolean SwigDirector_RouteExtensionRouteClickListener_onRouteClick(RouteExtensionRouteClickListener jself, long jarg2) {
    return jself.onRouteClick(new RouteExtensionRouteClickEvent(jarg2, false));
  }

  /**
   * Must run only after both libraries are loaded, because it is itself native.
   */
  private final static native void swig_module_init();
  static {
    try {
        // The C++ shared runtime is loaded first so it is already present when the map library
        // that links against it is loaded.
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError ex) {
      // A load failure prints the error and ends the whole process with status 1, so no method of
      // this class is ever called without its native code.
      System.err.println("Native code library failed to load.\n" + ex);
      System.exit(1);
    }
    swig_module_init();
  }
  /**
   * Frees a native RoutePropertiesController by pointer.
   */
  public final static native void delete_RoutePropertiesController(long jarg1);
}
