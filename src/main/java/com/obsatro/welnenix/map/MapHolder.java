package com.obsatro.welnenix.map;

import com.obsatro.welnenix.assetrequestdispatch.RequestHandlerInterface;

import java.util.Hashtable;

/**
 * The {@link MapHolder} class holds the map instances. <br>
 * This class should be instantiated using {@link MapHolder#createInstance}.<br>
 * Instances of this class are pointers to possibly allocated native instances.<br>
 * Data can be pushed to the {@link MapHolder} by interfaces on
 * {@link MapHolder#getSurfaceAdapter}. <br>
 * Access to the public API is made available though {@link MapHolder#getMap()}.
 */
public class MapHolder {
  /**
   * Native address of the wrapped MapHolder; 0 means there is no instance or it has already been
   * deleted, and every method passes it to native code as is.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapHolder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0, so native calls get a null pointer instead of a Java
   * NullPointerException.
   */
  public static long getCPtr(MapHolder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Exception for an already-existing map id. */
  public static class DuplicateMapId extends Exception {
    public DuplicateMapId(String msg) {
      super(msg);
    }

    public synchronized void delete() {}

    @Override
    public void finalize() {
      delete();
    }
  }

  /**
   * Exception for accessing a map using an invalid mapId. */
  public static class InvalidMapId extends Exception {
    public InvalidMapId(String msg) {
      super(msg);
    }

    public synchronized void delete() {}

    @Override
    public void finalize() {
      delete();
    }
  }

    /**
     * Exception for an empty MapHolder. */
    public static class MapHolderEmpty extends Exception {
        public MapHolderEmpty(String msg) {
            super(msg);
        }

        public synchronized void delete() {}

        @Override
        public void finalize() {
            delete();
        }
    }

/**
 * Creates an instance of {@link MapHolder}; returns null when no native instance was created.
 * @param environment The environment
 */
    public static MapHolder createInstance(Environment environment) {
        long cPtr = TomTomWelneNixMapJNI.MapHolder_createInstance__SWIG_0(Environment.getCPtr(environment), environment);
        // A nonzero pointer is wrapped as owned, so delete() or finalization frees the native
        // MapHolder; 0 becomes null.
        return (cPtr == 0) ? null : new MapHolder(cPtr, true);
    }


  /**
   * Creates an instance of {@link MapHolder}; returns null when no native instance was created.
   * @param environment The environment
   * @param version The version of MapHolder, as a string.
   */
  public static MapHolder createInstance(Environment environment, String version) {
    long cPtr = TomTomWelneNixMapJNI.MapHolder_createInstance__SWIG_1(Environment.getCPtr(environment), environment, version);
    return (cPtr == 0) ? null : new MapHolder(cPtr, true);
  }

  /**
   * Map wrappers cached by the id the native map reports. Hashtable locks each call, but the
   * containsKey/put pairs below are not one atomic step.
   */
  private Hashtable<String, Map> mMap = new Hashtable<String, Map>();
  private SurfaceAdapter mSurfaceAdapter;

/**
 * Adds a map to the MapHolder. An already cached map with the same id is returned instead of the new wrapper.
 */
  public Map addMap(String mapId) {
    // The wrapper does not own the native map, so dropping it never frees the map; the cache key
    // is read back from the map, not taken from mapId.
    Map tempMap = new Map(TomTomWelneNixMapJNI.MapHolder_addMap(swigCPtr, this, mapId), false);
    String id = tempMap.getId();
    // Only the first wrapper per id is kept and the fresh one is discarded, so repeated lookups of
    // one map return the same Java object.
    if (!mMap.containsKey(id)) {
      mMap.put(id, tempMap);
    }
    return mMap.get(id);
  }

  /**
   * Can be called more than once: native memory is freed at most once and only when owned, and the
   * pointer is zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MapHolder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Gets the {@link EventManager}.
   */
  public EventManager getEventManager() {
    // A new non-owning wrapper on every call, unlike getSurfaceAdapter, which caches.
    return new EventManager(TomTomWelneNixMapJNI.MapHolder_getEventManager(swigCPtr, this), false);
  }
/**
 * Gets the {@link ExtensionsEnvironment} used by the {@link MapHolder}.
 * @return extensions environment
 */
  public ExtensionsEnvironment getExtensionsEnvironment() {
    return new ExtensionsEnvironment(TomTomWelneNixMapJNI.MapHolder_getExtensionsEnvironment(swigCPtr, this), false);
  }

  public Interaction getInteraction() {
    return new Interaction(TomTomWelneNixMapJNI.MapHolder_getInteraction(swigCPtr, this), false);
  }

/**
 * Gets a map from the MapHolder.
 */
  public Map getMap(String mapId) {
    Map tempMap = new Map(TomTomWelneNixMapJNI.MapHolder_getMap__SWIG_0(swigCPtr, this, mapId), false);
    String id = tempMap.getId();
    if (!mMap.containsKey(id)) {
      mMap.put(id, tempMap);
    }
    return mMap.get(id);
  }

/**
 * Gets the {@link SurfaceAdapter}, created on first use and cached afterwards.
 */
  public SurfaceAdapter getSurfaceAdapter() {
    // Not synchronized, so two threads on the first call may each create a wrapper.
    if ( mSurfaceAdapter == null ) {
      mSurfaceAdapter = new SurfaceAdapter(TomTomWelneNixMapJNI.MapHolder_getSurfaceAdapter(swigCPtr, this), false);
    }
    return mSurfaceAdapter;
  }

  /**
* Pauses the map.
*/
  public void pause() {
    TomTomWelneNixMapJNI.MapHolder_pause(swigCPtr, this);
  }

  public void registerRequestHandler(String extensionId, RequestHandlerInterface requestHandler) {
    TomTomWelneNixMapJNI.MapHolder_registerRequestHandler(swigCPtr, this, extensionId, RequestHandlerInterface.getCPtr(requestHandler), requestHandler);
  }

  public void registerRoadClassChangeListener(RoadClassChangeListener listener) {
    TomTomWelneNixMapJNI.MapHolder_registerRoadClassChangeListener(swigCPtr, this, RoadClassChangeListener.getCPtr(listener), listener);
  }

/**
 * Removes a map from the MapHolder and drops its cached wrapper.
 */
  public void removeMap(String mapId) {
    // The cache is keyed by the reported id, so the entry only goes if mapId equals that id.
    mMap.remove(mapId);
    TomTomWelneNixMapJNI.MapHolder_removeMap(swigCPtr, this, mapId);
  }

  /**
   * Resumes the map.
   */
  public void resume() {
    TomTomWelneNixMapJNI.MapHolder_resume(swigCPtr, this);
  }

	/**
	 * Inject the {@link ZalriViaProvider}.
	 */
  public void setZalriViaProvider(ZalriViaProvider zalriViaProvider) {
    TomTomWelneNixMapJNI.MapHolder_setZalriViaProvider(swigCPtr, this, ZalriViaProvider.getCPtr(zalriViaProvider), zalriViaProvider);
  }

  public void unregisterRoadClassChangeListener(RoadClassChangeListener listener) {
    TomTomWelneNixMapJNI.MapHolder_unregisterRoadClassChangeListener(swigCPtr, this, RoadClassChangeListener.getCPtr(listener), listener);
  }

  /**
   * Cached under its reported id like getMap(String), so both return the same wrapper for the same
   * map.
   */
  public Map getMap() {
    Map tempMap = new Map(TomTomWelneNixMapJNI.MapHolder_getMap__SWIG_1(swigCPtr, this), false);
    String id = tempMap.getId();
    if (!mMap.containsKey(id)) {
      mMap.put(id, tempMap);
    }
    return mMap.get(id);
  }

}
