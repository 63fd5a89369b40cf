/*
 * Wraps a native map-activation callback object behind a long pointer and an ownership flag. The
 * no-argument constructor creates the native object and links it back to this Java object, so
 * native code can reach onActiveMap here. delete frees the native object at most once, and only
 * when this wrapper owns it.
 */
package com.obsatro.welnenix.debug.mapselection;

public class ActivateMapCallbackNative {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ActivateMapCallbackNative(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ActivateMapCallbackNative obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete()
  {
    // Zeroing the pointer makes repeated delete calls and the later finalize call do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapSelectionJNI.delete_ActivateMapCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public ActivateMapCallbackNative()
  {
    this(TomTomWelneNixMapSelectionJNI.new_ActivateMapCallbackNative(), true);
    TomTomWelneNixMapSelectionJNI.ActivateMapCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onActiveMap(String mapName)
  {
    TomTomWelneNixMapSelectionJNI.ActivateMapCallbackNative_onActiveMap(swigCPtr, this, mapName);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes delete drop the pointer without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapSelectionJNI.ActivateMapCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapSelectionJNI.ActivateMapCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
