/*
 * Wraps a native per-route properties object through a long handle. Each getter and setter
 * forwards to the JNI binding with that handle and this. delete or finalize frees the native
 * object once, only when this wrapper owns it, and then zeroes the handle.
 */
package com.obsatro.welnenix.map.extension.mlg;

import com.obsatro.welnenix.map.Color;

import java.math.BigInteger;

public class MlgRoutePropertiesController {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public MlgRoutePropertiesController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MlgRoutePropertiesController obj) {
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
        TomTomWelneNixMapExtensionMlgJNI.delete_MlgRoutePropertiesController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public BigInteger getRouteId() {
    return TomTomWelneNixMapExtensionMlgJNI.MlgRoutePropertiesController_getRouteId(swigCPtr, this);
  }
  
  /**
   * The color crosses as both its native handle and the Java object; a null color gives handle 0.
   */
  public void setColor(Color routeColor) {
    TomTomWelneNixMapExtensionMlgJNI.MlgRoutePropertiesController_setColor(swigCPtr, this, Color.getCPtr(routeColor), routeColor);
  }
  
  public void setVisible(boolean visible) {
    TomTomWelneNixMapExtensionMlgJNI.MlgRoutePropertiesController_setVisible(swigCPtr, this, visible);
  }
  
  public void resetProperties() {
    TomTomWelneNixMapExtensionMlgJNI.MlgRoutePropertiesController_resetProperties(swigCPtr, this);
  }
  
}
