package com.obsatro.welnenix.map.extension.traffic;

/**
 * Class to be extended by callback clients. It provides a single
 * method onTrafficClick() that is called on traffic clicks.
 */


public class TrafficClickListener {
  /**
   * Address of the native director object, or zero after deletion.
   */
  private transient long swigCPtr;

  /** If true, the java layer will destroy the object by calling delete_TrafficClickListener(). */
  public transient boolean swigCMemOwn;

  public TrafficClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrafficClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionTrafficJNI.delete_TrafficClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Callback that is called when the user clicks on a traffic event.
   * @param event Contains information about the click that has
   *              occurred.
   * @return true if event has been handled by this listener; false otherwise.
   */
  public boolean onTrafficClick(TrafficClickEvent event) {
    // Subclasses override this method. The base version forwards to the native implementation.
    return TomTomWelneNixMapExtensionTrafficJNI.TrafficClickListener_onTrafficClick(swigCPtr, this, TrafficClickEvent.getCPtr(event), event);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // The Java wrapper becomes responsible for freeing the native listener.
    TomTomWelneNixMapExtensionTrafficJNI.TrafficClickListener_change_ownership(this, swigCPtr, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The native side becomes responsible for the listener. delete() will then only clear the
    // pointer.
    TomTomWelneNixMapExtensionTrafficJNI.TrafficClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigDirectorDisconnect() {
    // The flag is cleared first, so delete() drops the pointer without freeing native memory that
    // the native side still holds.
    swigCMemOwn = false;
    delete();
  }

  public TrafficClickListener() {
    this(TomTomWelneNixMapExtensionTrafficJNI.new_TrafficClickListener(), true);
    // Connects the director after construction so that native calls to onTrafficClick reach
    // overrides in Java subclasses.
    TomTomWelneNixMapExtensionTrafficJNI.TrafficClickListener_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
  }

}
