/*
 * Lets Java code receive line clicks from native code: the constructor creates a native listener
 * and connects it as a director, so native calls reach onLineClick on this object, including a
 * subclass override.
 */
package com.obsatro.welnenix.map;

public class LineClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LineClickListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LineClickListener obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete()
  {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LineClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public LineClickListener()
  {
    this(TomTomWelneNixMapJNI.new_LineClickListener(), true);
    TomTomWelneNixMapJNI.LineClickListener_director_connect(this, swigCPtr, true, true);
  }

  public boolean onLineClick(LineClickEvent event)
  {
    return TomTomWelneNixMapJNI.LineClickListener_onLineClick(swigCPtr, this, LineClickEvent.getCPtr(event), event);
  }

  /**
   * Clears the Java flag and tells the native side, so delete will no longer free the listener;
   * swigTakeOwnership reverses both.
   */
  public void swigReleaseOwnership()
  {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.LineClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership()
  {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.LineClickListener_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    // Ownership is dropped first, so delete only zeroes the pointer and leaves the native listener
    // in place.
    swigCMemOwn = false;
    delete();
  }

}
