/*
 * Links a platform drawing surface to a native renderer. The host forwards creation, resize and
 * per-frame draw events through this wrapper. The native side asks for redraws through a
 * SurfaceAdapterDelegate that Java code can subclass. setDelegate stores the delegate in a Java
 * field before handing over its pointer, which keeps the Java object reachable while native code
 * holds it. Resize and draw declare two checked exceptions that the native call can raise, while
 * surface creation declares none.
 */
package com.obsatro.welnenix.map;

/**
 * Wrapper around the native surface adapter that receives the gl-surface lifecycle callbacks.
 * @see SurfaceAdapter.SurfaceAdapterDelegate to receive draw requests from the native side.
 */
public class SurfaceAdapter {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public SurfaceAdapter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SurfaceAdapter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_SurfaceAdapter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   * Call when the underlying gl-surface has been created.
   */
  public void onSurfaceCreated() {
    TomTomWelneNixMapJNI.SurfaceAdapter_onSurfaceCreated(swigCPtr, this);
  }
  
  /**
   * Call when the underlying gl-surface has changed its size.
   */
  public void onSurfaceChanged(long width, long height) throws NotYetInitialized, InvalidThreadAccess {
    TomTomWelneNixMapJNI.SurfaceAdapter_onSurfaceChanged(swigCPtr, this, width, height);
  }
  
  /**
   * Call when the underlying gl-surface should be drawn.
   */
  public void onDrawFrame() throws NotYetInitialized, InvalidThreadAccess {
    TomTomWelneNixMapJNI.SurfaceAdapter_onDrawFrame(swigCPtr, this);
  }
  
  /** 
   * Keeps a Java reference to the delegate so it stays alive while the native side uses it,
   * and returns its native pointer.
   */
  private long getCPtrAndAddReference(SurfaceAdapterDelegate delegate) {
    // Only the latest delegate is held. Passing null drops the held reference, and getCPtr then
    // sends pointer 0.
    this.mSurfaceAdapterDelegate = delegate;
    return SurfaceAdapterDelegate.getCPtr(delegate);
  }
  
  /**
   * This is the only Java reference to the current delegate. Replacing or clearing it lets the
   * previous delegate be collected.
   */
  private SurfaceAdapterDelegate mSurfaceAdapterDelegate;
  
  public void setDelegate(SurfaceAdapterDelegate value) {
    TomTomWelneNixMapJNI.SurfaceAdapter_setDelegate(swigCPtr, this, getCPtrAndAddReference(value), value);
  }
  
  public void setFrameRateCap(long frameRateCap) {
    TomTomWelneNixMapJNI.SurfaceAdapter_setFrameRateCap(swigCPtr, this, frameRateCap);
  }
  
  
  public static class NotYetInitialized extends Exception {
    public NotYetInitialized(String message) {
      super(message);
    }  
    /**
     * These exceptions hold no native pointer, so delete has nothing to free. The method exists
     * only so finalize has something to call.
     */
    public synchronized void delete() {
    }
    public void finalize() {
      delete();
    }
  }
  
  
  public static class InvalidThreadAccess extends Exception {
    public InvalidThreadAccess(String message) {
      super(message);
    }  
    public synchronized void delete() {
    }
    public void finalize() {
      delete();
    }
  }
  
  
  public static class SurfaceAdapterDelegate {
    /**
     * The pointer and ownership flag follow the same rules as the outer class. The three swig*
     * methods below change the flag without creating a new native object.
     */
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;
    
    public SurfaceAdapterDelegate(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    public static long getCPtr(SurfaceAdapterDelegate obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }
    
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapJNI.delete_SurfaceAdapter_SurfaceAdapterDelegate(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    public void finalize() {
      delete();
    }
    
    public void requestDraw() {
      TomTomWelneNixMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(swigCPtr, this);
    }
    
    public SurfaceAdapterDelegate() {
      // After the native delegate is created, this call ties it back to this Java object by
      // passing the pointer and ownership flag. Native calls into the delegate can then reach
      // overrides in Java subclasses.
      this(TomTomWelneNixMapJNI.new_SurfaceAdapter_SurfaceAdapterDelegate(), true);
      TomTomWelneNixMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_director_connect(this, swigCPtr, swigCMemOwn, true);
    }
    
  public void swigReleaseOwnership() {
    // Clearing the flag stops delete from freeing the native delegate, and the native side is told
    // that ownership moved. swigTakeOwnership below does the reverse.
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    // The flag is cleared before delete, so the native delegate is not freed. Only the Java
    // pointer is zeroed, which cuts this object off from the native one.
    swigCMemOwn = false;
    delete();
  }

  }

}
