/*
 * Declares the raw native entry points behind the position, speed-limit and road-element wrapper
 * classes in SWIG's generated style. Each call takes a native object pointer as a long together
 * with the Java wrapper that owns it, which keeps the wrapper reachable for the length of the
 * call. Constructors and factories return new native pointers, and matching delete calls release
 * them. The static initializer loads three libraries and then runs swig_module_init before any of
 * these methods can be used.
 */
package com.obsatro.welnenix.zalrivia;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

import app.support.Log2;

public class TomTomWelneNixZalriViaJNI {
  /**
   * Creates the native API object from a navigation client context pointer and returns the new
   * native pointer.
   */
  public final static native long new_ZalriViaApiNative__SWIG_0(long jarg0, NavClientContextNative jarg0_);
  /**
   * Releases the native object; its pointer must not be passed to any call afterwards.
   */
  public final static native void delete_ZalriViaApiNative(long jarg0);
  public final static native void ZalriViaApiNative_close(long jarg0, ZalriViaApiNative jarg0_);
  /**
   * Returns a pointer to a native road element, which a wrapper on the Java side takes over.
   */
  public final static native long ZalriViaApiNative_getRoadElement(long jarg0, ZalriViaApiNative jarg0_);
  public final static native long ZalriViaApiNative_getCurrentPosition(long jarg0, ZalriViaApiNative jarg0_);
  /**
   * The listener is passed as both its native pointer and its Java object, so the same listener
   * can later be removed by the matching call.
   */
  public final static native void ZalriViaApiNative_addPositionUpdateListener(long jarg0, ZalriViaApiNative jarg0_, long jarg1, PositionUpdateListenerNative jarg1_);
  public final static native void ZalriViaApiNative_removePositionUpdateListener(long jarg0, ZalriViaApiNative jarg0_, long jarg1, PositionUpdateListenerNative jarg1_);
  /**
   * SWIG_1 is the copying overload, which builds a new native object from an existing one.
   */
  public final static native long new_ZalriViaApiNative__SWIG_1(long jarg0, ZalriViaApiNative jarg0_);
  /**
   * Builds a native Position from native Location and Address pointers plus int and boolean
   * fields, and returns its pointer.
   */
  public final static native long Position_createPosition(long jarg0, com.obsatro.welnenix.common.Location jarg0_, long jarg1, com.obsatro.welnenix.common.Address jarg1_, int jarg2, int jarg3, int jarg4, boolean jarg5, int jarg6, int jarg7);
  public final static native int Position_getPositionType(long jarg0, Position jarg0_);
  public final static native int Position_getPositionSource(long jarg0, Position jarg0_);
  public final static native long Position_getPlace(long jarg0, Position jarg0_);
  /**
   * Speed is in meters per hour as an int, not in km/h.
   */
  public final static native int Position_getSpeedInMetersPerHour(long jarg0, Position jarg0_);
  public final static native int Position_getHeadingInDegrees(long jarg0, Position jarg0_);
  public final static native int Position_getMatchProbability(long jarg0, Position jarg0_);
  public final static native boolean Position_isLastPositionRealTime(long jarg0, Position jarg0_);
  public final static native String Position_toString(long jarg0, Position jarg0_);
  public final static native long new_Position__SWIG_0(long jarg0, Position jarg0_);
  public final static native void delete_Position(long jarg0);
  /**
   * Reads a native constant; speed-limit values equal to it mean the road has no limit.
   */
  public final static native long kUnlimitedSpeedLimit_get();
  public final static native long SpeedLimit_getSpeedLimitInMetersPerHour(long jarg0, SpeedLimit jarg0_);
  public final static native String SpeedLimit_toString(long jarg0, SpeedLimit jarg0_);
  public final static native long new_SpeedLimit__SWIG_0(long jarg0, SpeedLimit jarg0_);
  public final static native void delete_SpeedLimit(long jarg0);
  /**
   * Builds a native road element from plain values; the two long arguments are passed as raw
   * values, with no wrapper object beside them.
   */
  public final static native long RoadElement_createRoadElement(int jarg0, int jarg1, int jarg2, long jarg3, long jarg4, boolean jarg5, int jarg6);
  public final static native int RoadElement_getRoadElementType(long jarg0, RoadElement jarg0_);
  public final static native int RoadElement_getFormOfWay(long jarg0, RoadElement jarg0_);
  public final static native int RoadElement_getNumberOfLanes(long jarg0, RoadElement jarg0_);
  public final static native long RoadElement_getSpeedLimit(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isUnpaved(long jarg0, RoadElement jarg0_);
  /**
   * Gradient is in per mill, so 25 means a 2.5 % slope.
   */
  public final static native int RoadElement_getGradientInPerMill(long jarg0, RoadElement jarg0_);
  public final static native String RoadElement_toString(long jarg0, RoadElement jarg0_);
  public final static native long new_RoadElement__SWIG_0(long jarg0, RoadElement jarg0_);
  public final static native void delete_RoadElement(long jarg0);
  public final static native int RoadElement_getTrafficDirection(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isLocal(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isToll(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isBridge(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isTunnel(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isOverpass(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isUnderpass(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isFork(long jarg0, RoadElement jarg0_);
  public final static native boolean RoadElement_isRightHandSideDriving(long jarg0, RoadElement jarg0_);
  /**
   * Creates the native half of a position listener whose callback can be implemented in Java.
   */
  public final static native long new_PositionUpdateListenerNative();
  public final static native void delete_PositionUpdateListenerNative(long jarg0);
  public final static native void PositionUpdateListenerNative_onPositionUpdate(long jarg0, PositionUpdateListenerNative jarg0_);
  /**
   * Links a Java listener to its native director so native callbacks reach the Java override.
   * mem_own and weak_global decide who frees the native side and whether the Java object is held
   * by a weak global reference.
   */
  public final static native void PositionUpdateListenerNative_director_connect(PositionUpdateListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native listener between the Java and native sides.
   */
  public final static native void PositionUpdateListenerNative_change_ownership(PositionUpdateListenerNative obj, long cptr, boolean take_or_release);

  /**
   * Called from native code when a position update fires; it forwards the callback to the Java
   * listener's onPositionUpdate.
   */
  public static void SwigDirector_PositionUpdateListenerNative_onPositionUpdate(PositionUpdateListenerNative self) {
    self.onPositionUpdate();
  }

  /**
   * Sets up the native side of the director callbacks, including the lookup of the SwigDirector
   * method above.
   */
  private final static native void swig_module_init();
  static {
    try {
        // The shared C++ runtime is loaded first, because the two libraries after it depend on it.
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixNavCLAndroid");
        System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
        // Any library that fails to load is reported through Log2.printAndExit, with the error and
        // the standard error stream.
        Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
    }
    // It runs after the loads because it is itself native and lives in the loaded libraries.
    swig_module_init();
  }
}
