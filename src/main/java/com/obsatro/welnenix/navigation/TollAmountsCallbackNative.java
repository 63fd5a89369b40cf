/*
 * Java peer of a native toll-amounts callback. The constructor allocates the native object and
 * connects it to this instance, and onTollAmounts forwards a status code and a cost list to the
 * native side. The two ownership methods keep the Java flag and the native side in step, and
 * delete frees the native object once when it is owned.
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.CostList;

/**
 * Callback class for holding directives related to costs. 
 */
public class TollAmountsCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TollAmountsCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TollAmountsCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_TollAmountsCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public TollAmountsCallbackNative() {
    this(TomTomWelneNixNavigationJNI.new_TollAmountsCallbackNative(), true);
    // Runs after the address has been set, because the connect call passes swigCPtr.
    TomTomWelneNixNavigationJNI.TollAmountsCallbackNative_director_connect(this, swigCPtr, true, true);
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavigationJNI.TollAmountsCallbackNative_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavigationJNI.TollAmountsCallbackNative_change_ownership(this, swigCPtr, true);
  }
  
/**
 * Method invoked when the costs for the given Route Objects are available, or when an error occurs.
 */
  public void onTollAmounts(GetTollAmountsStatus status, CostList costs) {
    // A null status throws NullPointerException here, while a null costs passes address 0.
    TomTomWelneNixNavigationJNI.TollAmountsCallbackNative_onTollAmounts(swigCPtr, this, status.swigValue(), CostList.getCPtr(costs), costs);
  }
  
  public void swigDirectorDisconnect() {
    // Cleared first so that delete only zeroes the address and does not free the native object.
    swigCMemOwn = false;
    delete();
  }
  
}
