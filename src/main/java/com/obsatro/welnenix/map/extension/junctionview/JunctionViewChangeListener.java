/*
 * The no-argument constructor creates a native listener and connects it back to this Java object.
 * Native change notifications then reach a subclass's onJunctionViewChanged override through the
 * JNI class's static dispatch method. swigTakeOwnership and swigReleaseOwnership move ownership of
 * the native side between Java and native code.
 */
package com.obsatro.welnenix.map.extension.junctionview;

public class JunctionViewChangeListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public JunctionViewChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(JunctionViewChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomJunctionViewJNI.delete_JunctionViewChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public void onJunctionViewChanged() {
    TomTomJunctionViewJNI.JunctionViewChangeListener_onJunctionViewChanged(swigCPtr, this);
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomJunctionViewJNI.JunctionViewChangeListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomJunctionViewJNI.JunctionViewChangeListener_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Ownership is cleared before delete, so delete only zeroes the address and leaves the native
   * object alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public JunctionViewChangeListener() {
    this(TomTomJunctionViewJNI.new_JunctionViewChangeListener(), true);
    // This must follow this(...) so that swigCPtr is already set; the last argument asks for a
    // weak global reference.
    TomTomJunctionViewJNI.JunctionViewChangeListener_director_connect(this, swigCPtr, true, true);
  }
  
}
