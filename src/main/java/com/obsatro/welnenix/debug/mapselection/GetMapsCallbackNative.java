/*
 * Wraps a native callback that receives a list of map names, holding its native pointer and an
 * ownership flag. Construction without arguments creates the native object and links it to this
 * Java object. onMaps forwards the list's own native pointer together with the list object.
 */
package com.obsatro.welnenix.debug.mapselection;

import com.obsatro.welnenix.navcl.api.StringList;

public class GetMapsCallbackNative {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GetMapsCallbackNative(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, which is how a missing callback reaches native calls.
   */
  public static long getCPtr(GetMapsCallbackNative obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete()
  {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapSelectionJNI.delete_GetMapsCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public GetMapsCallbackNative()
  {
    this(TomTomWelneNixMapSelectionJNI.new_GetMapsCallbackNative(), true);
    TomTomWelneNixMapSelectionJNI.GetMapsCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void onMaps(StringList mapNames)
  {
    TomTomWelneNixMapSelectionJNI.GetMapsCallbackNative_onMaps(swigCPtr, this, StringList.getCPtr(mapNames), mapNames);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // Release and take both update the Java flag and tell the native side, so delete and the
    // native object agree on which side frees it.
    swigCMemOwn = false;
    TomTomWelneNixMapSelectionJNI.GetMapsCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapSelectionJNI.GetMapsCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
