/*
 * Wraps a native map-selection API that lists maps and activates one by name, answering through
 * the callback wrappers. It is built either from a navigation client context or as a copy of
 * another instance. Both paths own the new native object, which delete frees.
 */
package com.obsatro.welnenix.debug.mapselection;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class MapSelectionApiNative {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapSelectionApiNative(NavClientContextNative contextRef)
  {
    this(TomTomWelneNixMapSelectionJNI.new_MapSelectionApiNative__SWIG_0(NavClientContextNative.getCPtr(contextRef), contextRef), true);
  }

  public MapSelectionApiNative(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapSelectionApiNative obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete()
  {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapSelectionJNI.delete_MapSelectionApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public void activateMap(String mapName, ActivateMapCallbackNative callback)
  {
    // A null callback is passed as pointer 0 alongside the null object.
    TomTomWelneNixMapSelectionJNI.MapSelectionApiNative_activateMap(swigCPtr, this, mapName, ActivateMapCallbackNative.getCPtr(callback), callback);
  }

  /**
   * close only calls the native close; it neither frees the native object nor clears swigCPtr, so
   * delete is still needed.
   */
  public void close()
  {
    TomTomWelneNixMapSelectionJNI.MapSelectionApiNative_close(swigCPtr, this);
  }

  public void getMaps(GetMapsCallbackNative callback)
  {
    TomTomWelneNixMapSelectionJNI.MapSelectionApiNative_getMaps(swigCPtr, this, GetMapsCallbackNative.getCPtr(callback), callback);
  }

  public MapSelectionApiNative(MapSelectionApiNative other)
  {
    this(TomTomWelneNixMapSelectionJNI.new_MapSelectionApiNative__SWIG_1(MapSelectionApiNative.getCPtr(other), other), true);
  }

}
