package com.obsatro.welnenix.map;

/**
 * Environment-level access for extensions. It provides access to the dpi and
 * doCallbackOnMainThread, and takes busy and idle notifications from extensions.
 * 
 * If the extension is in an idle state and awaits some user interaction to continue, it must
 * call notifyOnExtensionIdle() on this class.
 * 
 * If the extension is busy, it must call notifyOnExtensionBusy().
 * 
 */
public class ExtensionsEnvironment {/**
   * This error will be thrown if a second idle event is sent without the idle signal being
   * consumed.
   *
   */
  public static class TooManyExtensionIdleEvents extends Exception {
    /**
     * This exception holds no native object, so its delete() does nothing.
     */
    public TooManyExtensionIdleEvents(String message) {
      super(message);
    }

  public synchronized void delete() {  }

  public void finalize() {
    delete();
  }

}

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Only this pointer constructor exists, so every instance wraps a native object created
   * elsewhere.
   */
  public ExtensionsEnvironment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ExtensionsEnvironment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  /**
   * Frees the native object only while owned, and zeroes the pointer so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ExtensionsEnvironment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Executes the callback on the main thread.
   * 
   * @see Callback
   */
  public void doCallbackOnMainThread(Callback callback) {
    // A null callback is passed to native code as pointer 0.
    TomTomWelneNixMapJNI.ExtensionsEnvironment_doCallbackOnMainThread(swigCPtr, this, Callback.getCPtr(callback), callback);
  }
  /**
   * Provides information about the DPI of the platform upon which the MapCore is executed.
   * 
   * @return The current DPI assigned to the environment.
   */
  public long getDpi() {
    return TomTomWelneNixMapJNI.ExtensionsEnvironment_getDpi(swigCPtr, this);
  }
  /**
   * Used to indicate that an extension is busy.
   * 
   */
  public void notifyOnExtensionBusy() {
    // Per the class contract, an extension must call this while it is busy.
    TomTomWelneNixMapJNI.ExtensionsEnvironment_notifyOnExtensionBusy(swigCPtr, this);
  }

  /**
   * Used to indicate that the extension is idle and is probably waiting for input from the user.
   * 
   */
  public void notifyOnExtensionIdle() {
    // Per the class contract, an extension waiting for user interaction must call this. A second
    // idle signal before the first is consumed is the case TooManyExtensionIdleEvents describes.
    TomTomWelneNixMapJNI.ExtensionsEnvironment_notifyOnExtensionIdle(swigCPtr, this);
  }
  
  public void finalize() {
    delete();
  }

}
