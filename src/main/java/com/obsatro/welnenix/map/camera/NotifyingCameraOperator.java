/*
 * Wraps a native camera operator that is built around another CameraOperator and a Listener, whose
 * callbacks are onActivated and onDeactivated. Overridden operator methods call native code
 * through this class's own pointer, while the superclass holds the upcast base pointer. The public
 * constructor keeps Java references to the wrapped operator and the listener, so neither is
 * collected while this wrapper lives. Listener is a director class: native code calls its Java
 * methods back through the SwigDirector methods of the JNI class.
 */
package com.obsatro.welnenix.map.camera;

public class NotifyingCameraOperator extends CameraOperator {
  /**
   * Pointer to the derived native object, kept apart from the base pointer stored by the
   * superclass.
   */
  private transient long swigCPtr;
  
  public NotifyingCameraOperator(long cPtr, boolean cMemoryOwn) {
    // SWIGUpcast turns the derived pointer into the base-class pointer the superclass stores,
    // since the two addresses may differ.
    super(TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(NotifyingCameraOperator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void clearSavedState() {
    TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_clearSavedState(swigCPtr, this);
  }
  
  @Override
  public boolean deactivateOnInteraction() {
    return TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_deactivateOnInteraction(swigCPtr, this);
  }
  
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_NotifyingCameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  @Override
  public CameraProperties handleCameraPropertiesUpdate(CameraProperties cameraProperties, CameraProperties dimensions) {
    // The native result is wrapped as owned, so the new CameraProperties frees it in its own
    // delete.
    return new CameraProperties(TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_handleCameraPropertiesUpdate(swigCPtr, this, CameraProperties.getCPtr(cameraProperties), cameraProperties, CameraProperties.getCPtr(dimensions), dimensions), true);
  }
  
  @Override
  public void onActivated() {
    TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_onActivated(swigCPtr, this);
  }
  
  @Override
  public void onDeactivated() {
    TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_onDeactivated(swigCPtr, this);
  }
  
  @Override
  public void onSafeAreaChanged() {
    TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_onSafeAreaChanged(swigCPtr, this);
  }
  
  public static class Listener {
    public transient boolean swigCMemOwn;
    /**
     * Address of the native listener; it is 0 after delete.
     */
    private transient long swigCPtr;
    
    public Listener(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(Listener obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapCameraJNI.delete_NotifyingCameraOperator_Listener(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    @Override
    public void finalize() {
      delete();
    }
    
    public void onActivated() {
      TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_Listener_onActivated(swigCPtr, this);
    }
    
    public void onDeactivated() {
      TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_Listener_onDeactivated(swigCPtr, this);
    }
    
    /**
     * Clearing ownership first makes delete only forget the pointer without freeing the native
     * listener.
     */
    public void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
    }
    
    /**
     * Hands the listener's lifetime to native code; swigCMemOwn and the change_ownership argument
     * are both set false so the two sides agree.
     */
    public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_Listener_change_ownership(this, swigCPtr, false);
    }
    
    /**
     * The opposite hand-over: Java becomes responsible for freeing the native listener in delete.
     */
    public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_Listener_change_ownership(this, swigCPtr, true);
    }
    
    /**
     * Creates an owned native listener and connects it as a director, so native callbacks reach
     * this object's Java overrides.
     */
    public Listener() {
      this(TomTomWelneNixMapCameraJNI.new_NotifyingCameraOperator_Listener(), true);
      TomTomWelneNixMapCameraJNI.NotifyingCameraOperator_Listener_director_connect(this, swigCPtr, true, true);
    }
    
  }
  
  /**
   * Strong references that keep the wrapped operator and listener from being collected and
   * finalized while the native operator may still refer to them.
   */
  private CameraOperator mCameraOperator;
  private Listener mListener;
  
  public NotifyingCameraOperator(CameraOperator wrapped, Listener listener) {
    this(wrapped, listener, 0);
    // The fields can only be set after this() returns, because the delegating call has to be the
    // constructor's first statement.
    mCameraOperator = wrapped;
    mListener = listener;
  }
  
  private NotifyingCameraOperator(CameraOperator wrapped, Listener listener, int dummy) {
    // Passes each object beside its pointer, and the new native operator is owned by this wrapper.
    this(TomTomWelneNixMapCameraJNI.new_NotifyingCameraOperator(CameraOperator.getCPtr(wrapped), wrapped, Listener.getCPtr(listener), listener, dummy), true);
  }
  
}
