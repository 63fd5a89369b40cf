/*
 * Holds an owning or non-owning handle to a native horizon object, forwarding parameter changes
 * and closing to native methods along with the pointer. Delete or finalization frees the native
 * object only when this wrapper owns it.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class HorizonNative {

  public HorizonNative(HorizonNative other) {
    this(TomTomWelneNixVehicleHorizonJNI.new_HorizonNative(getCPtr(other), other), true);
  }

  public void changeParameters(HorizonParameters parameters) {
    // A null parameters argument is passed to native as pointer 0.
    TomTomWelneNixVehicleHorizonJNI.HorizonNative_changeParameters(swigCPtr, this, HorizonParameters.getCPtr(parameters), parameters);
  }

  public void close() {
    TomTomWelneNixVehicleHorizonJNI.HorizonNative_close(swigCPtr, this);
  }

  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public HorizonNative(long cPtr, boolean own) {
    swigCMemOwn = own;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HorizonNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_HorizonNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
