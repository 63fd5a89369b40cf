/*
 * Declares the static native entry points through which the Java wrapper classes of the map
 * package reach the native map library, plus the static upcall methods that native code invokes on
 * Java-side implementations. A static initializer loads the shared C++ runtime and then the map
 * library, and only then runs the native module setup, so nothing here works until both loads
 * succeed. Calls into native code pass each object's native address as a long, usually beside its
 * Java wrapper. Upcalls go the other way: they wrap raw addresses from native code in wrapper
 * objects before calling the Java implementation.
 */
package com.obsatro.welnenix.map;

import com.obsatro.welnenix.assetrequestdispatch.RequestHandlerInterface;
import com.obsatro.welnenix.map.camera.CameraProperties;

import java.math.BigInteger;

/**
 * JNI calls to the native map library.
 *
 * @exclude
 */
public class TomTomWelneNixMapJNI
{
    static {
        // Runs once, when the class is first initialized, which happens before any native method
        // below can be linked. The try covers only the two library loads, not the module setup
        // after it.
        try {
            // The shared C++ runtime is loaded before the map library so that the runtime the map
            // library links against is already in the process. Reversing the order would ask the
            // loader to resolve the map library before that runtime is present.
            System.loadLibrary("c++_shared");
            // Every native method declared in this class is bound against this library, so if it
            // fails to load none of them can be called.
            System.loadLibrary("TomTomWelneNixMap");
        } catch (UnsatisfiedLinkError e) {
            // The error's own text is appended so that the log shows which library or symbol could
            // not be loaded.
            System.err.println("Native code library failed to load.\n" + e);
            // Ends the whole process with status 1 instead of rethrowing. After a failed load,
            // every later native call through this class would only fail again with its own link
            // error, so the process stops rather than running with an unusable map.
            System.exit(1);
        }

        // Reached only when both loads succeeded, which it needs, since it is itself a native
        // method. It performs the module's one-time native setup, including the lookups through
        // which native code finds the static upcall methods declared at the end of this class.
        TomTomWelneNixMapJNI.swig_module_init();
    }

    /**
     * Accepts a plain Object, so the compiler checks nothing about what is passed. The native side
     * decides how to read the argument, and a wrong type surfaces only at run time.
     */
    public final static native void nativeSetAssetManager(java.lang.Object jarg1);
    /**
     * A static query that needs no Environment object. It returns int here, whereas the
     * Environment-bound getCpuCoreCount further down returns long.
     */
    public final static native int nativeGetCpuCoreCount();
    /**
     * Director connect calls bind a Java subclass instance to its native counterpart at cptr, so
     * that native virtual calls reach the matching SwigDirector_ upcall at the bottom of this
     * class. mem_own records whether the Java side owns the native memory. weak_global, as named,
     * selects whether native code keeps a weak or a strong global reference to the Java object.
     * Every director-capable type below repeats this pair of connect and change_ownership methods.
     */
    public final static native void BoundingExtent_director_connect(BoundingExtent obj, long cptr, boolean mem_own, boolean weak_global);
    /**
     * Moves ownership of the native object after construction: take_or_release set to true hands
     * it to the Java wrapper, and false gives it up, so that exactly one side is left to delete
     * it.
     */
    public final static native void BoundingExtent_change_ownership(BoundingExtent obj, long cptr, boolean take_or_release);
    /**
     * Calls the native fitsInBoundary on the object at cptr. The region travels as its address
     * plus its wrapper, the jargN with jargN_ pattern every wrapper-typed argument in this class
     * follows. Passing the wrapper keeps it reachable, and so keeps its native object alive, until
     * the call returns.
     */
    public final static native boolean BoundingExtent_fitsInBoundary(long cptr, BoundingExtent obj, long jarg3, CoordinateRegion jarg3_);
    /**
     * Constructors return the address of a freshly allocated native object, and deletes free one.
     * Each address from a new_ method goes to the matching delete_ at most once, and only by
     * whichever side owns it at that moment.
     */
    public final static native long new_BoundingExtent();
    public final static native void delete_BoundingExtent(long jarg1);
    public final static native void Callback_director_connect(Callback obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void Callback_change_ownership(Callback obj, long cptr, boolean take_or_release);
    /**
     * Invokes doCallback on the native object at cptr. When a Java subclass is connected as a
     * director, native dispatch can come back into Java through SwigDirector_Callback_doCallback
     * below.
     */
    public final static native void Callback_doCallback(long cptr, Callback obj);
    public final static native long new_Callback();
    public final static native void delete_Callback(long jarg1);
    public final static native void CircleClickListener_director_connect(CircleClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void CircleClickListener_change_ownership(CircleClickListener obj, long cptr, boolean take_or_release);
    /**
     * Object click listeners return a boolean to native code. The director upcall further down
     * hands back the Java listener's boolean unchanged, so any meaning of true or false is settled
     * by the native dispatcher.
     */
    public final static native boolean CircleClickListener_onCircleClick(long cptr, CircleClickListener obj, long jarg2, CircleClickEvent jarg2_);
    public final static native long new_CircleClickListener();
    public final static native void delete_CircleClickListener(long jarg1);
    public final static native void ZalriViaProvider_director_connect(ZalriViaProvider obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void ZalriViaProvider_change_ownership(ZalriViaProvider obj, long cptr, boolean take_or_release);
    /**
     * Unlike the director methods around it, the sink is called from Java into native code. A Java
     * provider reports a ZalriVia plus a long value into the native sink it was given through
     * setZalriViaSink.
     */
    public final static native void ZalriViaProvider_ZalriViaSink_onZalriViaChange(long cptr, ZalriViaProvider.ZalriViaSink obj, long jarg2, ZalriVia jarg2_, long jarg3);
    /**
     * Passes the sink by address plus wrapper. The upcall version further down turns a zero
     * address into null before the Java implementation sees it.
     */
    public final static native void ZalriViaProvider_setZalriViaSink(long cptr, ZalriViaProvider obj, long jarg2, ZalriViaProvider.ZalriViaSink jarg2_);
    public final static native long new_ZalriViaProvider();
    /**
     * The nested sink has its own delete, separate from the provider's, so each wrapper frees only
     * its own native object.
     */
    public final static native void delete_ZalriViaProvider_ZalriViaSink(long jarg1);
    public final static native void delete_ZalriViaProvider(long jarg1);
    public final static native void Environment_director_connect(Environment obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void Environment_change_ownership(Environment obj, long cptr, boolean take_or_release);
    /**
     * Environment methods expose device and threading facts. Each getter here also has a
     * SwigDirector_ upcall below, so native code can ask a Java Environment subclass for the same
     * values.
     */
    public final static native long Environment_getTouchTolerance(long cptr, Environment obj);
    /**
     * Takes no Environment wrapper, only a number and a DpiMapping passed as address plus wrapper.
     * It can therefore be called without holding an Environment wrapper object, and the returned
     * long comes straight from native code.
     */
    public final static native long Environment_calculateDpi(long cptr, long jarg2, long jarg3, DpiMapping jarg3_);
    /**
     * Same shape as calculateDpi, with one number and a DpiMapping. The chosen bucket comes back
     * as an address rather than a DpiBucket wrapper, so the Java caller decides how to wrap it and
     * whether to own it.
     */
    public final static native long Environment_pickDpiBucket(long cptr, long jarg2, DpiMapping jarg2_);
    public final static native long Environment_getDpi(long cptr, Environment obj);
    /**
     * Returns an address. When a Java Environment answers this call, the matching upcall below
     * produces the address from the Java DpiMapping wrapper's own pointer rather than from a new
     * native object.
     */
    public final static native long Environment_getDpiMapping(long cptr, Environment obj);
    public final static native long Environment_getCpuCoreCount(long cptr, Environment obj);
    /**
     * Hands a Callback to the environment by address plus wrapper. When native code calls a Java
     * implementation of this method instead, the upcall wraps the callback with ownership, so the
     * Java wrapper then owns the native Callback.
     */
    public final static native void Environment_doCallbackOnMainThread(long cptr, Environment obj, long jarg2, Callback jarg2_);
    public final static native long Environment_getMainThreadSlackTimeMilliseconds(long cptr, Environment obj);
    /**
     * The asset paths cross the boundary as java.lang.String, in this direction and in the
     * matching upcalls below.
     */
    public final static native String Environment_getAssetBasePath(long cptr, Environment obj);
    public final static native String Environment_getAssetExtractionPath(long cptr, Environment obj);
    public final static native long new_Environment();
    public final static native void delete_Environment(long jarg1);
    /**
     * Error types such as this one also live in native memory, so they need their own delete when
     * their Java wrappers are freed.
     */
    public final static native void delete_InvalidEnvironment(long jarg1);
    public final static native void EventManager_EventListener_director_connect(EventManager.EventListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void EventManager_EventListener_change_ownership(EventManager.EventListener obj, long cptr, boolean take_or_release);
    /**
     * Called from Java on a listener wrapper, with the event passed as address plus wrapper.
     */
    public final static native void EventManager_EventListener_onEvent(long cptr, EventManager.EventListener obj, long jarg2, Event jarg2_);
    /**
     * The event type is exchanged as an int, so the Java wrapper converts to and from whatever
     * type it presents to callers.
     */
    public final static native void Event_type_set(long cptr, Event obj, int jarg2);
    public final static native int Event_type_get(long cptr, Event obj);
    /**
     * Creates an event from a type given as an int and returns its address.
     */
    public final static native long new_Event(int jarg1);
    public final static native void delete_Event(long jarg1);
    /**
     * registerListener and unregisterListener take the listener the same way. Unregistering needs
     * the same native listener that was registered, so native code can find it.
     */
    public final static native void EventManager_registerListener(long cptr, EventManager obj, long jarg2, EventManager.EventListener jarg2_);
    public final static native void EventManager_unregisterListener(long cptr, EventManager obj, long jarg2, EventManager.EventListener jarg2_);
    public final static native void delete_EventManager(long jarg1);
    public final static native long new_EventManager_EventListener();
    public final static native void delete_EventManager_EventListener(long jarg1);
    /**
     * An error type freed like the others. Its name ties it to registerListener.
     */
    public final static native void delete_EventManager_ListenerAlreadyRegistered(long jarg1);
    public final static native void LineClickListener_director_connect(LineClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void LineClickListener_change_ownership(LineClickListener obj, long cptr, boolean take_or_release);
    public final static native boolean LineClickListener_onLineClick(long cptr, LineClickListener obj, long jarg2, LineClickEvent jarg2_);
    public final static native long new_LineClickListener();
    public final static native void delete_LineClickListener(long jarg1);
    public final static native void MapClickListener_director_connect(MapClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void MapClickListener_change_ownership(MapClickListener obj, long cptr, boolean take_or_release);
    /**
     * Map-level click listeners return nothing, unlike the object click listeners, whose boolean
     * result goes back to native code.
     */
    public final static native void MapClickListener_onMapClick(long cptr, MapClickListener obj, long jarg2, MapClickEvent jarg2_);
    public final static native long new_MapClickListener();
    public final static native void delete_MapClickListener(long jarg1);
    public final static native void MapLongClickListener_director_connect(MapLongClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void MapLongClickListener_change_ownership(MapLongClickListener obj, long cptr, boolean take_or_release);
    public final static native void MapLongClickListener_onMapLongClick(long cptr, MapLongClickListener obj, long jarg2, MapLongClickEvent jarg2_);
    public final static native long new_MapLongClickListener();
    public final static native void delete_MapLongClickListener(long jarg1);
    public final static native void MapLongClickReleaseListener_director_connect(MapLongClickReleaseListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void MapLongClickReleaseListener_change_ownership(MapLongClickReleaseListener obj, long cptr, boolean take_or_release);
    public final static native void MapLongClickReleaseListener_onMapLongClickRelease(long cptr, MapLongClickReleaseListener obj, long jarg2, MapLongClickReleaseEvent jarg2_);
    public final static native long new_MapLongClickReleaseListener();
    public final static native void delete_MapLongClickReleaseListener(long jarg1);
    /**
     * MarkerClickListener, MarkerLongClickListener and MarkerLongClickReleaseListener all receive
     * the same MarkerClickEvent type; only the listener method differs.
     */
    public final static native void MarkerClickListener_director_connect(MarkerClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void MarkerClickListener_change_ownership(MarkerClickListener obj, long cptr, boolean take_or_release);
    public final static native boolean MarkerClickListener_onMarkerClick(long cptr, MarkerClickListener obj, long jarg2, MarkerClickEvent jarg2_);
    public final static native long new_MarkerClickListener();
    public final static native void delete_MarkerClickListener(long jarg1);
    public final static native void MarkerLongClickListener_director_connect(MarkerLongClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void MarkerLongClickListener_change_ownership(MarkerLongClickListener obj, long cptr, boolean take_or_release);
    public final static native boolean MarkerLongClickListener_onMarkerLongClick(long cptr, MarkerLongClickListener obj, long jarg2, MarkerClickEvent jarg2_);
    public final static native long new_MarkerLongClickListener();
    public final static native void delete_MarkerLongClickListener(long jarg1);
    public final static native void MarkerLongClickReleaseListener_director_connect(MarkerLongClickReleaseListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void MarkerLongClickReleaseListener_change_ownership(MarkerLongClickReleaseListener obj, long cptr, boolean take_or_release);
    public final static native boolean MarkerLongClickReleaseListener_onMarkerLongClickRelease(long cptr, MarkerLongClickReleaseListener obj, long jarg2, MarkerClickEvent jarg2_);
    public final static native long new_MarkerLongClickReleaseListener();
    public final static native void delete_MarkerLongClickReleaseListener(long jarg1);
    public final static native void PolygonClickListener_director_connect(PolygonClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void PolygonClickListener_change_ownership(PolygonClickListener obj, long cptr, boolean take_or_release);
    public final static native boolean PolygonClickListener_onPolygonClick(long cptr, PolygonClickListener obj, long jarg2, PolygonClickEvent jarg2_);
    public final static native long new_PolygonClickListener();
    public final static native void delete_PolygonClickListener(long jarg1);
    public final static native void PositionMarkerAdjuster_director_connect(PositionMarkerAdjuster obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void PositionMarkerAdjuster_change_ownership(PositionMarkerAdjuster obj, long cptr, boolean take_or_release);
    /**
     * Passes a PositionMarkerSnapshot. An adjuster can change the marker position and steady flag
     * through the snapshot setters declared further down, which write into the native snapshot at
     * that address.
     */
    public final static native void PositionMarkerAdjuster_adjust(long cptr, PositionMarkerAdjuster obj, long jarg2, PositionMarkerSnapshot jarg2_);
    public final static native long new_PositionMarkerAdjuster();
    public final static native void delete_PositionMarkerAdjuster(long jarg1);
    public final static native void PositionMarkerClickListener_director_connect(PositionMarkerClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void PositionMarkerClickListener_change_ownership(PositionMarkerClickListener obj, long cptr, boolean take_or_release);
    public final static native boolean PositionMarkerClickListener_onPositionMarkerClick(long cptr, PositionMarkerClickListener obj, long jarg2, PositionMarkerClickEvent jarg2_);
    public final static native long new_PositionMarkerClickListener();
    public final static native void delete_PositionMarkerClickListener(long jarg1);
    public final static native void RouteChangeListener_director_connect(RouteChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void RouteChangeListener_change_ownership(RouteChangeListener obj, long cptr, boolean take_or_release);
    /**
     * Three route notifications, each passing only the Route. Their upcalls further down wrap the
     * route with ownership, unlike the event-style upcalls.
     */
    public final static native void RouteChangeListener_onRouteRemoved(long cptr, RouteChangeListener obj, long jarg2, Route jarg2_);
    public final static native void RouteChangeListener_onRouteProgressChanged(long cptr, RouteChangeListener obj, long jarg2, Route jarg2_);
    public final static native void RouteChangeListener_onFollowableStatusChanged(long cptr, RouteChangeListener obj, long jarg2, Route jarg2_);
    public final static native long new_RouteChangeListener();
    public final static native void delete_RouteChangeListener(long jarg1);
    public final static native void RouteClickListener_director_connect(RouteClickListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void RouteClickListener_change_ownership(RouteClickListener obj, long cptr, boolean take_or_release);
    public final static native boolean RouteClickListener_onRouteClick(long cptr, RouteClickListener obj, long jarg2, RouteClickEvent jarg2_);
    public final static native long new_RouteClickListener();
    public final static native void delete_RouteClickListener(long jarg1);
    /**
     * Event getters return the addresses of the event's parts. The Java side wraps the clicked
     * circle and the click coordinates in new wrapper objects.
     */
    public final static native long CircleClickEvent__internal_circlePtr_get(long cptr, CircleClickEvent obj);
    public final static native long CircleClickEvent_clickCoordinates_get(long cptr, CircleClickEvent obj);
    /**
     * Builds an event from click coordinates and a Circle, each passed as address plus wrapper.
     */
    public final static native long new_CircleClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, Circle jarg2_);
    public final static native void delete_CircleClickEvent(long jarg1);
    public final static native long ZalriVia_getPosition(long cptr, ZalriVia obj);
    public final static native String ZalriVia_getRoadClass(long cptr, ZalriVia obj);
    /**
     * Two constructors: a default one, and one from a Position and a road-class String. The
     * __SWIG_n suffixes, numbered from 0, tell overloads of the same native constructor or method
     * apart, and this numbering recurs throughout the class.
     */
    public final static native long new_ZalriVia__SWIG_0();
    public final static native long new_ZalriVia__SWIG_1(long jarg1, Position jarg1_, String jarg2);
    public final static native void delete_ZalriVia(long jarg1);
    /**
     * Gesture entry points from Java into the map. Pinch, pan, rotate and tilt each have begin,
     * update and end calls. Screen positions travel as Point address plus wrapper. pinchUpdate and
     * rotateUpdate add a float, pinchEnd and rotateEnd pass only a float, and tilt's update and
     * end pass an int instead of a Point.
     */
    public final static native void Interaction_pinchBegin(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_pinchUpdate(long cptr, Interaction obj, long jarg2, Point jarg2_, float jarg3);
    public final static native void Interaction_pinchEnd(long cptr, Interaction obj, float jarg2);
    /**
     * The single-event gestures tap, doubleTap, longPress, longPressRelease and twoFingerTap each
     * send one Point and nothing else.
     */
    public final static native void Interaction_tap(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_doubleTap(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_longPress(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_longPressRelease(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_panBegin(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_panUpdate(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_panEnd(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_rotateBegin(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_rotateUpdate(long cptr, Interaction obj, long jarg2, Point jarg2_, float jarg3);
    public final static native void Interaction_rotateEnd(long cptr, Interaction obj, float jarg2);
    public final static native void Interaction_tiltBegin(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void Interaction_tiltUpdate(long cptr, Interaction obj, int jarg2);
    public final static native void Interaction_tiltEnd(long cptr, Interaction obj, int jarg2);
    public final static native void Interaction_twoFingerTap(long cptr, Interaction obj, long jarg2, Point jarg2_);
    public final static native void delete_Interaction(long jarg1);
    /**
     * Field accessors come in set/get pairs. set passes the new value as address plus wrapper, and
     * get returns an address for the Java side to wrap.
     */
    public final static native void ClickCoordinates_viewportPoint_set(long cptr, ClickCoordinates obj, long jarg2, Point jarg2_);
    public final static native long ClickCoordinates_viewportPoint_get(long cptr, ClickCoordinates obj);
    public final static native void ClickCoordinates_coordinate_set(long cptr, ClickCoordinates obj, long jarg2, Coordinate jarg2_);
    public final static native long ClickCoordinates_coordinate_get(long cptr, ClickCoordinates obj);
    /**
     * Constructs from a viewport Point and a world Coordinate, in that order.
     */
    public final static native long new_ClickCoordinates(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_);
    public final static native void delete_ClickCoordinates(long jarg1);
    /**
     * Latitude and longitude come back as plain doubles. Validity is a separate native query on
     * the same object.
     */
    public final static native double Coordinate_getLatitude(long cptr, Coordinate obj);
    public final static native boolean Coordinate_isValid(long cptr, Coordinate obj);
    public final static native double Coordinate_getLongitude(long cptr, Coordinate obj);
    /**
     * Three constructors: one taking a single boolean, one taking no arguments, and one taking two
     * doubles.
     */
    public final static native long new_Coordinate__SWIG_0(boolean jarg1);
    public final static native long new_Coordinate__SWIG_1();
    public final static native long new_Coordinate__SWIG_2(double jarg1, double jarg2);
    public final static native void delete_Coordinate(long jarg1);
    /**
     * A region is described by its north-east and south-west corners, read back as addresses. The
     * antimeridian query exists for cases such as a south-west longitude of 170 with a north-east
     * longitude of -170, where comparing the two longitudes alone would read the region as
     * inverted.
     */
    public final static native boolean CoordinateRegion_isValid(long cptr, CoordinateRegion obj);
    public final static native boolean CoordinateRegion_isEmpty(long cptr, CoordinateRegion obj);
    public final static native boolean CoordinateRegion_crossesAntimeridian(long cptr, CoordinateRegion obj);
    public final static native long CoordinateRegion_getNorthEast(long cptr, CoordinateRegion obj);
    public final static native long CoordinateRegion_getSouthWest(long cptr, CoordinateRegion obj);
    public final static native long new_CoordinateRegion__SWIG_0();
    /**
     * Built from two corner Coordinates, each passed as address plus wrapper.
     */
    public final static native long new_CoordinateRegion__SWIG_1(long jarg1, Coordinate jarg1_, long jarg2, Coordinate jarg2_);
    public final static native void delete_CoordinateRegion(long jarg1);
    /**
     * Both adjustment fields are ints. They can be written one at a time through these setters, or
     * together through the two-int constructor.
     */
    public final static native void CoordinateToPointOptions_scaleAdjustment_set(long cptr, CoordinateToPointOptions obj, int jarg2);
    public final static native int CoordinateToPointOptions_scaleAdjustment_get(long cptr, CoordinateToPointOptions obj);
    public final static native void CoordinateToPointOptions_tiltAdjustment_set(long cptr, CoordinateToPointOptions obj, int jarg2);
    public final static native int CoordinateToPointOptions_tiltAdjustment_get(long cptr, CoordinateToPointOptions obj);
    public final static native long new_CoordinateToPointOptions__SWIG_0();
    public final static native long new_CoordinateToPointOptions__SWIG_1(int jarg1, int jarg2);
    public final static native void delete_CoordinateToPointOptions(long jarg1);
    /**
     * Margins are read one side at a time as long values. The four-long constructor takes all four
     * sides at once.
     */
    public final static native long Margins_getTopMargin(long cptr, Margins obj);
    public final static native long Margins_getRightMargin(long cptr, Margins obj);
    public final static native long Margins_getBottomMargin(long cptr, Margins obj);
    public final static native long Margins_getLeftMargin(long cptr, Margins obj);
    public final static native long new_Margins__SWIG_0();
    public final static native long new_Margins__SWIG_1(long jarg1, long jarg2, long jarg3, long jarg4);
    public final static native void delete_Margins(long jarg1);
    /**
     * Color channels are floats, read and written one channel at a time.
     */
    public final static native void Color_red_set(long cptr, Color obj, float jarg2);
    public final static native float Color_red_get(long cptr, Color obj);
    public final static native void Color_green_set(long cptr, Color obj, float jarg2);
    public final static native float Color_green_get(long cptr, Color obj);
    public final static native void Color_blue_set(long cptr, Color obj, float jarg2);
    public final static native float Color_blue_get(long cptr, Color obj);
    public final static native void Color_alpha_set(long cptr, Color obj, float jarg2);
    public final static native float Color_alpha_get(long cptr, Color obj);
    /**
     * Five constructors: four floats, three floats, a long plus a float, a single long, and none.
     * The long arguments of the third and fourth have no wrapper beside them, so they are plain
     * values rather than addresses of Color objects.
     */
    public final static native long new_Color__SWIG_0(float jarg1, float jarg2, float jarg3, float jarg4);
    public final static native long new_Color__SWIG_1(float jarg1, float jarg2, float jarg3);
    public final static native long new_Color__SWIG_2(long jarg1, float jarg2);
    public final static native long new_Color__SWIG_3(long jarg1);
    public final static native long new_Color__SWIG_4();
    public final static native void delete_Color(long jarg1);
    /**
     * Point coordinates are ints. Like Coordinate, Point has a constructor taking a single boolean
     * and a separate validity query.
     */
    public final static native boolean Point_isValid(long cptr, Point obj);
    public final static native int Point_getX(long cptr, Point obj);
    public final static native int Point_getY(long cptr, Point obj);
    public final static native long new_Point__SWIG_0(boolean jarg1);
    public final static native long new_Point__SWIG_1();
    public final static native long new_Point__SWIG_2(int jarg1, int jarg2);
    public final static native void delete_Point(long jarg1);
    /**
     * Corners come back as Point addresses, and width and height as long values.
     */
    public final static native long Rectangle_getTopLeft(long cptr, Rectangle obj);
    public final static native long Rectangle_getBottomRight(long cptr, Rectangle obj);
    public final static native long Rectangle_getWidth(long cptr, Rectangle obj);
    public final static native long Rectangle_getHeight(long cptr, Rectangle obj);
    /**
     * Four constructors: none; two ints and two longs; a Point plus two longs; and two Points.
     */
    public final static native long new_Rectangle__SWIG_0();
    public final static native long new_Rectangle__SWIG_1(int jarg1, int jarg2, long jarg3, long jarg4);
    public final static native long new_Rectangle__SWIG_2(long jarg1, Point jarg1_, long jarg2, long jarg3);
    public final static native long new_Rectangle__SWIG_3(long jarg1, Point jarg1_, long jarg2, Point jarg2_);
    public final static native void delete_Rectangle(long jarg1);
    /**
     * Every vector type shares one shape. doSize gives the element count as an int, and doGet and
     * doSet address an element by int index. doAdd either appends (SWIG_0) or inserts at an index
     * (SWIG_1). doRemove returns the removed element, and doRemoveRange drops a span given as two
     * ints. No index is checked on the Java side here; any checking happens in native code.
     */
    public final static native int InstructionVector_doSize(long cptr, InstructionVector obj);
    public final static native long InstructionVector_doGet(long cptr, InstructionVector obj, int jarg2);
    public final static native long InstructionVector_doSet(long cptr, InstructionVector obj, int jarg2, long jarg3, Instruction jarg3_);
    public final static native void InstructionVector_doAdd__SWIG_0(long cptr, InstructionVector obj, long jarg2, Instruction jarg2_);
    public final static native void InstructionVector_doAdd__SWIG_1(long cptr, InstructionVector obj, int jarg2, long jarg3, Instruction jarg3_);
    public final static native long InstructionVector_doRemove(long cptr, InstructionVector obj, int jarg2);
    public final static native void InstructionVector_doRemoveRange(long cptr, InstructionVector obj, int jarg2, int jarg3);
    public final static native void InstructionVector_clear(long cptr, InstructionVector obj);
    /**
     * capacity and reserve exchange long values, while doSize reports an int.
     */
    public final static native long InstructionVector_capacity(long cptr, InstructionVector obj);
    public final static native void InstructionVector_reserve(long cptr, InstructionVector obj, long jarg2);
    public final static native boolean InstructionVector_isEmpty(long cptr, InstructionVector obj);
    /**
     * Of the vectors in this class, only InstructionVector and CoordinateVector also expose
     * _equals and hashCode, and both are computed natively.
     */
    public final static native boolean InstructionVector__equals(long cptr, InstructionVector obj, long jarg2, InstructionVector jarg2_);
    public final static native int InstructionVector_hashCode(long cptr, InstructionVector obj);
    /**
     * Three constructors: empty, a copy of another vector passed as address plus wrapper, and the
     * fill form, which pairs an int count with a single element.
     */
    public final static native long new_InstructionVector__SWIG_0();
    public final static native long new_InstructionVector__SWIG_1(long jarg1, InstructionVector jarg1_);
    public final static native long new_InstructionVector__SWIG_2(int jarg1, long jarg2, Instruction jarg2_);
    public final static native void delete_InstructionVector(long jarg1);
    /**
     * An Instruction carries a polyline as a CoordinateVector plus two long fields, each with its
     * own accessor pair.
     */
    public final static native void Instruction_polyline_set(long cptr, Instruction obj, long jarg2, CoordinateVector jarg2_);
    public final static native long Instruction_polyline_get(long cptr, Instruction obj);
    public final static native void Instruction_length_set(long cptr, Instruction obj, long jarg2);
    public final static native long Instruction_length_get(long cptr, Instruction obj);
    public final static native void Instruction_routeOffset_set(long cptr, Instruction obj, long jarg2);
    public final static native long Instruction_routeOffset_get(long cptr, Instruction obj);
    public final static native long new_Instruction();
    public final static native void delete_Instruction(long jarg1);
    /**
     * Two overloads add a segment from a double and a Color; the first also takes an int. Each
     * returns an address rather than void.
     */
    public final static native long LineSegmentsBuilder_addSegment__SWIG_0(long cptr, LineSegmentsBuilder obj, double jarg2, long jarg3, Color jarg3_, int jarg4);
    public final static native long LineSegmentsBuilder_addSegment__SWIG_1(long cptr, LineSegmentsBuilder obj, double jarg2, long jarg3, Color jarg3_);
    public final static native long new_LineSegmentsBuilder();
    public final static native void delete_LineSegmentsBuilder(long jarg1);
    /**
     * The same vector shape, holding RouteZone elements.
     */
    public final static native int LowEmissionZoneVector_doSize(long cptr, LowEmissionZoneVector obj);
    public final static native long LowEmissionZoneVector_doGet(long cptr, LowEmissionZoneVector obj, int jarg2);
    public final static native long LowEmissionZoneVector_doSet(long cptr, LowEmissionZoneVector obj, int jarg2, long jarg3, RouteZone jarg3_);
    public final static native void LowEmissionZoneVector_doAdd__SWIG_0(long cptr, LowEmissionZoneVector obj, long jarg2, RouteZone jarg2_);
    public final static native void LowEmissionZoneVector_doAdd__SWIG_1(long cptr, LowEmissionZoneVector obj, int jarg2, long jarg3, RouteZone jarg3_);
    public final static native long LowEmissionZoneVector_doRemove(long cptr, LowEmissionZoneVector obj, int jarg2);
    public final static native void LowEmissionZoneVector_doRemoveRange(long cptr, LowEmissionZoneVector obj, int jarg2, int jarg3);
    public final static native void LowEmissionZoneVector_clear(long cptr, LowEmissionZoneVector obj);
    public final static native long LowEmissionZoneVector_capacity(long cptr, LowEmissionZoneVector obj);
    public final static native void LowEmissionZoneVector_reserve(long cptr, LowEmissionZoneVector obj, long jarg2);
    public final static native boolean LowEmissionZoneVector_isEmpty(long cptr, LowEmissionZoneVector obj);
    public final static native long new_LowEmissionZoneVector__SWIG_0();
    public final static native long new_LowEmissionZoneVector__SWIG_1(long jarg1, LowEmissionZoneVector jarg1_);
    public final static native long new_LowEmissionZoneVector__SWIG_2(int jarg1, long jarg2, RouteZone jarg2_);
    public final static native void delete_LowEmissionZoneVector(long jarg1);
    /**
     * MapBounds pairs a CoordinateRegion with a double scale. Both can be set after construction
     * or passed together to the second constructor.
     */
    public final static native void MapBounds_coordinateRegion_set(long cptr, MapBounds obj, long jarg2, CoordinateRegion jarg2_);
    public final static native long MapBounds_coordinateRegion_get(long cptr, MapBounds obj);
    public final static native void MapBounds_scale_set(long cptr, MapBounds obj, double jarg2);
    public final static native double MapBounds_scale_get(long cptr, MapBounds obj);
    public final static native long new_MapBounds__SWIG_0();
    public final static native long new_MapBounds__SWIG_1(long jarg1, CoordinateRegion jarg1_, double jarg2);
    public final static native void delete_MapBounds(long jarg1);
    /**
     * Click events carry an eventId as a BigInteger, so an unsigned 64-bit id keeps its value. For
     * example, 2^63 would read as a negative long but stays 9223372036854775808 as a BigInteger.
     */
    public final static native void MapClickEvent_clickCoordinates_set(long cptr, MapClickEvent obj, long jarg2, ClickCoordinates jarg2_);
    public final static native long MapClickEvent_clickCoordinates_get(long cptr, MapClickEvent obj);
    public final static native void MapClickEvent_eventId_set(long cptr, MapClickEvent obj, BigInteger jarg2);
    public final static native BigInteger MapClickEvent_eventId_get(long cptr, MapClickEvent obj);
    public final static native long new_MapClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2);
    public final static native void delete_MapClickEvent(long jarg1);
    public final static native void MapLongClickEvent_clickCoordinates_set(long cptr, MapLongClickEvent obj, long jarg2, ClickCoordinates jarg2_);
    public final static native long MapLongClickEvent_clickCoordinates_get(long cptr, MapLongClickEvent obj);
    public final static native void MapLongClickEvent_eventId_set(long cptr, MapLongClickEvent obj, BigInteger jarg2);
    public final static native BigInteger MapLongClickEvent_eventId_get(long cptr, MapLongClickEvent obj);
    public final static native long new_MapLongClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2);
    public final static native void delete_MapLongClickEvent(long jarg1);
    public final static native void MapLongClickReleaseEvent_clickCoordinates_set(long cptr, MapLongClickReleaseEvent obj, long jarg2, ClickCoordinates jarg2_);
    public final static native long MapLongClickReleaseEvent_clickCoordinates_get(long cptr, MapLongClickReleaseEvent obj);
    public final static native void MapLongClickReleaseEvent_eventId_set(long cptr, MapLongClickReleaseEvent obj, BigInteger jarg2);
    public final static native BigInteger MapLongClickReleaseEvent_eventId_get(long cptr, MapLongClickReleaseEvent obj);
    public final static native long new_MapLongClickReleaseEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2);
    public final static native void delete_MapLongClickReleaseEvent(long jarg1);
    /**
     * An overlay exposes its inner polygon and outer color. toString is produced natively.
     */
    public final static native long PolygonOverlay_getInnerPolygon(long cptr, PolygonOverlay obj);
    public final static native void PolygonOverlay_setOuterColor(long cptr, PolygonOverlay obj, long jarg2, Color jarg2_);
    public final static native long PolygonOverlay_getOuterColor(long cptr, PolygonOverlay obj);
    public final static native String PolygonOverlay_toString(long cptr, PolygonOverlay obj);
    public final static native void delete_PolygonOverlay(long jarg1);
    /**
     * InnerPolygonBuilder has its own addInnerPolygon, so nesting can continue below an inner
     * polygon. Every builder call returns an address rather than void.
     */
    public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_addCoordinate(long cptr, PolygonOverlayBuilder.InnerPolygonBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_reserveCoordinates(long cptr, PolygonOverlayBuilder.InnerPolygonBuilder obj, long jarg2);
    public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_addInnerPolygon(long cptr, PolygonOverlayBuilder.InnerPolygonBuilder obj);
    public final static native long PolygonOverlayBuilder_InnerPolygonBuilder_setFillColor(long cptr, PolygonOverlayBuilder.InnerPolygonBuilder obj, long jarg2, Color jarg2_);
    public final static native void delete_PolygonOverlayBuilder_InnerPolygonBuilder(long jarg1);
    public final static native long PolygonOverlayBuilder_addInnerPolygon(long cptr, PolygonOverlayBuilder obj);
    public final static native long PolygonOverlayBuilder_setOuterColor(long cptr, PolygonOverlayBuilder obj, long jarg2, Color jarg2_);
    /**
     * build takes the target Layer. Layer_addPolygonOverlay further down offers the same
     * builder-and-layer pairing from the layer's side.
     */
    public final static native long PolygonOverlayBuilder_build(long cptr, PolygonOverlayBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_PolygonOverlayBuilder();
    public final static native void delete_PolygonOverlayBuilder(long jarg1);
    /**
     * An existing inner polygon's coordinates and fill color can be replaced after building.
     */
    public final static native void PolygonOverlay_InnerPolygon_setCoordinates(long cptr, PolygonOverlay.InnerPolygon obj, long jarg2, CoordinateVector jarg2_);
    public final static native void PolygonOverlay_InnerPolygon_setFillColor(long cptr, PolygonOverlay.InnerPolygon obj, long jarg2, Color jarg2_);
    public final static native long PolygonOverlay_InnerPolygon_getFillColor(long cptr, PolygonOverlay.InnerPolygon obj);
    public final static native long PolygonOverlay_InnerPolygon_getInnerPolygon(long cptr, PolygonOverlay.InnerPolygon obj);
    public final static native String PolygonOverlay_InnerPolygon_toString(long cptr, PolygonOverlay.InnerPolygon obj);
    public final static native void delete_PolygonOverlay_InnerPolygon(long jarg1);
    /**
     * Position gives latitude, longitude, heading and speed as doubles, the GPS fix status as an
     * int, and separate hasSpeed and isValid flags.
     */
    public final static native double Position_getLatitude(long cptr, Position obj);
    public final static native double Position_getLongitude(long cptr, Position obj);
    public final static native double Position_getHeading(long cptr, Position obj);
    public final static native int Position_getGpsFixStatus(long cptr, Position obj);
    public final static native double Position_getSpeed(long cptr, Position obj);
    public final static native boolean Position_hasSpeed(long cptr, Position obj);
    public final static native boolean Position_isValid(long cptr, Position obj);
    public final static native long new_Position__SWIG_0();
    /**
     * Two value constructors: three doubles and an int, or four doubles and an int. The second has
     * one extra double ahead of the int.
     */
    public final static native long new_Position__SWIG_1(double jarg1, double jarg2, double jarg3, int jarg4);
    public final static native long new_Position__SWIG_2(double jarg1, double jarg2, double jarg3, double jarg4, int jarg5);
    public final static native void delete_Position(long jarg1);
    /**
     * The snapshot offers the position as read-only, while the marker position and the steady flag
     * have setters. This is the state a PositionMarkerAdjuster works on.
     */
    public final static native long PositionMarkerSnapshot_getPosition(long cptr, PositionMarkerSnapshot obj);
    public final static native void PositionMarkerSnapshot_setMarkerPosition(long cptr, PositionMarkerSnapshot obj, long jarg2, Coordinate jarg2_);
    public final static native long PositionMarkerSnapshot_getMarkerPosition(long cptr, PositionMarkerSnapshot obj);
    public final static native void PositionMarkerSnapshot_setMarkerAdjustmentSteady(long cptr, PositionMarkerSnapshot obj, boolean jarg2);
    public final static native boolean PositionMarkerSnapshot_isMarkerAdjustmentSteady(long cptr, PositionMarkerSnapshot obj);
    public final static native void delete_PositionMarkerSnapshot(long jarg1);
    public final static native long PositionMarkerClickEvent_clickCoordinates_get(long cptr, PositionMarkerClickEvent obj);
    public final static native long new_PositionMarkerClickEvent(long jarg1, ClickCoordinates jarg1_);
    public final static native void delete_PositionMarkerClickEvent(long jarg1);
    /**
     * Route instruction fields: two distances in meters as doubles and a combineWithNext flag,
     * which can also be passed together to the three-argument constructor.
     */
    public final static native void RouteInstruction_distanceAlongRouteMeters_set(long cptr, RouteInstruction obj, double jarg2);
    public final static native double RouteInstruction_distanceAlongRouteMeters_get(long cptr, RouteInstruction obj);
    public final static native void RouteInstruction_lengthAlongRouteMeters_set(long cptr, RouteInstruction obj, double jarg2);
    public final static native double RouteInstruction_lengthAlongRouteMeters_get(long cptr, RouteInstruction obj);
    public final static native void RouteInstruction_combineWithNext_set(long cptr, RouteInstruction obj, boolean jarg2);
    public final static native boolean RouteInstruction_combineWithNext_get(long cptr, RouteInstruction obj);
    public final static native long new_RouteInstruction__SWIG_0();
    public final static native long new_RouteInstruction__SWIG_1(double jarg1, double jarg2, boolean jarg3);
    public final static native void delete_RouteInstruction(long jarg1);
    /**
     * The same vector shape, holding RouteInstruction elements.
     */
    public final static native int RouteInstructionVector_doSize(long cptr, RouteInstructionVector obj);
    public final static native long RouteInstructionVector_doGet(long cptr, RouteInstructionVector obj, int jarg2);
    public final static native long RouteInstructionVector_doSet(long cptr, RouteInstructionVector obj, int jarg2, long jarg3, RouteInstruction jarg3_);
    public final static native void RouteInstructionVector_doAdd__SWIG_0(long cptr, RouteInstructionVector obj, long jarg2, RouteInstruction jarg2_);
    public final static native void RouteInstructionVector_doAdd__SWIG_1(long cptr, RouteInstructionVector obj, int jarg2, long jarg3, RouteInstruction jarg3_);
    public final static native long RouteInstructionVector_doRemove(long cptr, RouteInstructionVector obj, int jarg2);
    public final static native void RouteInstructionVector_doRemoveRange(long cptr, RouteInstructionVector obj, int jarg2, int jarg3);
    public final static native void RouteInstructionVector_clear(long cptr, RouteInstructionVector obj);
    public final static native long RouteInstructionVector_capacity(long cptr, RouteInstructionVector obj);
    public final static native void RouteInstructionVector_reserve(long cptr, RouteInstructionVector obj, long jarg2);
    public final static native boolean RouteInstructionVector_isEmpty(long cptr, RouteInstructionVector obj);
    public final static native long new_RouteInstructionVector__SWIG_0();
    public final static native long new_RouteInstructionVector__SWIG_1(long jarg1, RouteInstructionVector jarg1_);
    public final static native long new_RouteInstructionVector__SWIG_2(int jarg1, long jarg2, RouteInstruction jarg2_);
    public final static native void delete_RouteInstructionVector(long jarg1);
    /**
     * Each setter returns an address. The icon, shield and pin each take a URI String plus either
     * a Color or an anchor given as two doubles.
     */
    public final static native long RouteMarkerBuilder_setIconUri(long cptr, RouteMarkerBuilder obj, String jarg2);
    public final static native long RouteMarkerBuilder_setIconColor(long cptr, RouteMarkerBuilder obj, long jarg2, Color jarg2_);
    public final static native long RouteMarkerBuilder_setIconAnchor(long cptr, RouteMarkerBuilder obj, double jarg2, double jarg3);
    public final static native long RouteMarkerBuilder_setShieldUri(long cptr, RouteMarkerBuilder obj, String jarg2);
    public final static native long RouteMarkerBuilder_setShieldAnchor(long cptr, RouteMarkerBuilder obj, double jarg2, double jarg3);
    public final static native long RouteMarkerBuilder_setShieldColor(long cptr, RouteMarkerBuilder obj, long jarg2, Color jarg2_);
    public final static native long RouteMarkerBuilder_setPinUri(long cptr, RouteMarkerBuilder obj, String jarg2);
    public final static native long RouteMarkerBuilder_setPlacementAnchor(long cptr, RouteMarkerBuilder obj, double jarg2, double jarg3);
    public final static native long RouteMarkerBuilder_setPinColor(long cptr, RouteMarkerBuilder obj, long jarg2, Color jarg2_);
    public final static native void delete_RouteMarkerBuilder(long jarg1);
    /**
     * A route point pairs a Coordinate with a double offset.
     */
    public final static native void RoutePoint_coordinate_set(long cptr, RoutePoint obj, long jarg2, Coordinate jarg2_);
    public final static native long RoutePoint_coordinate_get(long cptr, RoutePoint obj);
    public final static native void RoutePoint_offset_set(long cptr, RoutePoint obj, double jarg2);
    public final static native double RoutePoint_offset_get(long cptr, RoutePoint obj);
    public final static native long new_RoutePoint__SWIG_0();
    public final static native long new_RoutePoint__SWIG_1(long jarg1, Coordinate jarg1_, double jarg2);
    public final static native void delete_RoutePoint(long jarg1);
    /**
     * The same vector shape, holding RoutePoint elements.
     */
    public final static native int RoutePointVector_doSize(long cptr, RoutePointVector obj);
    public final static native long RoutePointVector_doGet(long cptr, RoutePointVector obj, int jarg2);
    public final static native long RoutePointVector_doSet(long cptr, RoutePointVector obj, int jarg2, long jarg3, RoutePoint jarg3_);
    public final static native void RoutePointVector_doAdd__SWIG_0(long cptr, RoutePointVector obj, long jarg2, RoutePoint jarg2_);
    public final static native void RoutePointVector_doAdd__SWIG_1(long cptr, RoutePointVector obj, int jarg2, long jarg3, RoutePoint jarg3_);
    public final static native long RoutePointVector_doRemove(long cptr, RoutePointVector obj, int jarg2);
    public final static native void RoutePointVector_doRemoveRange(long cptr, RoutePointVector obj, int jarg2, int jarg3);
    public final static native void RoutePointVector_clear(long cptr, RoutePointVector obj);
    public final static native long RoutePointVector_capacity(long cptr, RoutePointVector obj);
    public final static native void RoutePointVector_reserve(long cptr, RoutePointVector obj, long jarg2);
    public final static native boolean RoutePointVector_isEmpty(long cptr, RoutePointVector obj);
    public final static native long new_RoutePointVector__SWIG_0();
    public final static native long new_RoutePointVector__SWIG_1(long jarg1, RoutePointVector jarg1_);
    public final static native long new_RoutePointVector__SWIG_2(int jarg1, long jarg2, RoutePoint jarg2_);
    public final static native void delete_RoutePointVector(long jarg1);
    /**
     * A zone is given by start and end distances in meters, as doubles.
     */
    public final static native void RouteZone_startDistanceMeters_set(long cptr, RouteZone obj, double jarg2);
    public final static native double RouteZone_startDistanceMeters_get(long cptr, RouteZone obj);
    public final static native void RouteZone_endDistanceMeters_set(long cptr, RouteZone obj, double jarg2);
    public final static native double RouteZone_endDistanceMeters_get(long cptr, RouteZone obj);
    public final static native long new_RouteZone();
    public final static native void delete_RouteZone(long jarg1);
    /**
     * A read-only snapshot: a time as a long, a chevron heading as a double, and a chevron
     * position as an address.
     */
    public final static native long RenderFrameSnapshot_getTime(long cptr, RenderFrameSnapshot obj);
    public final static native double RenderFrameSnapshot_getChevronHeading(long cptr, RenderFrameSnapshot obj);
    public final static native long RenderFrameSnapshot_getChevronPosition(long cptr, RenderFrameSnapshot obj);
    public final static native void delete_RenderFrameSnapshot(long jarg1);
    public final static native void RoadClassChangeListener_director_connect(RoadClassChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void RoadClassChangeListener_change_ownership(RoadClassChangeListener obj, long cptr, boolean take_or_release);
    /**
     * Called from Java with a road-class String and a long. The upcall below passes the same two
     * values the other way.
     */
    public final static native void RoadClassChangeListener_onRoadClassChange(long cptr, RoadClassChangeListener obj, String jarg2, long jarg3);
    public final static native long new_RoadClassChangeListener();
    public final static native void delete_RoadClassChangeListener(long jarg1);
    /**
     * A band holds a level plus minimum and maximum scales, all as long values.
     */
    public final static native void ScaleBand_level_set(long cptr, ScaleBand obj, long jarg2);
    public final static native long ScaleBand_level_get(long cptr, ScaleBand obj);
    public final static native void ScaleBand_minScale_set(long cptr, ScaleBand obj, long jarg2);
    public final static native long ScaleBand_minScale_get(long cptr, ScaleBand obj);
    public final static native void ScaleBand_maxScale_set(long cptr, ScaleBand obj, long jarg2);
    public final static native long ScaleBand_maxScale_get(long cptr, ScaleBand obj);
    public final static native long new_ScaleBand__SWIG_0();
    public final static native long new_ScaleBand__SWIG_1(long jarg1, long jarg2, long jarg3);
    public final static native void delete_ScaleBand(long jarg1);
    /**
     * The same vector shape, holding ScaleBand elements, which TiledAoiListenerConfig takes as its
     * scaleBands.
     */
    public final static native int ScaleBands_doSize(long cptr, ScaleBands obj);
    public final static native long ScaleBands_doGet(long cptr, ScaleBands obj, int jarg2);
    public final static native long ScaleBands_doSet(long cptr, ScaleBands obj, int jarg2, long jarg3, ScaleBand jarg3_);
    public final static native void ScaleBands_doAdd__SWIG_0(long cptr, ScaleBands obj, long jarg2, ScaleBand jarg2_);
    public final static native void ScaleBands_doAdd__SWIG_1(long cptr, ScaleBands obj, int jarg2, long jarg3, ScaleBand jarg3_);
    public final static native long ScaleBands_doRemove(long cptr, ScaleBands obj, int jarg2);
    public final static native void ScaleBands_doRemoveRange(long cptr, ScaleBands obj, int jarg2, int jarg3);
    public final static native void ScaleBands_clear(long cptr, ScaleBands obj);
    public final static native long ScaleBands_capacity(long cptr, ScaleBands obj);
    public final static native void ScaleBands_reserve(long cptr, ScaleBands obj, long jarg2);
    public final static native boolean ScaleBands_isEmpty(long cptr, ScaleBands obj);
    public final static native long new_ScaleBands__SWIG_0();
    public final static native long new_ScaleBands__SWIG_1(long jarg1, ScaleBands jarg1_);
    public final static native long new_ScaleBands__SWIG_2(int jarg1, long jarg2, ScaleBand jarg2_);
    public final static native void delete_ScaleBands(long jarg1);
    /**
     * The adapter receives surface-created, surface-changed and draw-frame calls from Java;
     * onSurfaceChanged passes two long values. The delegate is the reverse path: native code can
     * ask for a frame through SurfaceAdapterDelegate.requestDraw, which reaches Java through the
     * upcall below.
     */
    public final static native void SurfaceAdapter_SurfaceAdapterDelegate_director_connect(SurfaceAdapter.SurfaceAdapterDelegate obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(SurfaceAdapter.SurfaceAdapterDelegate obj, long cptr, boolean take_or_release);
    public final static native void SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(long cptr, SurfaceAdapter.SurfaceAdapterDelegate obj);
    public final static native void SurfaceAdapter_onSurfaceCreated(long cptr, SurfaceAdapter obj);
    public final static native void SurfaceAdapter_onSurfaceChanged(long cptr, SurfaceAdapter obj, long jarg2, long jarg3);
    public final static native void SurfaceAdapter_onDrawFrame(long cptr, SurfaceAdapter obj);
    public final static native void SurfaceAdapter_setDelegate(long cptr, SurfaceAdapter obj, long jarg2, SurfaceAdapter.SurfaceAdapterDelegate jarg2_);
    public final static native long new_SurfaceAdapter_SurfaceAdapterDelegate();
    public final static native void delete_SurfaceAdapter_SurfaceAdapterDelegate(long jarg1);
    /**
     * Takes the frame-rate cap as a long.
     */
    public final static native void SurfaceAdapter_setFrameRateCap(long cptr, SurfaceAdapter obj, long jarg2);
    public final static native void delete_SurfaceAdapter(long jarg1);
    /**
     * The adapter's two error types are freed separately, like every other native error type here.
     */
    public final static native void delete_SurfaceAdapter_InvalidThreadAccess(long jarg1);
    public final static native void delete_SurfaceAdapter_NotYetInitialized(long jarg1);
    /**
     * A tiled-area listener receives added tiles with their regions, removed tiles, a level change
     * carrying a TileIdentifierVector, and a tile-set change carrying two TileBoundsVectors and a
     * boolean.
     */
    public final static native void TiledAoiListener_director_connect(TiledAoiListener obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void TiledAoiListener_change_ownership(TiledAoiListener obj, long cptr, boolean take_or_release);
    public final static native void TiledAoiListener_onTileAdded(long cptr, TiledAoiListener obj, long jarg2, TileIdentifier jarg2_, long jarg3, CoordinateRegion jarg3_);
    public final static native void TiledAoiListener_onTileRemoved(long cptr, TiledAoiListener obj, long jarg2, TileIdentifier jarg2_);
    public final static native void TiledAoiListener_onLevelChange(long cptr, TiledAoiListener obj, long jarg2, TileIdentifierVector jarg2_);
    public final static native void TiledAoiListener_onTileSetChanged(long cptr, TiledAoiListener obj, long jarg2, TileBoundsVector jarg2_, long jarg3, TileBoundsVector jarg3_, boolean jarg4);
    public final static native long new_TiledAoiListener();
    public final static native void delete_TiledAoiListener(long jarg1);
    /**
     * Config fields: the tiling scheme as an int, the ring count as a long, and the scale bands as
     * a ScaleBands vector. All three can be passed together to the second constructor.
     */
    public final static native int TiledAoiListenerConfig_tilingScheme_get(long cptr, TiledAoiListenerConfig obj);
    public final static native void TiledAoiListenerConfig_tilingScheme_set(long cptr, TiledAoiListenerConfig obj, int jarg2);
    public final static native long TiledAoiListenerConfig_aoiRingCount_get(long cptr, TiledAoiListenerConfig obj);
    public final static native void TiledAoiListenerConfig_aoiRingCount_set(long cptr, TiledAoiListenerConfig obj, long jarg2);
    public final static native long TiledAoiListenerConfig_scaleBands_get(long cptr, TiledAoiListenerConfig obj);
    public final static native void TiledAoiListenerConfig_scaleBands_set(long cptr, TiledAoiListenerConfig obj, long jarg2, ScaleBands jarg2_);
    public final static native long new_TiledAoiListenerConfig__SWIG_0();
    public final static native long new_TiledAoiListenerConfig__SWIG_1(int jarg1, long jarg2, ScaleBands jarg2_, long jarg3);
    public final static native void delete_TiledAoiListenerConfig(long jarg1);
    /**
     * A Transaction is constructed from either a Map or a MapHolder, and commit ends it.
     * AlreadyCommitted and TransactionInProgress are native error types with their own deletes.
     */
    public final static native void Transaction_commit(long cptr, Transaction obj);
    public final static native long new_Transaction__SWIG_0(long jarg1, Map jarg1_);
    public final static native long new_Transaction__SWIG_1(long jarg1, MapHolder jarg1_);
    public final static native void delete_Transaction(long jarg1);
    public final static native void delete_Transaction_AlreadyCommitted(long jarg1);
    public final static native void delete_Transaction_TransactionInProgress(long jarg1);
    /**
     * Holds plain long values rather than objects. doGet and doSet exchange the numbers directly,
     * and doAdd and the fill constructor take a long with no wrapper beside it.
     */
    public final static native int WaypointIndexVector_doSize(long cptr, WaypointIndexVector obj);
    public final static native long WaypointIndexVector_doGet(long cptr, WaypointIndexVector obj, int jarg2);
    public final static native long WaypointIndexVector_doSet(long cptr, WaypointIndexVector obj, int jarg2, long jarg3);
    public final static native void WaypointIndexVector_doAdd__SWIG_0(long cptr, WaypointIndexVector obj, long jarg2);
    public final static native void WaypointIndexVector_doAdd__SWIG_1(long cptr, WaypointIndexVector obj, int jarg2, long jarg3);
    public final static native long WaypointIndexVector_doRemove(long cptr, WaypointIndexVector obj, int jarg2);
    public final static native void WaypointIndexVector_doRemoveRange(long cptr, WaypointIndexVector obj, int jarg2, int jarg3);
    public final static native void WaypointIndexVector_clear(long cptr, WaypointIndexVector obj);
    public final static native long WaypointIndexVector_capacity(long cptr, WaypointIndexVector obj);
    public final static native void WaypointIndexVector_reserve(long cptr, WaypointIndexVector obj, long jarg2);
    public final static native boolean WaypointIndexVector_isEmpty(long cptr, WaypointIndexVector obj);
    public final static native long new_WaypointIndexVector__SWIG_0();
    public final static native long new_WaypointIndexVector__SWIG_1(long jarg1, WaypointIndexVector jarg1_);
    public final static native long new_WaypointIndexVector__SWIG_2(int jarg1, long jarg2);
    public final static native void delete_WaypointIndexVector(long jarg1);
    /**
     * An Arrow exposes only a native toString; it is changed by rebuilding through ArrowBuilder.
     */
    public final static native String Arrow_toString(long cptr, Arrow obj);
    public final static native void delete_Arrow(long jarg1);
    /**
     * Builder calls return addresses. Width and outline width each come as a pair: set takes one
     * double, and add takes two.
     */
    public final static native long ArrowBuilder_addCoordinate(long cptr, ArrowBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long ArrowBuilder_setColor(long cptr, ArrowBuilder obj, long jarg2, Color jarg2_);
    public final static native long ArrowBuilder_setOutlineColor(long cptr, ArrowBuilder obj, long jarg2, Color jarg2_);
    public final static native long ArrowBuilder_addOutlineWidth(long cptr, ArrowBuilder obj, double jarg2, double jarg3);
    public final static native long ArrowBuilder_setOutlineWidth(long cptr, ArrowBuilder obj, double jarg2);
    public final static native long ArrowBuilder_addWidth(long cptr, ArrowBuilder obj, double jarg2, double jarg3);
    public final static native long ArrowBuilder_setWidth(long cptr, ArrowBuilder obj, double jarg2);
    public final static native long ArrowBuilder_reserveCoordinates(long cptr, ArrowBuilder obj, long jarg2);
    public final static native long ArrowBuilder_build(long cptr, ArrowBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_ArrowBuilder();
    public final static native void delete_ArrowBuilder(long jarg1);
    /**
     * The default radii are read from native constants through static getters, so Java always sees
     * the native values instead of constants fixed in this file.
     */
    public final static native double CircleBuilder_kDefaultRadius_get();
    public final static native double CircleBuilder_kDefaultOuterRadius_get();
    public final static native long CircleBuilder_setCoordinate(long cptr, CircleBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long CircleBuilder_setColor(long cptr, CircleBuilder obj, long jarg2, Color jarg2_);
    public final static native long CircleBuilder_addRadius(long cptr, CircleBuilder obj, double jarg2, double jarg3);
    public final static native long CircleBuilder_setRadius(long cptr, CircleBuilder obj, double jarg2);
    public final static native long CircleBuilder_addOuterRadius(long cptr, CircleBuilder obj, double jarg2, double jarg3);
    public final static native long CircleBuilder_setOuterRadius(long cptr, CircleBuilder obj, double jarg2);
    public final static native long CircleBuilder_setOuterColor(long cptr, CircleBuilder obj, long jarg2, Color jarg2_);
    public final static native long CircleBuilder_build(long cptr, CircleBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_CircleBuilder();
    public final static native void delete_CircleBuilder(long jarg1);
    /**
     * objPtr returns a BigInteger rather than a long, matching the unsigned 64-bit mapping used
     * for event ids.
     */
    public final static native String Circle_toString(long cptr, Circle obj);
    public final static native void Circle_setClickListener(long cptr, Circle obj, long jarg2, CircleClickListener jarg2_);
    public final static native BigInteger Circle_objPtr(long cptr, Circle obj);
    public final static native void delete_Circle(long jarg1);
    /**
     * The same vector shape, holding Coordinate elements. It is one of the two vectors with native
     * _equals and hashCode.
     */
    public final static native int CoordinateVector_doSize(long cptr, CoordinateVector obj);
    public final static native long CoordinateVector_doGet(long cptr, CoordinateVector obj, int jarg2);
    public final static native long CoordinateVector_doSet(long cptr, CoordinateVector obj, int jarg2, long jarg3, Coordinate jarg3_);
    public final static native void CoordinateVector_doAdd__SWIG_0(long cptr, CoordinateVector obj, long jarg2, Coordinate jarg2_);
    public final static native void CoordinateVector_doAdd__SWIG_1(long cptr, CoordinateVector obj, int jarg2, long jarg3, Coordinate jarg3_);
    public final static native long CoordinateVector_doRemove(long cptr, CoordinateVector obj, int jarg2);
    public final static native void CoordinateVector_doRemoveRange(long cptr, CoordinateVector obj, int jarg2, int jarg3);
    public final static native void CoordinateVector_clear(long cptr, CoordinateVector obj);
    public final static native long CoordinateVector_capacity(long cptr, CoordinateVector obj);
    public final static native void CoordinateVector_reserve(long cptr, CoordinateVector obj, long jarg2);
    public final static native boolean CoordinateVector_isEmpty(long cptr, CoordinateVector obj);
    public final static native boolean CoordinateVector__equals(long cptr, CoordinateVector obj, long jarg2, CoordinateVector jarg2_);
    public final static native int CoordinateVector_hashCode(long cptr, CoordinateVector obj);
    public final static native long new_CoordinateVector__SWIG_0();
    public final static native long new_CoordinateVector__SWIG_1(long jarg1, CoordinateVector jarg1_);
    public final static native long new_CoordinateVector__SWIG_2(int jarg1, long jarg2, Coordinate jarg2_);
    public final static native void delete_CoordinateVector(long jarg1);
    /**
     * A built Curtain can change only its size afterward. Colors and edge settings are fixed
     * through CurtainBuilder.
     */
    public final static native void Curtain_setSize(long cptr, Curtain obj, long jarg2);
    public final static native void delete_Curtain(long jarg1);
    public final static native long CurtainBuilder_setSize(long cptr, CurtainBuilder obj, long jarg2);
    public final static native long CurtainBuilder_setColor(long cptr, CurtainBuilder obj, long jarg2, Color jarg2_);
    public final static native long CurtainBuilder_setEdgeTopColor(long cptr, CurtainBuilder obj, long jarg2, Color jarg2_);
    public final static native long CurtainBuilder_setEdgeBottomColor(long cptr, CurtainBuilder obj, long jarg2, Color jarg2_);
    public final static native long CurtainBuilder_setEdgeHeight(long cptr, CurtainBuilder obj, double jarg2);
    /**
     * addColor pairs a double with a Color, alongside the single-value setColor.
     */
    public final static native long CurtainBuilder_addColor(long cptr, CurtainBuilder obj, double jarg2, long jarg3, Color jarg3_);
    public final static native long CurtainBuilder_build(long cptr, CurtainBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_CurtainBuilder();
    public final static native void delete_CurtainBuilder(long jarg1);
    /**
     * A DpiBucket pairs a long, first, with a String, second. The three constructors are empty,
     * from both values, and a copy of another bucket.
     */
    public final static native void DpiBucket_first_set(long cptr, DpiBucket obj, long jarg2);
    public final static native long DpiBucket_first_get(long cptr, DpiBucket obj);
    public final static native void DpiBucket_second_set(long cptr, DpiBucket obj, String jarg2);
    public final static native String DpiBucket_second_get(long cptr, DpiBucket obj);
    public final static native long new_DpiBucket__SWIG_0();
    public final static native long new_DpiBucket__SWIG_1(long jarg1, String jarg2);
    public final static native long new_DpiBucket__SWIG_2(long jarg1, DpiBucket jarg1_);
    public final static native void delete_DpiBucket(long jarg1);
    /**
     * The same vector shape, holding DpiBucket elements. Environment's DPI calls take it by
     * address plus wrapper.
     */
    public final static native int DpiMapping_doSize(long cptr, DpiMapping obj);
    public final static native long DpiMapping_doGet(long cptr, DpiMapping obj, int jarg2);
    public final static native long DpiMapping_doSet(long cptr, DpiMapping obj, int jarg2, long jarg3, DpiBucket jarg3_);
    public final static native void DpiMapping_doAdd__SWIG_0(long cptr, DpiMapping obj, long jarg2, DpiBucket jarg2_);
    public final static native void DpiMapping_doAdd__SWIG_1(long cptr, DpiMapping obj, int jarg2, long jarg3, DpiBucket jarg3_);
    public final static native long DpiMapping_doRemove(long cptr, DpiMapping obj, int jarg2);
    public final static native void DpiMapping_doRemoveRange(long cptr, DpiMapping obj, int jarg2, int jarg3);
    public final static native void DpiMapping_clear(long cptr, DpiMapping obj);
    public final static native long DpiMapping_capacity(long cptr, DpiMapping obj);
    public final static native void DpiMapping_reserve(long cptr, DpiMapping obj, long jarg2);
    public final static native boolean DpiMapping_isEmpty(long cptr, DpiMapping obj);
    public final static native long new_DpiMapping__SWIG_0();
    public final static native long new_DpiMapping__SWIG_1(long jarg1, DpiMapping jarg1_);
    public final static native long new_DpiMapping__SWIG_2(int jarg1, long jarg2, DpiBucket jarg2_);
    public final static native void delete_DpiMapping(long jarg1);
    /**
     * The extensions environment reports DPI, runs callbacks on the main thread, and takes idle
     * and busy notifications. TooManyExtensionIdleEvents is its own native error type.
     */
    public final static native long ExtensionsEnvironment_getDpi(long cptr, ExtensionsEnvironment obj);
    public final static native void ExtensionsEnvironment_doCallbackOnMainThread(long cptr, ExtensionsEnvironment obj, long jarg2, Callback jarg2_);
    public final static native void ExtensionsEnvironment_notifyOnExtensionIdle(long cptr, ExtensionsEnvironment obj);
    public final static native void ExtensionsEnvironment_notifyOnExtensionBusy(long cptr, ExtensionsEnvironment obj);
    public final static native void delete_ExtensionsEnvironment(long jarg1);
    public final static native void delete_ExtensionsEnvironment_TooManyExtensionIdleEvents(long jarg1);
    public final static native void delete_InvalidExtensionId(long jarg1);
    public final static native void delete_InvalidUri(long jarg1);
    /**
     * Called from Java with the new style as a String.
     */
    public final static native void ExtensionStyleChangeListener_onStyleChange(long cptr, ExtensionStyleChangeListener obj, String jarg2);
    public final static native void delete_ExtensionStyleChangeListener(long jarg1);
    public final static native void LanguageChangeListener_onLanguageChange(long cptr, LanguageChangeListener obj, String jarg2);
    public final static native void delete_LanguageChangeListener(long jarg1);
    /**
     * Lane and boundary colors are addressed by a long index, followed by a Color.
     */
    public final static native void LaneGroup_setLaneColor(long cptr, LaneGroup obj, long jarg2, long jarg3, Color jarg3_);
    public final static native void LaneGroup_setBoundaryColor(long cptr, LaneGroup obj, long jarg2, long jarg3, Color jarg3_);
    public final static native String LaneGroup_toString(long cptr, LaneGroup obj);
    public final static native void delete_LaneGroup(long jarg1);
    /**
     * Builder calls return addresses. Boundaries are added as CoordinateVectors, and per-index
     * colors and widths sit beside default values for the rest. The boundary width unit is an int.
     */
    public final static native long LaneGroupBuilder_addBoundary(long cptr, LaneGroupBuilder obj, long jarg2, CoordinateVector jarg2_);
    public final static native long LaneGroupBuilder_setLaneColor(long cptr, LaneGroupBuilder obj, long jarg2, long jarg3, Color jarg3_);
    public final static native long LaneGroupBuilder_setDefaultLaneColor(long cptr, LaneGroupBuilder obj, long jarg2, Color jarg2_);
    public final static native long LaneGroupBuilder_setBoundaryColor(long cptr, LaneGroupBuilder obj, long jarg2, long jarg3, Color jarg3_);
    public final static native long LaneGroupBuilder_setDefaultBoundaryColor(long cptr, LaneGroupBuilder obj, long jarg2, Color jarg2_);
    public final static native long LaneGroupBuilder_setBoundaryWidth(long cptr, LaneGroupBuilder obj, long jarg2, double jarg3);
    public final static native long LaneGroupBuilder_setDefaultBoundaryWidth(long cptr, LaneGroupBuilder obj, double jarg2);
    public final static native long LaneGroupBuilder_setBoundaryWidthUnit(long cptr, LaneGroupBuilder obj, int jarg2);
    public final static native long LaneGroupBuilder_build(long cptr, LaneGroupBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_LaneGroupBuilder();
    public final static native void delete_LaneGroupBuilder(long jarg1);
    /**
     * Batch constructors take a layer plus an int, a layer alone, or another Batch, and commit
     * ends the batch. AlreadyCommitted and AlreadyStarted are its native error types.
     */
    public final static native void Layer_Batch_commit(long cptr, Layer.Batch obj);
    public final static native long new_Layer_Batch__SWIG_0(long jarg1, Layer jarg1_, int jarg2);
    public final static native long new_Layer_Batch__SWIG_1(long jarg1, Layer jarg1_);
    public final static native long new_Layer_Batch__SWIG_2(long jarg1, Layer.Batch jarg1_);
    public final static native void delete_Layer_Batch(long jarg1);
    public final static native void delete_Layer_Batch_AlreadyCommitted(long jarg1);
    public final static native void delete_Layer_Batch_AlreadyStarted(long jarg1);
    /**
     * Visibility and culling each have a query, a setter and a reset, so a layer can return to its
     * default after an explicit setting.
     */
    public final static native boolean Layer_isVisible(long cptr, Layer obj);
    public final static native void Layer_setVisibility(long cptr, Layer obj, boolean jarg2);
    public final static native void Layer_resetVisibility(long cptr, Layer obj);
    public final static native boolean Layer_isCullingEnabled(long cptr, Layer obj);
    public final static native void Layer_setCullingEnabled(long cptr, Layer obj, boolean jarg2);
    public final static native void Layer_resetCullingEnabled(long cptr, Layer obj);
    /**
     * Opacity is set with a double plus a long, or with the double alone. OpacityUnsupported below
     * is the related native error type.
     */
    public final static native void Layer_setOpacity__SWIG_0(long cptr, Layer obj, double jarg2, long jarg3);
    public final static native void Layer_setOpacity__SWIG_1(long cptr, Layer obj, double jarg2);
    /**
     * Returns the address of a child layer created inside this one.
     */
    public final static native long Layer_addLayer(long cptr, Layer obj);
    /**
     * Objects enter a layer either through a builder's build(layer) or through these add methods.
     * The _internal_ variants return a raw pointer for the Java side to wrap. addPolygonOverlay,
     * addCurtain, addArrow and addLaneGroup are not marked internal.
     */
    public final static native long Layer__internal_addLinePtr(long cptr, Layer obj, long jarg2, LineBuilder jarg2_);
    public final static native long Layer__internal_addPolygonPtr(long cptr, Layer obj, long jarg2, PolygonBuilder jarg2_);
    public final static native long Layer_addPolygonOverlay(long cptr, Layer obj, long jarg2, PolygonOverlayBuilder jarg2_);
    public final static native long Layer__internal_addMarkerPtr(long cptr, Layer obj, long jarg2, MarkerBuilder jarg2_);
    public final static native long Layer__internal_addCirclePtr(long cptr, Layer obj, long jarg2, CircleBuilder jarg2_);
    public final static native long Layer_addCurtain(long cptr, Layer obj, long jarg2, CurtainBuilder jarg2_);
    public final static native long Layer_addArrow(long cptr, Layer obj, long jarg2, ArrowBuilder jarg2_);
    public final static native long Layer_addLaneGroup(long cptr, Layer obj, long jarg2, LaneGroupBuilder jarg2_);
    public final static native long Layer__internal_addRoutePtr(long cptr, Layer obj, long jarg2, RouteBuilder jarg2_);
    /**
     * Each removal takes the object as address plus wrapper, one method per object type.
     */
    public final static native void Layer_removeLine(long cptr, Layer obj, long jarg2, Line jarg2_);
    public final static native void Layer_removeRoute(long cptr, Layer obj, long jarg2, Route jarg2_);
    public final static native void Layer_removePolygon(long cptr, Layer obj, long jarg2, Polygon jarg2_);
    public final static native void Layer_removePolygonOverlay(long cptr, Layer obj, long jarg2, PolygonOverlay jarg2_);
    public final static native void Layer_removeMarker(long cptr, Layer obj, long jarg2, Marker jarg2_);
    public final static native void Layer_removeCircle(long cptr, Layer obj, long jarg2, Circle jarg2_);
    public final static native void Layer_removeCurtain(long cptr, Layer obj, long jarg2, Curtain jarg2_);
    public final static native void Layer_removeArrow(long cptr, Layer obj, long jarg2, Arrow jarg2_);
    public final static native void Layer_removeLaneGroup(long cptr, Layer obj, long jarg2, LaneGroup jarg2_);
    /**
     * moveLayer places a child layer at a position given as a long, while moveLayerToTop needs no
     * position.
     */
    public final static native void Layer_moveLayer(long cptr, Layer obj, long jarg2, Layer jarg2_, long jarg3);
    public final static native void Layer_moveLayerToTop(long cptr, Layer obj, long jarg2, Layer jarg2_);
    public final static native void Layer_removeLayer(long cptr, Layer obj, long jarg2, Layer jarg2_);
    public final static native void delete_Layer(long jarg1);
    public final static native void delete_Layer_OpacityUnsupported(long jarg1);
    /**
     * LineBuilder calls return addresses and mostly come in pairs: set takes a single value, and
     * add takes a double plus a value. This covers colors, widths, offsets, gap colors, pattern
     * lengths and offsets, dash length, and the same for the outline.
     */
    public final static native long LineBuilder_setCapType(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_addColor(long cptr, LineBuilder obj, double jarg2, long jarg3, Color jarg3_);
    public final static native long LineBuilder_setColor(long cptr, LineBuilder obj, long jarg2, Color jarg2_);
    public final static native long LineBuilder_setLeadingCoordinate(long cptr, LineBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long LineBuilder_setTrailingCoordinate(long cptr, LineBuilder obj, long jarg2, Coordinate jarg2_);
    /**
     * Two addCoordinate forms: a Coordinate alone, or a Coordinate plus a double.
     */
    public final static native long LineBuilder_addCoordinate__SWIG_0(long cptr, LineBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long LineBuilder_addCoordinate__SWIG_1(long cptr, LineBuilder obj, long jarg2, Coordinate jarg2_, double jarg3);
    /**
     * The default width, offset and outline width are read through static native getters.
     */
    public final static native double LineBuilder_kDefaultWidth_get();
    public final static native long LineBuilder_addWidth(long cptr, LineBuilder obj, double jarg2, double jarg3);
    public final static native long LineBuilder_setWidth(long cptr, LineBuilder obj, double jarg2);
    public final static native double LineBuilder_kDefaultOffset_get();
    public final static native long LineBuilder_addOffset(long cptr, LineBuilder obj, double jarg2, double jarg3);
    public final static native long LineBuilder_setOffset(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_setUnit(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setLineSegments(long cptr, LineBuilder obj, long jarg2, LineSegmentsBuilder jarg2_);
    public final static native long LineBuilder_addLineSegments(long cptr, LineBuilder obj, double jarg2, long jarg3, LineSegmentsBuilder jarg3_);
    public final static native long LineBuilder_setGapColor(long cptr, LineBuilder obj, long jarg2, Color jarg2_);
    public final static native long LineBuilder_addGapColor(long cptr, LineBuilder obj, double jarg2, long jarg3, Color jarg3_);
    public final static native long LineBuilder_setPatternLength(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_addPatternLength(long cptr, LineBuilder obj, double jarg2, double jarg3);
    public final static native long LineBuilder_setPatternBeginOffset(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_addPatternBeginOffset(long cptr, LineBuilder obj, double jarg2, double jarg3);
    public final static native long LineBuilder_setPatternEndOffset(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_addPatternEndOffset(long cptr, LineBuilder obj, double jarg2, double jarg3);
    public final static native long LineBuilder_setDashLength(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_addDashLength(long cptr, LineBuilder obj, double jarg2, double jarg3);
    public final static native long LineBuilder_setStartCapType(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setEndCapType(long cptr, LineBuilder obj, int jarg2);
    /**
     * setPattern takes three, two or one int arguments. Java picks among them by argument count
     * alone.
     */
    public final static native long LineBuilder_setPattern__SWIG_0(long cptr, LineBuilder obj, int jarg2, int jarg3, int jarg4);
    public final static native long LineBuilder_setPattern__SWIG_1(long cptr, LineBuilder obj, int jarg2, int jarg3);
    public final static native long LineBuilder_setPattern__SWIG_2(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setOutlineGapColor(long cptr, LineBuilder obj, long jarg2, Color jarg2_);
    public final static native long LineBuilder_addOutlineGapColor(long cptr, LineBuilder obj, double jarg2, long jarg3, Color jarg3_);
    public final static native long LineBuilder_setOutlineLineSegments(long cptr, LineBuilder obj, long jarg2, LineSegmentsBuilder jarg2_);
    public final static native long LineBuilder_addOutlineLineSegments(long cptr, LineBuilder obj, double jarg2, long jarg3, LineSegmentsBuilder jarg3_);
    public final static native double LineBuilder_kDefaultOutlineWidth_get();
    public final static native long LineBuilder_addOutlineWidth(long cptr, LineBuilder obj, double jarg2, double jarg3);
    public final static native long LineBuilder_setOutlineWidth(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_setOutlineCapType(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setOutlineStartCapType(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setOutlineEndCapType(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setOutlineStyle(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setOutlineColor(long cptr, LineBuilder obj, long jarg2, Color jarg2_);
    public final static native long LineBuilder_addOutlineColor(long cptr, LineBuilder obj, double jarg2, long jarg3, Color jarg3_);
    /**
     * reserveCoordinates either takes a count plus a boolean or the count alone.
     */
    public final static native long LineBuilder_reserveCoordinates__SWIG_0(long cptr, LineBuilder obj, long jarg2, boolean jarg3);
    public final static native long LineBuilder_reserveCoordinates__SWIG_1(long cptr, LineBuilder obj, long jarg2);
    public final static native long LineBuilder_setFadeInDistance(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_setFadeOutDistance(long cptr, LineBuilder obj, double jarg2);
    public final static native long LineBuilder_setPartitionId(long cptr, LineBuilder obj, long jarg2);
    public final static native long LineBuilder_setCapPlacement(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_setThinningEnabled(long cptr, LineBuilder obj, boolean jarg2);
    public final static native long LineBuilder_setJoinType(long cptr, LineBuilder obj, int jarg2);
    public final static native long LineBuilder_build(long cptr, LineBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_LineBuilder();
    public final static native void delete_LineBuilder(long jarg1);
    /**
     * A line click event exposes the clicked line's pointer, the click coordinates and a
     * BigInteger event id.
     */
    public final static native long LineClickEvent__internal_linePtr_get(long cptr, LineClickEvent obj);
    public final static native long LineClickEvent_clickCoordinates_get(long cptr, LineClickEvent obj);
    public final static native BigInteger LineClickEvent_eventId_get(long cptr, LineClickEvent obj);
    public final static native long new_LineClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2, long jarg3, Line jarg3_);
    public final static native void delete_LineClickEvent(long jarg1);
    public final static native String Line_toString(long cptr, Line obj);
    public final static native void Line_setClickListener(long cptr, Line obj, long jarg2, LineClickListener jarg2_);
    public final static native BigInteger Line_objPtr(long cptr, Line obj);
    public final static native void delete_Line(long jarg1);
    /**
     * MapHolder hands out the interaction, maps, event manager, extensions environment and surface
     * adapter as addresses. getMap takes either a String id or nothing.
     */
    public final static native long MapHolder_getInteraction(long cptr, MapHolder obj);
    public final static native long MapHolder_getMap__SWIG_0(long cptr, MapHolder obj, String jarg2);
    public final static native long MapHolder_getMap__SWIG_1(long cptr, MapHolder obj);
    /**
     * The first parameter is named jarg1 rather than cptr, but it is still the MapHolder's
     * address, paired with its wrapper. The call returns the new map's address.
     */
    public final static native long MapHolder_addMap(long jarg1, MapHolder jarg1_, String jarg2);
    public final static native void MapHolder_removeMap(long cptr, MapHolder obj, String jarg2);
    /**
     * Static factories taking an Environment, optionally with a String. They return a new holder's
     * address.
     */
    public final static native long MapHolder_createInstance__SWIG_0(long jarg1, Environment jarg1_);
    public final static native long MapHolder_createInstance__SWIG_1(long jarg1, Environment jarg1_, String jarg2);
    /**
     * pause and resume take no arguments beyond the holder itself.
     */
    public final static native void MapHolder_pause(long cptr, MapHolder obj);
    public final static native void MapHolder_resume(long cptr, MapHolder obj);
    public final static native long MapHolder_getEventManager(long cptr, MapHolder obj);
    /**
     * Road-class listeners are registered and unregistered by address plus wrapper.
     */
    public final static native void MapHolder_registerRoadClassChangeListener(long cptr, MapHolder obj, long jarg2, RoadClassChangeListener jarg2_);
    public final static native void MapHolder_unregisterRoadClassChangeListener(long cptr, MapHolder obj, long jarg2, RoadClassChangeListener jarg2_);
    public final static native void MapHolder_setZalriViaProvider(long cptr, MapHolder obj, long jarg2, ZalriViaProvider jarg2_);
    public final static native long MapHolder_getExtensionsEnvironment(long cptr, MapHolder obj);
    public final static native long MapHolder_getSurfaceAdapter(long cptr, MapHolder obj);
    /**
     * A request handler from the asset request dispatch package is registered under a String key.
     */
    public final static native void MapHolder_registerRequestHandler(long cptr, MapHolder obj, String jarg2, long jarg3, RequestHandlerInterface jarg3_);
    public final static native void delete_MapHolder(long jarg1);
    /**
     * DuplicateMapId, InvalidMapId and MapHolderEmpty are native error types, each with its own
     * delete.
     */
    public final static native void delete_MapHolder_DuplicateMapId(long jarg1);
    public final static native void delete_MapHolder_InvalidMapId(long jarg1);
    public final static native void delete_MapHolder_MapHolderEmpty(long jarg1);
    /**
     * The map's id comes back as a String, and its bounds come back as an address.
     */
    public final static native String Map_getId(long cptr, Map obj);
    public final static native long Map_getBounds(long cptr, Map obj);
    /**
     * Takes a region, a double and a long, and returns a boolean answer from native code.
     */
    public final static native boolean Map_fitsInSafeArea(long cptr, Map obj, long jarg2, CoordinateRegion jarg2_, double jarg3, long jarg4);
    /**
     * A static getter with no Map argument that returns the address of a shared default
     * configuration.
     */
    public final static native long Map_DefaultTiledAoiListenerConfig_get();
    public final static native long Map_getCamera(long cptr, Map obj);
    public final static native void Map_setMapClickListener(long cptr, Map obj, long jarg2, MapClickListener jarg2_);
    public final static native void Map_setMapLongClickListener(long cptr, Map obj, long jarg2, MapLongClickListener jarg2_);
    public final static native void Map_setMapLongClickReleaseListener(long cptr, Map obj, long jarg2, MapLongClickReleaseListener jarg2_);
    public final static native void Map_doRegisterTiledAoiListener(long cptr, Map obj, long jarg2, TiledAoiListener jarg2_, long jarg3, TiledAoiListenerConfig jarg3_);
    public final static native void Map_doUnregisterTiledAoiListener(long cptr, Map obj, long jarg2, TiledAoiListener jarg2_);
    public final static native void Map_setPositionMarkerAdjuster(long cptr, Map obj, long jarg2, PositionMarkerAdjuster jarg2_);
    public final static native void Map_setPositionMarkerClickListener(long cptr, Map obj, long jarg2, PositionMarkerClickListener jarg2_);
    public final static native double Map_getScaleForDistanceToTarget(long cptr, Map obj, double jarg2);
    public final static native double Map_getDistanceToTargetForScale(long cptr, Map obj, double jarg2);
    public final static native long Map_getViewport(long cptr, Map obj);
    public final static native long Map_getCameraForOperators(long cptr, Map obj);
    public final static native long Map_doGetCameraOperatorStack(long cptr, Map obj);
    public final static native long Map_getInteraction(long cptr, Map obj);
    public final static native long Map_getSafeArea(long cptr, Map obj);
    public final static native long Map_getSignificantChangeBounds(long cptr, Map obj);
    /**
     * Several Map setters return a long instead of void, including setVisibility, setViewport and
     * setStyle. What that value holds is defined on the native side.
     */
    public final static native long Map_setVisibility(long cptr, Map obj, boolean jarg2);
    public final static native long Map_setViewport(long cptr, Map obj, long jarg2, Rectangle jarg2_);
    /**
     * Two overloads: a Coordinate and a Point, with or without CoordinateToPointOptions.
     */
    public final static native long Map_coordinateToPointCameraUpdate__SWIG_0(long cptr, Map obj, long jarg2, Coordinate jarg2_, long jarg3, Point jarg3_, long jarg4, CoordinateToPointOptions jarg4_);
    public final static native long Map_coordinateToPointCameraUpdate__SWIG_1(long cptr, Map obj, long jarg2, Coordinate jarg2_, long jarg3, Point jarg3_);
    /**
     * Two projections of a Coordinate: toScreenPlanePoint and toScreenPoint. Each returns an
     * address.
     */
    public final static native long Map_toScreenPlanePoint(long cptr, Map obj, long jarg2, Coordinate jarg2_);
    public final static native long Map_toScreenPoint(long cptr, Map obj, long jarg2, Coordinate jarg2_);
    /**
     * Converts a Point to a world Coordinate, optionally using CameraProperties from the camera
     * package instead of the map's current camera.
     */
    public final static native long Map_toWorldCoordinate__SWIG_0(long cptr, Map obj, long jarg2, Point jarg2_);
    public final static native long Map_toWorldCoordinate__SWIG_1(long cptr, Map obj, long jarg2, Point jarg2_, long jarg3, CameraProperties jarg3_);
    /**
     * Takes a CoordinateVector plus a long and returns an address.
     */
    public final static native long Map_fitCoordinatesToSafeArea(long cptr, Map obj, long jarg2, CoordinateVector jarg2_, long jarg3);
    public final static native long Map_addLayer__SWIG_0(long cptr, Map obj);
    public final static native long Map_addLayer__SWIG_1(long cptr, Map obj, String jarg2);
    public final static native long Map_setStyle(long cptr, Map obj, String jarg2);
    public final static native void Map_removeLayer(long cptr, Map obj, long jarg2, Layer jarg2_);
    /**
     * Safe-area margins are set either alone or with an int and a long in addition.
     */
    public final static native long Map_setSafeAreaMargins__SWIG_0(long cptr, Map obj, long jarg2, Margins jarg2_);
    public final static native long Map_setSafeAreaMargins__SWIG_1(long cptr, Map obj, long jarg2, Margins jarg2_, int jarg3, long jarg4);
    /**
     * Five overloads by value type: boolean, int, BigInteger, double and String. Java chooses the
     * overload by static argument type, so an int literal reaches this int form. A long has no
     * exact match and widens to double, so an argument of 5L reaches the double form.
     */
    public final static native long Map_setStyleConstantOverride__SWIG_0(long cptr, Map obj, String jarg2, boolean jarg3);
    public final static native long Map_setStyleConstantOverride__SWIG_1(long cptr, Map obj, String jarg2, int jarg3);
    public final static native long Map_setStyleConstantOverride__SWIG_2(long cptr, Map obj, String jarg2, BigInteger jarg3);
    public final static native long Map_setStyleConstantOverride__SWIG_3(long cptr, Map obj, String jarg2, double jarg3);
    public final static native long Map_setStyleConstantOverride__SWIG_4(long cptr, Map obj, String jarg2, String jarg3);
    /**
     * One call removes a single override by name, and the other removes all overrides.
     */
    public final static native long Map_removeStyleConstantOverride(long cptr, Map obj, String jarg2);
    public final static native long Map_removeStyleConstantOverrides(long cptr, Map obj);
    /**
     * The language override and the preferred language are separate settings, each with its own
     * reset. getLanguage reports the result as a String.
     */
    public final static native long Map_setLanguageOverride(long cptr, Map obj, String jarg2);
    public final static native long Map_setPreferredLanguage(long cptr, Map obj, String jarg2);
    public final static native String Map_getLanguage(long cptr, Map obj);
    public final static native long Map_resetLanguageOverride(long cptr, Map obj);
    public final static native long Map_resetPreferredLanguage(long cptr, Map obj);
    /**
     * Language listeners are registered and unregistered by address plus wrapper.
     */
    public final static native void Map_doRegisterLanguageChangeListener(long cptr, Map obj, long jarg2, LanguageChangeListener jarg2_);
    public final static native void Map_doUnregisterLanguageChangeListener(long cptr, Map obj, long jarg2, LanguageChangeListener jarg2_);
    /**
     * A style layer is looked up by String and returned as an address.
     */
    public final static native long Map_getStyleLayer(long cptr, Map obj, String jarg2);
    /**
     * The extension style listener is set under a String key, and the call returns a long.
     */
    public final static native long Map_doSetExtensionStyleChangeListener(long cptr, Map obj, String jarg2, long jarg3, ExtensionStyleChangeListener jarg3_);
    public final static native long Map_getExtensionsEnvironment(long cptr, Map obj);
    public final static native void delete_Map(long jarg1);
    /**
     * Each Map error type below has its own native delete.
     */
    public final static native void delete_Map_InvalidMap(long jarg1);
    public final static native void delete_Map_InvalidSetViewport(long jarg1);
    public final static native void delete_Map_InvalidConstant(long jarg1);
    public final static native void delete_Map_NoStyleAvailable(long jarg1);
    public final static native void delete_Map_InvalidStyleDefinition(long jarg1);
    public final static native void delete_Map_DuplicateLayerId(long jarg1);
    public final static native void delete_Map_LayerNotFound(long jarg1);
    /**
     * Three anchorToLine overloads take a Line with an int, a double, or a BigInteger plus a
     * double. An int argument selects SWIG_0, and a double selects SWIG_1.
     */
    public final static native long MarkerBuilder_anchorToLine__SWIG_0(long cptr, MarkerBuilder obj, long jarg2, Line jarg2_, int jarg3);
    public final static native long MarkerBuilder_anchorToLine__SWIG_1(long cptr, MarkerBuilder obj, long jarg2, Line jarg2_, double jarg3);
    public final static native long MarkerBuilder_anchorToLine__SWIG_2(long cptr, MarkerBuilder obj, long jarg2, Line jarg2_, BigInteger jarg3, double jarg4);
    public final static native long MarkerBuilder_setCoordinate(long cptr, MarkerBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long MarkerBuilder_setIconUri(long cptr, MarkerBuilder obj, String jarg2);
    public final static native long MarkerBuilder_setIconColor(long cptr, MarkerBuilder obj, long jarg2, Color jarg2_);
    public final static native long MarkerBuilder_setIconAnchor(long cptr, MarkerBuilder obj, double jarg2, double jarg3);
    public final static native long MarkerBuilder_setShieldUri(long cptr, MarkerBuilder obj, String jarg2);
    public final static native long MarkerBuilder_setShieldAnchor(long cptr, MarkerBuilder obj, double jarg2, double jarg3);
    public final static native long MarkerBuilder_setShieldColor(long cptr, MarkerBuilder obj, long jarg2, Color jarg2_);
    public final static native long MarkerBuilder_setPinUri(long cptr, MarkerBuilder obj, String jarg2);
    public final static native long MarkerBuilder_setPinColor(long cptr, MarkerBuilder obj, long jarg2, Color jarg2_);
    /**
     * The resizable pin takes a URI String plus a double.
     */
    public final static native long MarkerBuilder_setResizablePinUri(long cptr, MarkerBuilder obj, String jarg2, double jarg3);
    public final static native long MarkerBuilder_setPlacementAnchor(long cptr, MarkerBuilder obj, double jarg2, double jarg3);
    public final static native long MarkerBuilder_setDistanceShrinkingRange(long cptr, MarkerBuilder obj, double jarg2, double jarg3);
    public final static native long MarkerBuilder_setDistanceFadingRange(long cptr, MarkerBuilder obj, double jarg2, double jarg3);
    public final static native long MarkerBuilder_setAnchorPositioningMode(long cptr, MarkerBuilder obj, int jarg2);
    /**
     * Returns the address of a label builder for this marker. AlreadyHasLabel below is the related
     * native error type.
     */
    public final static native long MarkerBuilder_addLabel(long cptr, MarkerBuilder obj);
    public final static native long MarkerBuilder_build(long cptr, MarkerBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_MarkerBuilder();
    public final static native void delete_MarkerBuilder(long jarg1);
    public final static native void delete_MarkerBuilder_AlreadyHasLabel(long jarg1);
    /**
     * Marker click events expose a BigInteger event id, the marker pointer and the click
     * coordinates.
     */
    public final static native BigInteger MarkerClickEvent_eventId_get(long cptr, MarkerClickEvent obj);
    public final static native long MarkerClickEvent__internal_markerPtr_get(long cptr, MarkerClickEvent obj);
    public final static native long MarkerClickEvent_clickCoordinates_get(long cptr, MarkerClickEvent obj);
    public final static native long new_MarkerClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2, long jarg3, Marker jarg3_);
    public final static native void delete_MarkerClickEvent(long jarg1);
    public final static native String Marker_toString(long cptr, Marker obj);
    /**
     * A marker has three listener slots: click, long click and long-click release.
     */
    public final static native void Marker_setClickListener(long cptr, Marker obj, long jarg2, MarkerClickListener jarg2_);
    public final static native void Marker_setLongClickListener(long cptr, Marker obj, long jarg2, MarkerLongClickListener jarg2_);
    public final static native void Marker_setLongClickReleaseListener(long cptr, Marker obj, long jarg2, MarkerLongClickReleaseListener jarg2_);
    public final static native BigInteger Marker_objPtr(long cptr, Marker obj);
    public final static native void delete_Marker(long jarg1);
    /**
     * Label builder calls return addresses. Text, font, size, colors, outline, wrapping and line
     * limits are set one call each.
     */
    public final static native long MarkerLabelBuilder_setText(long cptr, MarkerLabelBuilder obj, String jarg2);
    public final static native long MarkerLabelBuilder_setOffset(long cptr, MarkerLabelBuilder obj, double jarg2, double jarg3);
    public final static native long MarkerLabelBuilder_setTextAnchoring(long cptr, MarkerLabelBuilder obj, int jarg2);
    public final static native long MarkerLabelBuilder_setFontUri(long cptr, MarkerLabelBuilder obj, String jarg2);
    /**
     * setFontUri and addFontUri both take a single URI String.
     */
    public final static native long MarkerLabelBuilder_addFontUri(long cptr, MarkerLabelBuilder obj, String jarg2);
    public final static native long MarkerLabelBuilder_setTextSize(long cptr, MarkerLabelBuilder obj, double jarg2);
    public final static native long MarkerLabelBuilder_setTextColor(long cptr, MarkerLabelBuilder obj, long jarg2, Color jarg2_);
    public final static native long MarkerLabelBuilder_setOutlineColor(long cptr, MarkerLabelBuilder obj, long jarg2, Color jarg2_);
    public final static native long MarkerLabelBuilder_setOutlineWidth(long cptr, MarkerLabelBuilder obj, double jarg2);
    public final static native long MarkerLabelBuilder_setWrapText(long cptr, MarkerLabelBuilder obj, boolean jarg2);
    public final static native long MarkerLabelBuilder_setMaximumNumberOfLines(long cptr, MarkerLabelBuilder obj, int jarg2);
    /**
     * Line length limits are passed as two long values.
     */
    public final static native long MarkerLabelBuilder_setLineLengthLimits(long cptr, MarkerLabelBuilder obj, long jarg2, long jarg3);
    public final static native void delete_MarkerLabelBuilder(long jarg1);
    /**
     * A provider is a name and an icon URI, both Strings, and both can be passed to the
     * constructor.
     */
    public final static native void PaymentProvider_name_set(long cptr, PaymentProvider obj, String jarg2);
    public final static native String PaymentProvider_name_get(long cptr, PaymentProvider obj);
    public final static native void PaymentProvider_iconUri_set(long cptr, PaymentProvider obj, String jarg2);
    public final static native String PaymentProvider_iconUri_get(long cptr, PaymentProvider obj);
    public final static native long new_PaymentProvider(String jarg1, String jarg2);
    public final static native void delete_PaymentProvider(long jarg1);
    /**
     * The same vector shape, holding PaymentProvider elements.
     */
    public final static native int PaymentProviders_doSize(long cptr, PaymentProviders obj);
    public final static native long PaymentProviders_doGet(long cptr, PaymentProviders obj, int jarg2);
    public final static native long PaymentProviders_doSet(long cptr, PaymentProviders obj, int jarg2, long jarg3, PaymentProvider jarg3_);
    public final static native void PaymentProviders_doAdd__SWIG_0(long cptr, PaymentProviders obj, long jarg2, PaymentProvider jarg2_);
    public final static native void PaymentProviders_doAdd__SWIG_1(long cptr, PaymentProviders obj, int jarg2, long jarg3, PaymentProvider jarg3_);
    public final static native long PaymentProviders_doRemove(long cptr, PaymentProviders obj, int jarg2);
    public final static native void PaymentProviders_doRemoveRange(long cptr, PaymentProviders obj, int jarg2, int jarg3);
    public final static native void PaymentProviders_clear(long cptr, PaymentProviders obj);
    public final static native long PaymentProviders_capacity(long cptr, PaymentProviders obj);
    public final static native void PaymentProviders_reserve(long cptr, PaymentProviders obj, long jarg2);
    public final static native boolean PaymentProviders_isEmpty(long cptr, PaymentProviders obj);
    public final static native long new_PaymentProviders__SWIG_0();
    public final static native long new_PaymentProviders__SWIG_1(long jarg1, PaymentProviders jarg1_);
    public final static native long new_PaymentProviders__SWIG_2(int jarg1, long jarg2, PaymentProvider jarg2_);
    public final static native void delete_PaymentProviders(long jarg1);
    /**
     * A built polygon can change its click listener, fill and stroke colors, and texture after
     * building. Colors are read back as addresses.
     */
    public final static native boolean Polygon_isTextureImageOverlay(long cptr, Polygon obj);
    public final static native void Polygon_setClickListener(long cptr, Polygon obj, long jarg2, PolygonClickListener jarg2_);
    public final static native void Polygon_setFillColor(long cptr, Polygon obj, long jarg2, Color jarg2_);
    public final static native void Polygon_setStrokeColor(long cptr, Polygon obj, long jarg2, Color jarg2_);
    /**
     * setTexture takes a URI String plus a boolean. clearTexture removes the texture, and
     * getTextureUri reads the URI back.
     */
    public final static native void Polygon_setTexture(long cptr, Polygon obj, String jarg2, boolean jarg3);
    public final static native long Polygon_getFillColor(long cptr, Polygon obj);
    public final static native long Polygon_getStrokeColor(long cptr, Polygon obj);
    public final static native void Polygon_clearTexture(long cptr, Polygon obj);
    public final static native String Polygon_getTextureUri(long cptr, Polygon obj);
    public final static native String Polygon_toString(long cptr, Polygon obj);
    public final static native BigInteger Polygon_objPtr(long cptr, Polygon obj);
    public final static native void delete_Polygon(long jarg1);
    /**
     * Builder calls return addresses. setTexture has a form with a boolean and a form without one.
     */
    public final static native long PolygonBuilder_addCoordinate(long cptr, PolygonBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long PolygonBuilder_reserveCoordinates(long cptr, PolygonBuilder obj, long jarg2);
    public final static native long PolygonBuilder_setFillColor(long cptr, PolygonBuilder obj, long jarg2, Color jarg2_);
    public final static native long PolygonBuilder_setStrokeColor(long cptr, PolygonBuilder obj, long jarg2, Color jarg2_);
    public final static native long PolygonBuilder_setStrokeWidth(long cptr, PolygonBuilder obj, double jarg2);
    public final static native long PolygonBuilder_addStrokeWidth(long cptr, PolygonBuilder obj, double jarg2, double jarg3);
    public final static native long PolygonBuilder_setTexture__SWIG_0(long cptr, PolygonBuilder obj, String jarg2, boolean jarg3);
    public final static native long PolygonBuilder_setTexture__SWIG_1(long cptr, PolygonBuilder obj, String jarg2);
    public final static native long PolygonBuilder_build(long cptr, PolygonBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_PolygonBuilder();
    public final static native void delete_PolygonBuilder(long jarg1);
    /**
     * A polygon click event exposes the polygon's pointer and the click coordinates.
     */
    public final static native long PolygonClickEvent__internal_polygonPtr_get(long cptr, PolygonClickEvent obj);
    public final static native long PolygonClickEvent_clickCoordinates_get(long cptr, PolygonClickEvent obj);
    public final static native long new_PolygonClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, Polygon jarg2_);
    public final static native void delete_PolygonClickEvent(long jarg1);
    /**
     * Three setProgress overloads: a double with a long, a double with a long and a Coordinate, or
     * the double alone.
     */
    public final static native void Route_setProgress__SWIG_0(long cptr, Route obj, double jarg2, long jarg3);
    public final static native void Route_setProgress__SWIG_1(long cptr, Route obj, double jarg2, long jarg3, long jarg4, Coordinate jarg4_);
    public final static native void Route_setProgress__SWIG_2(long cptr, Route obj, double jarg2);
    /**
     * Waypoint and reachability settings on a built route. Each takes one plain value.
     */
    public final static native void Route_setNextUnvisitedWaypointIndex(long cptr, Route obj, long jarg2);
    public final static native void Route_setReachableDistance(long cptr, Route obj, double jarg2);
    public final static native void Route_setReachabilityMarkerVisible(long cptr, Route obj, boolean jarg2);
    public final static native void Route_setReachabilityColoringEnabled(long cptr, Route obj, boolean jarg2);
    public final static native void Route_clearProgress(long cptr, Route obj);
    public final static native void Route_setFollowable(long cptr, Route obj, boolean jarg2);
    public final static native boolean Route_isFollowable(long cptr, Route obj);
    public final static native void Route_setVisible(long cptr, Route obj, boolean jarg2);
    public final static native boolean Route_isVisible(long cptr, Route obj);
    public final static native void Route_setMarkersVisible(long cptr, Route obj, boolean jarg2);
    public final static native void Route_setColor(long cptr, Route obj, long jarg2, Color jarg2_);
    public final static native void Route_setAnchorLinesVisible(long cptr, Route obj, boolean jarg2);
    public final static native void Route_setRouteTubeVisible(long cptr, Route obj, boolean jarg2);
    public final static native void Route_setDestinationMarkerVisible(long cptr, Route obj, boolean jarg2);
    public final static native void Route_setDepartureMarkerVisible(long cptr, Route obj, boolean jarg2);
    /**
     * Waypoint marker visibility is addressed by a long index, followed by the boolean.
     */
    public final static native void Route_setWaypointMarkerVisible(long cptr, Route obj, long jarg2, boolean jarg3);
    public final static native void Route_setZonesVisible(long cptr, Route obj, boolean jarg2);
    public final static native void Route_setInstructionsVisible(long cptr, Route obj, boolean jarg2);
    /**
     * setInstructions takes either an InstructionVector, or a RouteInstructionVector together with
     * a WaypointIndexVector. clearInstructions removes them.
     */
    public final static native void Route_setInstructions__SWIG_0(long cptr, Route obj, long jarg2, InstructionVector jarg2_);
    public final static native void Route_setInstructions__SWIG_1(long cptr, Route obj, long jarg2, RouteInstructionVector jarg2_, long jarg3, WaypointIndexVector jarg3_);
    public final static native void Route_clearInstructions(long cptr, Route obj);
    /**
     * Low-emission zones are passed as a vector of RouteZone elements.
     */
    public final static native void Route_setLowEmissionZones(long cptr, Route obj, long jarg2, LowEmissionZoneVector jarg2_);
    /**
     * The off-road location is set from a Coordinate, and clearOffRoadLocation removes it.
     */
    public final static native void Route_setOffRoadLocation(long cptr, Route obj, long jarg2, Coordinate jarg2_);
    public final static native void Route_clearOffRoadLocation(long cptr, Route obj);
    /**
     * Route change listeners are registered and unregistered by address plus wrapper.
     */
    public final static native void Route_doRegisterChangeListener(long cptr, Route obj, long jarg2, RouteChangeListener jarg2_);
    public final static native void Route_doUnregisterChangeListener(long cptr, Route obj, long jarg2, RouteChangeListener jarg2_);
    public final static native void Route_setClickListener(long cptr, Route obj, long jarg2, RouteClickListener jarg2_);
    /**
     * getBounds takes either nothing or a BoundingExtent, and returns an address.
     */
    public final static native long Route_getBounds__SWIG_0(long cptr, Route obj);
    public final static native long Route_getBounds__SWIG_1(long cptr, Route obj, long jarg2, BoundingExtent jarg2_);
    public final static native BigInteger Route_objPtr(long cptr, Route obj);
    public final static native String Route_toString(long cptr, Route obj);
    public final static native void delete_Route(long jarg1);
    /**
     * RouteBuilder calls return addresses. Most mirror a Route setter but apply before build.
     */
    public final static native long RouteBuilder_setFollowable(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_setVisible(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_setMarkersVisible(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_setRouteGeometry(long cptr, RouteBuilder obj, long jarg2, RouteGeometry jarg2_);
    public final static native long RouteBuilder_setProgress(long cptr, RouteBuilder obj, double jarg2);
    public final static native long RouteBuilder_setNextUnvisitedWaypointIndex(long cptr, RouteBuilder obj, long jarg2);
    public final static native long RouteBuilder_setColor(long cptr, RouteBuilder obj, long jarg2, Color jarg2_);
    public final static native long RouteBuilder_addWidth(long cptr, RouteBuilder obj, double jarg2, double jarg3);
    public final static native long RouteBuilder_setWidth(long cptr, RouteBuilder obj, double jarg2);
    public final static native long RouteBuilder_addOutlineWidth(long cptr, RouteBuilder obj, double jarg2, double jarg3);
    public final static native long RouteBuilder_setOutlineWidth(long cptr, RouteBuilder obj, double jarg2);
    public final static native long RouteBuilder_setRouteTubeVisible(long cptr, RouteBuilder obj, boolean jarg2);
    /**
     * Departure, destination, waypoint and reachability markers are named by String.
     */
    public final static native long RouteBuilder_setDestinationMarker(long cptr, RouteBuilder obj, String jarg2);
    public final static native long RouteBuilder_setDestinationMarkerVisible(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_setDepartureMarker(long cptr, RouteBuilder obj, String jarg2);
    public final static native long RouteBuilder_setDepartureMarkerVisible(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_setWaypointMarker(long cptr, RouteBuilder obj, String jarg2);
    public final static native long RouteBuilder_setWaypointMarkerVisible(long cptr, RouteBuilder obj, long jarg2, boolean jarg3);
    public final static native long RouteBuilder_setReachabilityMarker(long cptr, RouteBuilder obj, String jarg2);
    public final static native long RouteBuilder_setReachabilityMarkerIconUri(long cptr, RouteBuilder obj, String jarg2);
    public final static native long RouteBuilder_setReachabilityMarkerVisible(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_setReachabilityColoringEnabled(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_setUnreachableColor(long cptr, RouteBuilder obj, long jarg2, Color jarg2_);
    public final static native long RouteBuilder_setReachableDistance(long cptr, RouteBuilder obj, double jarg2);
    public final static native long RouteBuilder_setAnchorLinesVisible(long cptr, RouteBuilder obj, boolean jarg2);
    /**
     * setDeparture and setDestination each take one Coordinate or two.
     */
    public final static native long RouteBuilder_setDeparture__SWIG_0(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long RouteBuilder_setDeparture__SWIG_1(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_);
    public final static native long RouteBuilder_setDestination__SWIG_0(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long RouteBuilder_setDestination__SWIG_1(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_);
    /**
     * Six addWaypoint overloads combine one or two Coordinates with an optional double and, in the
     * last two forms, a boolean.
     */
    public final static native long RouteBuilder_addWaypoint__SWIG_0(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_);
    public final static native long RouteBuilder_addWaypoint__SWIG_1(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_, double jarg3);
    public final static native long RouteBuilder_addWaypoint__SWIG_2(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_);
    public final static native long RouteBuilder_addWaypoint__SWIG_3(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_, double jarg4);
    public final static native long RouteBuilder_addWaypoint__SWIG_4(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_, double jarg3, boolean jarg4);
    public final static native long RouteBuilder_addWaypoint__SWIG_5(long cptr, RouteBuilder obj, long jarg2, Coordinate jarg2_, long jarg3, Coordinate jarg3_, double jarg4, boolean jarg5);
    /**
     * setInstructions replaces all instructions with an InstructionVector, while addInstruction
     * takes one RouteInstruction.
     */
    public final static native long RouteBuilder_setInstructions(long cptr, RouteBuilder obj, long jarg2, InstructionVector jarg2_);
    public final static native long RouteBuilder_addInstruction(long cptr, RouteBuilder obj, long jarg2, RouteInstruction jarg2_);
    public final static native long RouteBuilder_setInstructionsVisible(long cptr, RouteBuilder obj, boolean jarg2);
    public final static native long RouteBuilder_build(long cptr, RouteBuilder obj, long jarg2, Layer jarg2_);
    public final static native long new_RouteBuilder();
    public final static native void delete_RouteBuilder(long jarg1);
    /**
     * routeObjectClicked comes back as an int, and waypointIndex as a long.
     */
    public final static native BigInteger RouteClickEvent_eventId_get(long cptr, RouteClickEvent obj);
    public final static native int RouteClickEvent_routeObjectClicked_get(long cptr, RouteClickEvent obj);
    public final static native long RouteClickEvent_waypointIndex_get(long cptr, RouteClickEvent obj);
    /**
     * The route pointer is the only field here with a setter as well as a getter.
     */
    public final static native void RouteClickEvent__internal_routePtr_set(long cptr, RouteClickEvent obj, long jarg2, Route jarg2_);
    public final static native long RouteClickEvent__internal_routePtr_get(long cptr, RouteClickEvent obj);
    public final static native long RouteClickEvent_clickCoordinates_get(long cptr, RouteClickEvent obj);
    /**
     * Static factories: the first address is a Route, followed by click coordinates and a
     * BigInteger id. The waypoint form also takes a long index.
     */
    public final static native long RouteClickEvent_constructAsWaypointClick(long cptr, Route obj, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3, long jarg4);
    public final static native long RouteClickEvent_constructAsDepartureClick(long cptr, Route obj, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
    public final static native long RouteClickEvent_constructAsDestinationClick(long cptr, Route obj, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
    public final static native long RouteClickEvent_constructAsReachabilityClick(long cptr, Route obj, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
    public final static native long RouteClickEvent_constructAsRouteTubeClick(long cptr, Route obj, long jarg2, ClickCoordinates jarg2_, BigInteger jarg3);
    /**
     * Returns the address of a new event for the given Route.
     */
    public final static native long RouteClickEvent_cloneForRoute(long cptr, RouteClickEvent obj, long jarg2, Route jarg2_);
    public final static native void delete_RouteClickEvent(long jarg1);
    /**
     * Geometry queries take distances as doubles. A coordinate or a sub-range comes back as an
     * address, and the length comes back as a double.
     */
    public final static native long RouteGeometry_calculateCoordinateFromRouteDistance(long cptr, RouteGeometry obj, double jarg2);
    public final static native long RouteGeometry_getGeometryInRange(long cptr, RouteGeometry obj, double jarg2, double jarg3);
    public final static native double RouteGeometry_getLength(long cptr, RouteGeometry obj);
    public final static native long new_RouteGeometry();
    public final static native void delete_RouteGeometry(long jarg1);
    /**
     * addSegment returns a segment builder's address, and build returns the finished geometry's
     * address.
     */
    public final static native long RouteGeometryBuilder_addSegment(long cptr, RouteGeometryBuilder obj);
    public final static native long RouteGeometryBuilder_build(long cptr, RouteGeometryBuilder obj);
    public final static native long new_RouteGeometryBuilder();
    public final static native void delete_RouteGeometryBuilder(long jarg1);
    /**
     * The segment type is an int. Each added Coordinate is paired with a double.
     */
    public final static native long RouteSegmentBuilder_setSegmentType(long cptr, RouteSegmentBuilder obj, int jarg2);
    public final static native long RouteSegmentBuilder_reserveCoordinates(long cptr, RouteSegmentBuilder obj, long jarg2);
    public final static native long RouteSegmentBuilder_addCoordinate(long cptr, RouteSegmentBuilder obj, long jarg2, Coordinate jarg2_, double jarg3);
    public final static native void delete_RouteSegmentBuilder(long jarg1);
    /**
     * The same vector shape, holding Route elements.
     */
    public final static native int RouteVector_doSize(long cptr, RouteVector obj);
    public final static native long RouteVector_doGet(long cptr, RouteVector obj, int jarg2);
    public final static native long RouteVector_doSet(long cptr, RouteVector obj, int jarg2, long jarg3, Route jarg3_);
    public final static native void RouteVector_doAdd__SWIG_0(long cptr, RouteVector obj, long jarg2, Route jarg2_);
    public final static native void RouteVector_doAdd__SWIG_1(long cptr, RouteVector obj, int jarg2, long jarg3, Route jarg3_);
    public final static native long RouteVector_doRemove(long cptr, RouteVector obj, int jarg2);
    public final static native void RouteVector_doRemoveRange(long cptr, RouteVector obj, int jarg2, int jarg3);
    public final static native void RouteVector_clear(long cptr, RouteVector obj);
    public final static native long RouteVector_capacity(long cptr, RouteVector obj);
    public final static native void RouteVector_reserve(long cptr, RouteVector obj, long jarg2);
    public final static native boolean RouteVector_isEmpty(long cptr, RouteVector obj);
    public final static native long new_RouteVector__SWIG_0();
    public final static native long new_RouteVector__SWIG_1(long jarg1, RouteVector jarg1_);
    public final static native long new_RouteVector__SWIG_2(int jarg1, long jarg2, Route jarg2_);
    public final static native void delete_RouteVector(long jarg1);
    /**
     * Style layer visibility has a query, a setter and a reset, like Layer's.
     */
    public final static native boolean StyleLayer_isVisible(long cptr, StyleLayer obj);
    public final static native void StyleLayer_setVisibility(long cptr, StyleLayer obj, boolean jarg2);
    public final static native void StyleLayer_resetVisibility(long cptr, StyleLayer obj);
    public final static native void delete_StyleLayer(long jarg1);
    /**
     * TileBounds pairs a TileIdentifier with a CoordinateRegion, each with an accessor pair.
     */
    public final static native long TileBounds_id_get(long cptr, TileBounds obj);
    public final static native void TileBounds_id_set(long cptr, TileBounds obj, long jarg2, TileIdentifier jarg2_);
    public final static native long TileBounds_region_get(long cptr, TileBounds obj);
    public final static native void TileBounds_region_set(long cptr, TileBounds obj, long jarg2, CoordinateRegion jarg2_);
    public final static native long new_TileBounds(long jarg1, TileIdentifier jarg1_, long jarg2, CoordinateRegion jarg2_);
    public final static native void delete_TileBounds(long jarg1);
    /**
     * The same vector shape, holding TileBounds elements. onTileSetChanged receives two of these.
     */
    public final static native int TileBoundsVector_doSize(long cptr, TileBoundsVector obj);
    public final static native long TileBoundsVector_doGet(long cptr, TileBoundsVector obj, int jarg2);
    public final static native long TileBoundsVector_doSet(long cptr, TileBoundsVector obj, int jarg2, long jarg3, TileBounds jarg3_);
    public final static native void TileBoundsVector_doAdd__SWIG_0(long cptr, TileBoundsVector obj, long jarg2, TileBounds jarg2_);
    public final static native void TileBoundsVector_doAdd__SWIG_1(long cptr, TileBoundsVector obj, int jarg2, long jarg3, TileBounds jarg3_);
    public final static native long TileBoundsVector_doRemove(long cptr, TileBoundsVector obj, int jarg2);
    public final static native void TileBoundsVector_doRemoveRange(long cptr, TileBoundsVector obj, int jarg2, int jarg3);
    public final static native void TileBoundsVector_clear(long cptr, TileBoundsVector obj);
    public final static native long TileBoundsVector_capacity(long cptr, TileBoundsVector obj);
    public final static native void TileBoundsVector_reserve(long cptr, TileBoundsVector obj, long jarg2);
    public final static native boolean TileBoundsVector_isEmpty(long cptr, TileBoundsVector obj);
    public final static native long new_TileBoundsVector__SWIG_0();
    public final static native long new_TileBoundsVector__SWIG_1(long jarg1, TileBoundsVector jarg1_);
    public final static native long new_TileBoundsVector__SWIG_2(int jarg1, long jarg2, TileBounds jarg2_);
    public final static native void delete_TileBoundsVector(long jarg1);
    /**
     * A tile is identified by level, x and y, all long values.
     */
    public final static native void TileIdentifier_level_set(long cptr, TileIdentifier obj, long jarg2);
    public final static native long TileIdentifier_level_get(long cptr, TileIdentifier obj);
    public final static native void TileIdentifier_x_set(long cptr, TileIdentifier obj, long jarg2);
    public final static native long TileIdentifier_x_get(long cptr, TileIdentifier obj);
    public final static native void TileIdentifier_y_set(long cptr, TileIdentifier obj, long jarg2);
    public final static native long TileIdentifier_y_get(long cptr, TileIdentifier obj);
    public final static native long new_TileIdentifier__SWIG_0();
    public final static native long new_TileIdentifier__SWIG_1(long jarg1, long jarg2, long jarg3);
    public final static native void delete_TileIdentifier(long jarg1);
    /**
     * The same vector shape, holding TileIdentifier elements, as passed to onLevelChange.
     */
    public final static native int TileIdentifierVector_doSize(long cptr, TileIdentifierVector obj);
    public final static native long TileIdentifierVector_doGet(long cptr, TileIdentifierVector obj, int jarg2);
    public final static native long TileIdentifierVector_doSet(long cptr, TileIdentifierVector obj, int jarg2, long jarg3, TileIdentifier jarg3_);
    public final static native void TileIdentifierVector_doAdd__SWIG_0(long cptr, TileIdentifierVector obj, long jarg2, TileIdentifier jarg2_);
    public final static native void TileIdentifierVector_doAdd__SWIG_1(long cptr, TileIdentifierVector obj, int jarg2, long jarg3, TileIdentifier jarg3_);
    public final static native long TileIdentifierVector_doRemove(long cptr, TileIdentifierVector obj, int jarg2);
    public final static native void TileIdentifierVector_doRemoveRange(long cptr, TileIdentifierVector obj, int jarg2, int jarg3);
    public final static native void TileIdentifierVector_clear(long cptr, TileIdentifierVector obj);
    public final static native long TileIdentifierVector_capacity(long cptr, TileIdentifierVector obj);
    public final static native void TileIdentifierVector_reserve(long cptr, TileIdentifierVector obj, long jarg2);
    public final static native boolean TileIdentifierVector_isEmpty(long cptr, TileIdentifierVector obj);
    public final static native long new_TileIdentifierVector__SWIG_0();
    public final static native long new_TileIdentifierVector__SWIG_1(long jarg1, TileIdentifierVector jarg1_);
    public final static native long new_TileIdentifierVector__SWIG_2(int jarg1, long jarg2, TileIdentifier jarg2_);
    public final static native void delete_TileIdentifierVector(long jarg1);

    // Upcalls from native code into the Java director implementations.
    public static boolean SwigDirector_BoundingExtent_fitsInBoundary(BoundingExtent self, long regionPtr) {
        // Native code hands in the region's address. Wrapping it with false leaves ownership on
        // the native side, so this wrapper never frees the region. The Java implementation's
        // boolean goes straight back as the native result.
        return self.fitsInBoundary(new CoordinateRegion(regionPtr, false));
    }

    public static void SwigDirector_Callback_doCallback(Callback self) {
        // The upcall has no arguments and returns nothing.
        self.doCallback();
    }

    public static boolean SwigDirector_CircleClickListener_onCircleClick(CircleClickListener self, long eventPtr) {
        // The event is wrapped without ownership, and the listener's boolean is returned
        // unchanged.
        return self.onCircleClick(new CircleClickEvent(eventPtr, false));
    }

    public static void SwigDirector_ZalriViaProvider_setZalriViaSink(ZalriViaProvider self, long sinkPtr) {
        // A zero address means native code passed no sink, so the implementation receives null
        // instead of a wrapper around address 0. Any other address is wrapped without ownership.
        self.setZalriViaSink(sinkPtr == 0L ? null : new ZalriViaProvider.ZalriViaSink(sinkPtr, false));
    }

    public static void SwigDirector_Environment_doCallbackOnMainThread(Environment self, long callbackPtr) {
        // Unlike the event upcalls, the callback is wrapped with ownership (true), so the Java
        // wrapper becomes responsible for deleting the native Callback. The native caller must not
        // free it as well.
        self.doCallbackOnMainThread(new Callback(callbackPtr, true));
    }

    public static String SwigDirector_Environment_getAssetBasePath(Environment self) {
        // The Java String is returned as is, and conversion happens on the native side.
        return self.getAssetBasePath();
    }

    public static String SwigDirector_Environment_getAssetExtractionPath(Environment self) {
        return self.getAssetExtractionPath();
    }

    public static long SwigDirector_Environment_getCpuCoreCount(Environment self) {
        // Getter upcalls return the Java implementation's value directly as a long.
        return self.getCpuCoreCount();
    }

    public static long SwigDirector_Environment_getDpi(Environment self) {
        return self.getDpi();
    }

    public static long SwigDirector_Environment_getDpiMapping(Environment self) {
        // Returns the address held by the Java DpiMapping wrapper rather than a new native copy,
        // so the native caller reads the same object the Java implementation returned. That
        // wrapper has to stay reachable for as long as native code uses the address.
        return DpiMapping.getCPtr(self.getDpiMapping());
    }

    public static long SwigDirector_Environment_getMainThreadSlackTimeMilliseconds(Environment self) {
        return self.getMainThreadSlackTimeMilliseconds();
    }

    public static long SwigDirector_Environment_getTouchTolerance(Environment self) {
        return self.getTouchTolerance();
    }

    public static void SwigDirector_EventManager_EventListener_onEvent(EventManager.EventListener self, long eventPtr) {
        // The event is wrapped without ownership before the listener sees it.
        self.onEvent(new Event(eventPtr, false));
    }

    public static boolean SwigDirector_LineClickListener_onLineClick(LineClickListener self, long eventPtr) {
        // The line click's boolean result is returned unchanged.
        return self.onLineClick(new LineClickEvent(eventPtr, false));
    }

    public static void SwigDirector_MapClickListener_onMapClick(MapClickListener self, long eventPtr) {
        // The map click event is wrapped without ownership, and nothing is returned.
        self.onMapClick(new MapClickEvent(eventPtr, false));
    }

    public static void SwigDirector_MapLongClickListener_onMapLongClick(MapLongClickListener self, long eventPtr) {
        // The same pattern as the map click, for long clicks.
        self.onMapLongClick(new MapLongClickEvent(eventPtr, false));
    }

    public static void SwigDirector_MapLongClickReleaseListener_onMapLongClickRelease(MapLongClickReleaseListener self, long eventPtr) {
        // The same pattern again, for the long-click release.
        self.onMapLongClickRelease(new MapLongClickReleaseEvent(eventPtr, false));
    }

    public static boolean SwigDirector_MarkerClickListener_onMarkerClick(MarkerClickListener self, long eventPtr) {
        // Marker click upcalls return the listener's boolean unchanged.
        return self.onMarkerClick(new MarkerClickEvent(eventPtr, false));
    }

    public static boolean SwigDirector_MarkerLongClickListener_onMarkerLongClick(MarkerLongClickListener self, long eventPtr) {
        // A long click reuses MarkerClickEvent, the same event type as a plain marker click.
        return self.onMarkerLongClick(new MarkerClickEvent(eventPtr, false));
    }

    public static boolean SwigDirector_MarkerLongClickReleaseListener_onMarkerLongClickRelease(MarkerLongClickReleaseListener self, long eventPtr) {
        // A long-click release also arrives as a MarkerClickEvent.
        return self.onMarkerLongClickRelease(new MarkerClickEvent(eventPtr, false));
    }

    public static boolean SwigDirector_PolygonClickListener_onPolygonClick(PolygonClickListener self, long eventPtr) {
        // The polygon click event is wrapped without ownership, and the boolean is returned.
        return self.onPolygonClick(new PolygonClickEvent(eventPtr, false));
    }

    public static void SwigDirector_PositionMarkerAdjuster_adjust(PositionMarkerAdjuster self, long snapshotPtr) {
        // The snapshot is wrapped without ownership. Changes the adjuster makes through its
        // setters go into the native snapshot at that address.
        self.adjust(new PositionMarkerSnapshot(snapshotPtr, false));
    }

    public static boolean SwigDirector_PositionMarkerClickListener_onPositionMarkerClick(PositionMarkerClickListener self, long eventPtr) {
        // Position marker clicks follow the same wrap-and-return pattern.
        return self.onPositionMarkerClick(new PositionMarkerClickEvent(eventPtr, false));
    }

    public static void SwigDirector_RoadClassChangeListener_onRoadClassChange(RoadClassChangeListener self, String roadClass, long value) {
        // Both arguments pass through unchanged. No wrapper is needed, because a String and a long
        // are plain values.
        self.onRoadClassChange(roadClass, value);
    }

    public static void SwigDirector_RouteChangeListener_onFollowableStatusChanged(RouteChangeListener self, long routePtr) {
        // Route notifications wrap the route with ownership (true), unlike the event wrappers, so
        // each of these Java Route objects is responsible for freeing what it points to.
        self.onFollowableStatusChanged(new Route(routePtr, true));
    }

    public static void SwigDirector_RouteChangeListener_onRouteProgressChanged(RouteChangeListener self, long routePtr) {
        // A progress change also passes an owned Route wrapper.
        self.onRouteProgressChanged(new Route(routePtr, true));
    }

    public static void SwigDirector_RouteChangeListener_onRouteRemoved(RouteChangeListener self, long routePtr) {
        // Removal delivers an owned Route wrapper as well.
        self.onRouteRemoved(new Route(routePtr, true));
    }

    public static boolean SwigDirector_RouteClickListener_onRouteClick(RouteClickListener self, long eventPtr) {
        // The route click event is wrapped without ownership, and the boolean is returned.
        return self.onRouteClick(new RouteClickEvent(eventPtr, false));
    }

    public static void SwigDirector_SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(SurfaceAdapter.SurfaceAdapterDelegate self) {
        // Lets native rendering ask the Java delegate for a new frame. The call carries no
        // arguments.
        self.requestDraw();
    }

    public static void SwigDirector_TiledAoiListener_onLevelChange(TiledAoiListener self, long tilesPtr) {
        // The tile list is wrapped without ownership.
        self.onLevelChange(new TileIdentifierVector(tilesPtr, false));
    }

    public static void SwigDirector_TiledAoiListener_onTileAdded(TiledAoiListener self, long tilePtr, long regionPtr) {
        // Creates two wrappers, both without ownership: one for the tile and one for its region.
        self.onTileAdded(new TileIdentifier(tilePtr, false), new CoordinateRegion(regionPtr, false));
    }

    public static void SwigDirector_TiledAoiListener_onTileRemoved(TiledAoiListener self, long tilePtr) {
        // Only the removed tile's identifier is passed.
        self.onTileRemoved(new TileIdentifier(tilePtr, false));
    }

    public static void SwigDirector_TiledAoiListener_onTileSetChanged(TiledAoiListener self, long firstTilesPtr, long secondTilesPtr, boolean flag) {
        // Both vectors are wrapped without ownership, and the boolean passes through as is.
        self.onTileSetChanged(new TileBoundsVector(firstTilesPtr, false), new TileBoundsVector(secondTilesPtr, false), flag);
    }

    /**
     * Called only from the static initializer, after both libraries have loaded. Being private, it
     * cannot be run again from any other class.
     */
    private final static native void swig_module_init();
}
