/*
 * Represents a map object through a native pointer and exposes its native object pointer as a
 * BigInteger via objPtr, the hook inherited from Map.ObjPtrGetter. Each listener setter routes its
 * argument through getCPtrAndAddReference before the native call, so the Java listener is stored
 * in a field and stays reachable for as long as this Marker is. Unlike the other wrappers,
 * swigCMemOwn is private and is changed only through swigSetCMemOwn; MarkerBuilder.build hands out
 * owned markers.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

/**
 * Marker is an object on map representing a location or a selected point.<br>
 * It is a handle to a native map object; the listeners set on it are kept referenced here.
 */
public class Marker extends Map.ObjPtrGetter
{
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;
  private MarkerClickListener mMarkerClickListener;
  private MarkerLongClickListener mMarkerLongClickListener;
  private MarkerLongClickReleaseListener mMarkerLongClickReleaseListener;

  public Marker(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Setting a new listener replaces the stored one, so the old listener can be collected; a null
   * listener clears the field and passes 0.
   */
  private long getCPtrAndAddReference( MarkerClickListener listener ){
    mMarkerClickListener = listener;
    return MarkerClickListener.getCPtr(listener);
  }
  private long getCPtrAndAddReference( MarkerLongClickListener listener ){
    mMarkerLongClickListener = listener;
    return MarkerLongClickListener.getCPtr(listener);
  }
  private long getCPtrAndAddReference( MarkerLongClickReleaseListener listener ){
    mMarkerLongClickReleaseListener = listener;
    return MarkerLongClickReleaseListener.getCPtr(listener);
  }

  public static long getCPtr(Marker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Marker(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public BigInteger objPtr() {
    return TomTomWelneNixMapJNI.Marker_objPtr(swigCPtr, this);
  }

  public void setClickListener(MarkerClickListener listener) {
    TomTomWelneNixMapJNI.Marker_setClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  public void setLongClickListener(MarkerLongClickListener listener) {
    TomTomWelneNixMapJNI.Marker_setLongClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  public void setLongClickReleaseListener(MarkerLongClickReleaseListener listener) {
    TomTomWelneNixMapJNI.Marker_setLongClickReleaseListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  /**
   * Setting false makes delete() leave the native marker alive.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @Override
  public String toString() {
    return TomTomWelneNixMapJNI.Marker_toString(swigCPtr, this);
  }

}
