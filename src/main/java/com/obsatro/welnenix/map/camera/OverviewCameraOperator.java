/*
 * Java wrapper for a native camera operator that is handed a collection of routes. Its native
 * calls use the derived pointer, while the superclass holds the upcast base pointer. delete frees
 * the derived object if owned, then lets the superclass run its own cleanup.
 */
package com.obsatro.welnenix.map.camera;

import com.obsatro.welnenix.map.RouteVector;

public class OverviewCameraOperator extends CameraOperator {
  private transient long swigCPtr;
  
  public OverviewCameraOperator(long cPtr, boolean cMemoryOwn) {
    super(TomTomWelneNixMapCameraJNI.OverviewCameraOperator_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(OverviewCameraOperator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // swigCMemOwn is the flag inherited from CameraOperator, so clearing it here is seen by
      // super.delete.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_OverviewCameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void setOverviewRoutes(RouteVector routes) {
    // Passes the routes by pointer and object; this class keeps no Java reference to them
    // afterwards.
    TomTomWelneNixMapCameraJNI.OverviewCameraOperator_setOverviewRoutes(swigCPtr, this, RouteVector.getCPtr(routes), routes);
  }
  
}
