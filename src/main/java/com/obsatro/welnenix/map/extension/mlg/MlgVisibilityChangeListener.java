/*
 * A visibility listener whose no-argument constructor creates an owning native listener and then
 * connects this Java object to it. The base onMlgVisible and onMlgNotVisible forward back into
 * native code. The JNI binding's static dispatch methods call these Java methods, so overrides in
 * a subclass run instead.
 */
package com.obsatro.welnenix.map.extension.mlg;

public class MlgVisibilityChangeListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public MlgVisibilityChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MlgVisibilityChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionMlgJNI.delete_MlgVisibilityChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * director_connect must follow the this(...) call because it needs swigCPtr already set to the
   * new handle.
   */
  public MlgVisibilityChangeListener() {
    this(TomTomWelneNixMapExtensionMlgJNI.new_MlgVisibilityChangeListener(), true);
    TomTomWelneNixMapExtensionMlgJNI.MlgVisibilityChangeListener_director_connect(this, swigCPtr, true, true);
  }
  
  public void onMlgVisible() {
    TomTomWelneNixMapExtensionMlgJNI.MlgVisibilityChangeListener_onMlgVisible(swigCPtr, this);
  }
  
  public void onMlgNotVisible() {
    TomTomWelneNixMapExtensionMlgJNI.MlgVisibilityChangeListener_onMlgNotVisible(swigCPtr, this);
  }
  
  /**
   * Clears ownership before delete, so the handle is zeroed without freeing the native listener.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  /**
   * These keep the Java flag and the native ownership flag in step. After a release, delete no
   * longer frees the native listener.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapExtensionMlgJNI.MlgVisibilityChangeListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapExtensionMlgJNI.MlgVisibilityChangeListener_change_ownership(this, swigCPtr, true);
  }
  
}
