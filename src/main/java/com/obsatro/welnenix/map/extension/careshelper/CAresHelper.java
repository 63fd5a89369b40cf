/*
 * Wraps a native CAresHelper object by its address and frees it through the JNI class only when
 * this wrapper owns it. It also exposes the static init and cleanup calls into the native map
 * library. The static block loads the C++ runtime library first, then the map library, when the
 * class initializes.
 */
package com.obsatro.welnenix.map.extension.careshelper;

public class CAresHelper {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public CAresHelper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(CAresHelper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Owned native memory is freed at most once, and the address is then zeroed, so later calls to
   * delete or finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionCAresHelperJNI.delete_CAresHelper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public final static native boolean init(Object jarg1);
  
  public static void cleanup() {
    TomTomWelneNixMapExtensionCAresHelperJNI.CAresHelper_cleanup();
  }
  
  static {
    try { 
         System.loadLibrary("c++_shared"); 
         System.loadLibrary("TomTomWelneNixMap"); 
    } catch (UnsatisfiedLinkError e) { 
         System.err.println("Native code library failed to load.\n" + e); 
         System.exit(1); 
    }
  }
}
