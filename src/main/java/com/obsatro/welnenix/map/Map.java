/*
 * Wraps a native map object held by a raw pointer, and forwards almost every call to the JNI
 * bridge class together with that pointer and this wrapper. The listener setters and registration
 * methods also keep the Java listener in a field or list. This keeps each listener reachable from
 * the map for as long as it is set or registered. The `getBounds`, `getSafeArea`, `getViewport`,
 * point and coordinate results are created with ownership true, so their `delete` frees the native
 * object. `getCamera`, `addLayer`, `getInteraction` and `getStyleLayer` return non-owning
 * wrappers. Static weak-reference caches give one live Java wrapper per native identity for
 * circles, lines, markers, polygons and routes.
 */
package com.obsatro.welnenix.map;

import com.obsatro.welnenix.map.camera.Camera;
import com.obsatro.welnenix.map.camera.CameraOperatorStack;
import com.obsatro.welnenix.map.camera.CameraProperties;
import com.obsatro.welnenix.map.camera.CameraUpdate;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Map {
    /**
     * Address of the native map, zeroed by `delete`. Each instance method passes it, together with
     * this wrapper, to the bridge.
     */
    private transient long swigCPtr;

    /**
     * True only when this wrapper must free the native map. `delete` clears it before freeing, so
     * the free is reached at most once.
     */
    private transient boolean swigCMemOwn;

    /**
     * Adopts an existing native pointer. `cMemoryOwn` decides whether `delete` will free it.
     */
    public Map(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Wraps the native operator stack without ownership. `getCameraOperatorStack` calls this only
     * while its cached field is still null.
     */
    private CameraOperatorStack doGetCameraOperatorStack()
    {
        return new CameraOperatorStack(TomTomWelneNixMapJNI.Map_doGetCameraOperatorStack(swigCPtr, this), false);
    }

    private void doRegisterLanguageChangeListener(LanguageChangeListener aListener)
    {
        // Passes both the listener's native pointer and the Java listener.
        // `registerLanguageChangeListener` has already added it to the Java list at this point.
        TomTomWelneNixMapJNI.Map_doRegisterLanguageChangeListener(swigCPtr, this, LanguageChangeListener.getCPtr(aListener), aListener);
    }

    private void doRegisterTiledAoiListener(TiledAoiListener aListener, TiledAoiListenerConfig aConfig)
    {
        TomTomWelneNixMapJNI.Map_doRegisterTiledAoiListener(swigCPtr, this, TiledAoiListener.getCPtr(aListener), aListener, TiledAoiListenerConfig.getCPtr(aConfig), aConfig);
    }

    /**
     * `unregisterLanguageChangeListener` calls this before dropping the listener from the Java
     * list, so the Java reference outlives the native registration.
     */
    private void doUnregisterLanguageChangeListener(LanguageChangeListener aListener)
    {
        TomTomWelneNixMapJNI.Map_doUnregisterLanguageChangeListener(swigCPtr, this, LanguageChangeListener.getCPtr(aListener), aListener);
    }

    private void doUnregisterTiledAoiListener(TiledAoiListener aListener)
    {
        TomTomWelneNixMapJNI.Map_doUnregisterTiledAoiListener(swigCPtr, this, TiledAoiListener.getCPtr(aListener), aListener);
    }

    public static long getCPtr(Map obj) {
        // A null map becomes pointer 0, so callers can pass "no map" as a native null.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Stores the listener before returning its pointer. Setting a new listener drops the reference
     * to the old one, and a null listener clears the field and yields pointer 0.
     */
    private long getCPtrAndAddReference(MapClickListener listener)
    {
        mMapClickListener = listener;
        return MapClickListener.getCPtr(listener);
    }

    /**
     * Same scheme as the click overload, applied to the long-click field. The two overloads below
     * do the same for their own fields.
     */
    private long getCPtrAndAddReference(MapLongClickListener listener)
    {
        mMapLongClickListener = listener;
        return MapLongClickListener.getCPtr(listener);
    }

    private long getCPtrAndAddReference(MapLongClickReleaseListener listener)
    {
        mMapLongClickReleaseListener = listener;
        return MapLongClickReleaseListener.getCPtr(listener);
    }

    private long getCPtrAndAddReference(PositionMarkerClickListener listener)
    {
        mPositionMarkerClickListener = listener;
        return PositionMarkerClickListener.getCPtr(listener);
    }

    /**
     * The result does not own the native default, so deleting it leaves the default intact.
     * Returns null when the native pointer is 0.
     */
    public static TiledAoiListenerConfig getDefaultTiledAoiListenerConfig()                    
    {
        long cPtr = TomTomWelneNixMapJNI.Map_DefaultTiledAoiListenerConfig_get();
        return (cPtr == 0) ? null : new TiledAoiListenerConfig(cPtr, false);
    }

    /**
     * @internal
     * @param aPtr Any wrapped object
     * @param map  Known wrapped objects
     * @return     The cached Java object wrapping the same native object as aPtr, or aPtr itself
     * (which is then cached) if the map holds no live wrapper for it.
     */
    private static <T extends Map.ObjPtrGetter>  T getProxy(T aPtr, java.util.Map<BigInteger, WeakReference<T>> map) {
        // Locking the cache makes the purge, lookup and insert one step for all threads sharing
        // these static maps.
        synchronized (map) {
            // Dead entries are purged first, even when the argument is null, so collected wrappers
            // do not pile up.
            removeDeleted(map);
            
            if (aPtr == null)
                return aPtr;
            
            // The native identity is the cache key. Wrappers with equal `objPtr` values share one
            // entry.
            BigInteger ptr = aPtr.objPtr();
            
            WeakReference<T> proxyRef = map.get(ptr);
            // A live cached wrapper wins. Example: if wrapper A for key 16 is still reachable,
            // passing a new wrapper B for key 16 returns A and B is not stored.
            if(proxyRef != null) {
                T proxy = proxyRef.get();
                if (proxy != null)
                    return proxy;
            }
    
            // When there is no entry or the reference was cleared, the argument becomes the cached
            // wrapper and replaces any dead entry for that key.
            map.put(ptr, new WeakReference<>(aPtr));
            return aPtr;
        }
    }
    
    /**
     * @internal
     * @param map HashMap<K,V> where V is a subclass of WeakReference
     */
    private static <T> void removeDeleted(java.util.Map<BigInteger, WeakReference<T>> map) {
        // A full scan on every `getProxy` call, so its cost grows with the number of cached
        // entries.
        java.util.Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            java.util.Map.Entry<BigInteger, WeakReference<T>> entry = (java.util.Map.Entry<BigInteger, WeakReference<T>>)iter.next();
            WeakReference<T> proxyRef = entry.getValue();
            // A null referent means the wrapper was garbage collected. Removing through the
            // iterator keeps the iteration valid.
            if(proxyRef.get() == null) {
                iter.remove();
            }
        }
    }

    /**
     * Both this method and `doSetExtensionStyleChangeListener` store the listener under
     * `aExtensionName`, so each name keeps only its latest listener.
     */
    private Map setExtensionStyleChangeListener(String aExtensionName, ExtensionStyleChangeListener aListener)
    {
        mExtensionStyleListeners.put(aExtensionName, aListener);
        return doSetExtensionStyleChangeListener(aExtensionName, aListener);
    }

    public Layer addLayer() {
        // Non-owning: the map keeps the layer's lifetime. `removeLayer` hands the same native
        // pointer back to remove it.
        return new Layer(TomTomWelneNixMapJNI.Map_addLayer__SWIG_0(swigCPtr, this), false);
    }

    public CameraUpdate coordinateToPointCameraUpdate(Coordinate aTarget, Point aPoint, CoordinateToPointOptions aOptions) {
        // The result is owning, and is null when the native side returns 0. This overload also
        // forwards `aOptions`; the one below omits them.
        long cPtr = TomTomWelneNixMapJNI.Map_coordinateToPointCameraUpdate__SWIG_0(swigCPtr, this, Coordinate.getCPtr(aTarget), aTarget, Point.getCPtr(aPoint), aPoint, CoordinateToPointOptions.getCPtr(aOptions), aOptions);
        return (cPtr == 0) ? null : new CameraUpdate(cPtr, true);
    }

    public CameraUpdate coordinateToPointCameraUpdate(Coordinate aTarget, Point aPoint) {
        long cPtr = TomTomWelneNixMapJNI.Map_coordinateToPointCameraUpdate__SWIG_1(swigCPtr, this, Coordinate.getCPtr(aTarget), aTarget, Point.getCPtr(aPoint), aPoint);
        return (cPtr == 0) ? null : new CameraUpdate(cPtr, true);
    }

    /**
     * Synchronized and idempotent. The first call frees owned memory and zeroes the pointer; later
     * calls see 0 and do nothing. A non-owning wrapper only drops its pointer.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixMapJNI.delete_Map(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Keeps the listener reachable under its extension name before the native call, then returns
     * this for chaining.
     */
    public Map doSetExtensionStyleChangeListener(String aExtensionName, ExtensionStyleChangeListener aListener) {mExtensionStyleListeners.put(aExtensionName, aListener); TomTomWelneNixMapJNI.Map_doSetExtensionStyleChangeListener(swigCPtr, this, aExtensionName, ExtensionStyleChangeListener.getCPtr(aListener), aListener); return this;}

    /**
     * Frees the native map when the wrapper is collected. After an explicit `delete` this does
     * nothing.
     */
    public void finalize() {
        delete();
    }

    public CameraProperties fitCoordinatesToSafeArea(CoordinateVector aTargets, long aAnimationTimeInMilliseconds) {
        return new CameraProperties(TomTomWelneNixMapJNI.Map_fitCoordinatesToSafeArea(swigCPtr, this, CoordinateVector.getCPtr(aTargets), aTargets, aAnimationTimeInMilliseconds), true);
    }

    public boolean fitsInSafeArea(CoordinateRegion aTarget, double aRotation, long aAnimationTimeInMilliseconds) {
        return TomTomWelneNixMapJNI.Map_fitsInSafeArea(swigCPtr, this, CoordinateRegion.getCPtr(aTarget), aTarget, aRotation, aAnimationTimeInMilliseconds);
    }

    public MapBounds getBounds() {
        // Each call returns a new owning wrapper, whose native object is freed by its own `delete`
        // or finalizer.
        return new MapBounds(TomTomWelneNixMapJNI.Map_getBounds(swigCPtr, this), true);
    }

    public Camera getCamera() {
        // Non-owning: deleting the returned Camera leaves the map's camera alone.
        return new Camera(TomTomWelneNixMapJNI.Map_getCamera(swigCPtr, this), false);
    }

    public Camera getCameraForOperators() {
        return new Camera(TomTomWelneNixMapJNI.Map_getCameraForOperators(swigCPtr, this), false);
    }

    /**
     * @internal
     */
    private CameraOperatorStack mCameraOperatorStack;

    /**
     * Fetched lazily; once the field is set, later calls return that same wrapper instance.
     */
    public CameraOperatorStack getCameraOperatorStack()
    {
        if (mCameraOperatorStack == null)
            mCameraOperatorStack = doGetCameraOperatorStack();
        return mCameraOperatorStack;
    }

    public double getDistanceToTargetForScale(double aScale) {
        return TomTomWelneNixMapJNI.Map_getDistanceToTargetForScale(swigCPtr, this, aScale);
    }

    public ExtensionsEnvironment getExtensionsEnvironment() {
        return new ExtensionsEnvironment(TomTomWelneNixMapJNI.Map_getExtensionsEnvironment(swigCPtr, this), false);
    }

    public String getId() {
        return TomTomWelneNixMapJNI.Map_getId(swigCPtr, this);
    }

    public Interaction getInteraction() {
        return new Interaction(TomTomWelneNixMapJNI.Map_getInteraction(swigCPtr, this), false);
    }

    public String getLanguage() {
        return TomTomWelneNixMapJNI.Map_getLanguage(swigCPtr, this);
    }

    public Rectangle getSafeArea() {
        return new Rectangle(TomTomWelneNixMapJNI.Map_getSafeArea(swigCPtr, this), true);
    }

    public double getScaleForDistanceToTarget(double aDistanceToFocusTarget) {
        return TomTomWelneNixMapJNI.Map_getScaleForDistanceToTarget(swigCPtr, this, aDistanceToFocusTarget);
    }

    public MapBounds getSignificantChangeBounds() {
        return new MapBounds(TomTomWelneNixMapJNI.Map_getSignificantChangeBounds(swigCPtr, this), true);
    }

    public StyleLayer getStyleLayer(String aStyleLayerId) throws LayerNotFound {
        return new StyleLayer(TomTomWelneNixMapJNI.Map_getStyleLayer(swigCPtr, this, aStyleLayerId), false);
    }

    public Rectangle getViewport() {
        return new Rectangle(TomTomWelneNixMapJNI.Map_getViewport(swigCPtr, this), true);
    }

    public void registerLanguageChangeListener(LanguageChangeListener aListener)
    {
        // The listener is added to the Java list before the native registration. The list allows
        // duplicates, so registering twice adds two entries.
        mLanguageChangeListenerList.add(aListener);
        doRegisterLanguageChangeListener(aListener);
    }

    public void registerTiledAoiListener(TiledAoiListener aListener, TiledAoiListenerConfig aConfig)
    {
        // Same order as language listeners: Java list first, then native registration with
        // `aConfig`.
        mTiledAoiListenerList.add(aListener);
        doRegisterTiledAoiListener(aListener, aConfig);
    }

    public void removeLayer(Layer aLayer) {
        TomTomWelneNixMapJNI.Map_removeLayer(swigCPtr, this, Layer.getCPtr(aLayer), aLayer);
    }

    public Map removeStyleConstantOverride(String name) {TomTomWelneNixMapJNI.Map_removeStyleConstantOverride(swigCPtr, this, name); return this;}

    public Map removeStyleConstantOverrides() {TomTomWelneNixMapJNI.Map_removeStyleConstantOverrides(swigCPtr, this); return this;}

    public Map resetLanguageOverride() {TomTomWelneNixMapJNI.Map_resetLanguageOverride(swigCPtr, this); return this;}

    public Map resetPreferredLanguage() {TomTomWelneNixMapJNI.Map_resetPreferredLanguage(swigCPtr, this); return this;}

    public Map setLanguageOverride(String aLanguage) {TomTomWelneNixMapJNI.Map_setLanguageOverride(swigCPtr, this, aLanguage); return this;}

    public void setMapClickListener(MapClickListener listener)
    {
        // `getCPtrAndAddReference` runs while the arguments are evaluated, so the field is updated
        // before the native setter runs.
        TomTomWelneNixMapJNI.Map_setMapClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
    }

    public void setMapLongClickListener(MapLongClickListener listener)
    {
        TomTomWelneNixMapJNI.Map_setMapLongClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
    }

    public void setMapLongClickReleaseListener(MapLongClickReleaseListener listener)
    {
        TomTomWelneNixMapJNI.Map_setMapLongClickReleaseListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
    }

    public void setPositionMarkerAdjuster(PositionMarkerAdjuster aPositionMarkerAdjuster) {
        TomTomWelneNixMapJNI.Map_setPositionMarkerAdjuster(swigCPtr, this, PositionMarkerAdjuster.getCPtr(aPositionMarkerAdjuster), aPositionMarkerAdjuster);
    }

    public void setPositionMarkerClickListener(PositionMarkerClickListener listener)
    {
        TomTomWelneNixMapJNI.Map_setPositionMarkerClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
    }

    public Map setPreferredLanguage(String aLanguage) {TomTomWelneNixMapJNI.Map_setPreferredLanguage(swigCPtr, this, aLanguage); return this;}

    public Map setSafeAreaMargins(Margins aMargins) {TomTomWelneNixMapJNI.Map_setSafeAreaMargins__SWIG_0(swigCPtr, this, Margins.getCPtr(aMargins), aMargins); return this;}

    public Map setStyle(String aStyle) throws InvalidStyleDefinition, NoStyleAvailable {TomTomWelneNixMapJNI.Map_setStyle(swigCPtr, this, aStyle); return this;}

    public Map setStyleConstantOverride(String name, boolean value) throws InvalidConstant, InvalidStyleDefinition, NoStyleAvailable {TomTomWelneNixMapJNI.Map_setStyleConstantOverride__SWIG_0(swigCPtr, this, name, value); return this;}

    public Map setViewport(Rectangle aViewportRectangle) {TomTomWelneNixMapJNI.Map_setViewport(swigCPtr, this, Rectangle.getCPtr(aViewportRectangle), aViewportRectangle); return this;}

    public Map setVisibility(boolean aVisible) {TomTomWelneNixMapJNI.Map_setVisibility(swigCPtr, this, aVisible); return this;}

    public Point toScreenPlanePoint(Coordinate aWorldCoordinate) {
        return new Point(TomTomWelneNixMapJNI.Map_toScreenPlanePoint(swigCPtr, this, Coordinate.getCPtr(aWorldCoordinate), aWorldCoordinate), true);
    }

    public Point toScreenPoint(Coordinate aWorldCoordinate) {
        return new Point(TomTomWelneNixMapJNI.Map_toScreenPoint(swigCPtr, this, Coordinate.getCPtr(aWorldCoordinate), aWorldCoordinate), true);
    }

    public Coordinate toWorldCoordinate(Point aViewportCoordinate) {
        return new Coordinate(TomTomWelneNixMapJNI.Map_toWorldCoordinate__SWIG_0(swigCPtr, this, Point.getCPtr(aViewportCoordinate), aViewportCoordinate), true);
    }

    public void unregisterLanguageChangeListener(LanguageChangeListener aListener)
    {
        // Native unregistration comes first, then `List.remove` drops only the first equal entry.
        // A listener registered twice therefore stays listed once.
        doUnregisterLanguageChangeListener(aListener);
        mLanguageChangeListenerList.remove(aListener);
    }

    public void unregisterTiledAoiListener(TiledAoiListener aListener)
    {
        doUnregisterTiledAoiListener(aListener);
        mTiledAoiListenerList.remove(aListener);
    }

    public Layer addLayer(String aLayerType) throws DuplicateLayerId, LayerNotFound {
        return new Layer(TomTomWelneNixMapJNI.Map_addLayer__SWIG_1(swigCPtr, this, aLayerType), false);
    }

    /**
     * `aInterpolation` must be non-null because `swigValue()` is called on it to get its native
     * enum value.
     */
    public Map setSafeAreaMargins(Margins aMargins, Camera.Interpolation aInterpolation, long aDuration) {TomTomWelneNixMapJNI.Map_setSafeAreaMargins__SWIG_1(swigCPtr, this, Margins.getCPtr(aMargins), aMargins, aInterpolation.swigValue(), aDuration); return this;}

    /**
     * The int, BigInteger, double and String overloads each reach their own native variant. For
     * example, `setStyleConstantOverride("x", 2)` picks the int one and `2.0` picks the double
     * one.
     */
    public Map setStyleConstantOverride(String name, int value) throws InvalidConstant, InvalidStyleDefinition, NoStyleAvailable {TomTomWelneNixMapJNI.Map_setStyleConstantOverride__SWIG_1(swigCPtr, this, name, value); return this;}

    public Map setStyleConstantOverride(String name, BigInteger value) throws InvalidConstant, InvalidStyleDefinition, NoStyleAvailable {TomTomWelneNixMapJNI.Map_setStyleConstantOverride__SWIG_2(swigCPtr, this, name, value); return this;}

    public Map setStyleConstantOverride(String name, double value) throws InvalidConstant, InvalidStyleDefinition, NoStyleAvailable {TomTomWelneNixMapJNI.Map_setStyleConstantOverride__SWIG_3(swigCPtr, this, name, value); return this;}

    public Map setStyleConstantOverride(String name, String value) throws InvalidConstant, InvalidStyleDefinition, NoStyleAvailable {TomTomWelneNixMapJNI.Map_setStyleConstantOverride__SWIG_4(swigCPtr, this, name, value); return this;}

    public Coordinate toWorldCoordinate(Point aViewportCoordinate, CameraProperties aOnCameraProperties) {
        return new Coordinate(TomTomWelneNixMapJNI.Map_toWorldCoordinate__SWIG_1(swigCPtr, this, Point.getCPtr(aViewportCoordinate), aViewportCoordinate, CameraProperties.getCPtr(aOnCameraProperties), aOnCameraProperties), true);
    }

    @SuppressWarnings("serial")
    public static class LayerNotFound extends Exception  {
        public LayerNotFound(String reason) {
            super(reason);
        }

        public synchronized void delete() {}

        public void finalize() {
            delete();
        }
    }

    @SuppressWarnings("serial")
    public static class DuplicateLayerId extends Exception  {
        public DuplicateLayerId(String reason) {
            super(reason);
        }

        public synchronized void delete() {}

        public void finalize() {
            delete();
        }
    }

    @SuppressWarnings("serial")
    public static class InvalidMap extends RuntimeException  {
        public InvalidMap(String reason) {
            super(reason);
        }

        public synchronized void delete() {}

        public void finalize() {
            delete();
        }
    }

    @SuppressWarnings("serial")
    public static class InvalidSetViewport extends Exception  {
        public InvalidSetViewport(String reason) {
            super(reason);
        }

        public synchronized void delete() {}

        public void finalize() {
            delete();
        }
    }

    @SuppressWarnings("serial")
    public static class InvalidConstant extends Exception  {
        public InvalidConstant(String reason) {
            super(reason);
        }

        public synchronized void delete() {}

        public void finalize() {
            delete();
        }
    }

    @SuppressWarnings("serial")
    public static class NoStyleAvailable extends Exception  {
        public NoStyleAvailable(String reason) {
            super(reason);
        }

        public synchronized void delete() {}

        public void finalize() {
            delete();
        }
    }

    @SuppressWarnings("serial")
    public static class InvalidStyleDefinition extends Exception  {
        public InvalidStyleDefinition(String reason) {
            super(reason);
        }

        public synchronized void delete() {}

        public void finalize() {
            delete();
        }
    }


    /**
     * @internal
     */
    private HashMap<String, ExtensionStyleChangeListener> mExtensionStyleListeners = new HashMap<String, ExtensionStyleChangeListener>();

    /**
     * @internal
     */
    private List<TiledAoiListener> mTiledAoiListenerList = new ArrayList<>();
    /**
     * Registered language listeners in registration order, duplicates included. Holding them here
     * keeps them reachable while registered.
     */
    private List<LanguageChangeListener> mLanguageChangeListenerList = new ArrayList<>();

    /**
     * @internal
     */
    private MapClickListener mMapClickListener;

    /**
     * @internal
     */
    private MapLongClickListener mMapLongClickListener;

    /**
     * @internal
     */
    private MapLongClickReleaseListener mMapLongClickReleaseListener;

    /**
     * @internal
     */
    private PositionMarkerClickListener mPositionMarkerClickListener;

    /**
     * @internal
     */
    public static abstract class ObjPtrGetter {
        /**
         * The native identity used as the `getProxy` cache key, so equal values must denote the
         * same native object.
         */
        public abstract BigInteger objPtr();
    }
    
    /**
     * @internal
     */
    private static java.util.Map<BigInteger, WeakReference<Circle   >> sCircleCache= new HashMap<BigInteger, WeakReference<Circle   >>();
    /**
     * There is one static cache per wrapper type, shared by every Map instance. `getProxy` locks
     * the chosen map itself.
     */
    private static java.util.Map<BigInteger, WeakReference<Line     >> sLineCache  = new HashMap<BigInteger, WeakReference<Line     >>();
    private static java.util.Map<BigInteger, WeakReference<Marker   >> sMarkerCache= new HashMap<BigInteger, WeakReference<Marker   >>();
    private static java.util.Map<BigInteger, WeakReference<Polygon  >> sPolygonCache=new HashMap<BigInteger, WeakReference<Polygon  >>();
    private static java.util.Map<BigInteger, WeakReference<Route    >> sRouteCache=new HashMap<BigInteger, WeakReference<Route    >>();
    /**
     * Each overload binds `getProxy` to its own type's cache, so a Marker and a Line with the same
     * `objPtr` never collide.
     */
    public static Circle    getProxy(Circle aPtr){return Map.<Circle    >getProxy(aPtr, sCircleCache);}
    public static Line      getProxy(Line aPtr)  {return Map.<Line      >getProxy(aPtr, sLineCache);}
    public static Marker    getProxy(Marker aPtr){return Map.<Marker    >getProxy(aPtr, sMarkerCache);}
    public static Polygon   getProxy(Polygon aPtr){return Map.<Polygon   >getProxy(aPtr, sPolygonCache);}
    public static Route     getProxy(Route aPtr){return Map.<Route     >getProxy(aPtr, sRouteCache);}

}
