/*
 * Java handle over a native positioning map extension, built from a MapHolder and a layer name.
 * The factories turn a non-zero native address into an owning wrapper or return null for zero.
 * stop forwards to native code, and delete frees the native object once when owned, with finalize
 * as a fallback.
 */
package com.obsatro.welnenix.map.extension.positioning;

import com.obsatro.welnenix.map.MapHolder;

public class PositioningExtension {
  public transient boolean swigCMemOwn;

  private transient long swigCPtr;

  public PositioningExtension(long aCPtr, boolean aCMemoryOwn) {
    swigCMemOwn = aCMemoryOwn;
    swigCPtr = aCPtr;
  }

  /**
   * MapHolder.MapHolderEmpty is declared, so callers must handle it; createWithDefaultStyle
   * declares no checked exception.
   */
  public static PositioningExtension create(MapHolder aMapHolder, String aLayerName) throws MapHolder.MapHolderEmpty {
    long cPtr = TomTomWelneNixMapExtensionPositioningJNI.PositioningExtension_create(MapHolder.getCPtr(aMapHolder), aMapHolder, aLayerName);
    return (cPtr == 0) ? null : new PositioningExtension(cPtr, true);
  }

  public static PositioningExtension createWithDefaultStyle(MapHolder aMapHolder, String aLayerName) {
    long cPtr = TomTomWelneNixMapExtensionPositioningJNI.PositioningExtension_createWithDefaultStyle(MapHolder.getCPtr(aMapHolder), aMapHolder, aLayerName);
    return (cPtr == 0) ? null : new PositioningExtension(cPtr, true);
  }

  public static long getCPtr(PositioningExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The ownership flag is cleared before the native free and the address is zeroed afterwards, so
   * repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPositioningJNI.delete_PositioningExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override public void finalize() {
    delete();
  }

  public void stop() {
    TomTomWelneNixMapExtensionPositioningJNI.PositioningExtension_stop(swigCPtr, this);
  }

}
