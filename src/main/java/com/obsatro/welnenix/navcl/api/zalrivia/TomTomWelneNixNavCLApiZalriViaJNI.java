/*
 * Declares the native entry points for this package's wrappers: TimingInformation,
 * ZalriViaApiNative, PositionUpdateListenerNative, Position, RoadElement and SpeedLimit. It also
 * declares one module constant and the static method through which native code reaches Java
 * position listeners. A call on an instance takes the wrapper's raw pointer followed by the
 * wrapper object, and enum-valued data crosses as an int. The static initializer loads the native
 * libraries and then calls swig_module_init, so every method here depends on that having
 * succeeded.
 */
package com.obsatro.welnenix.navcl.api.zalrivia;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Location;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

class TomTomWelneNixNavCLApiZalriViaJNI {
  /**
   * Takes no pointer, since it reads a module-level constant rather than an instance.
   */
  public final static native long kUnlimitedSpeedLimit_get();
  /**
   * Copy constructor: the pointer/object pair names the source, and the returned pointer is
   * wrapped by TimingInformation as owned.
   */
  public final static native long new_TimingInformation__SWIG_0(long jarg1, TimingInformation jarg1_);
  /**
   * Called only from TimingInformation.delete, and only when that wrapper owns the pointer.
   */
  public final static native void delete_TimingInformation(long jarg1);
  public final static native int TimingInformation_getClockValidity(long jarg1, TimingInformation jarg1_);
  public final static native long TimingInformation_getUtcInSeconds(long jarg1, TimingInformation jarg1_);
  public final static native String TimingInformation_getTimeZone(long jarg1, TimingInformation jarg1_);
  public final static native int TimingInformation_getTimeZoneOffsetInMinutes(long jarg1, TimingInformation jarg1_);
  public final static native int TimingInformation_getDaylightSavingsTimeOffsetInMinutes(long jarg1, TimingInformation jarg1_);
  /**
   * Arguments, in order: the ClockValidity int, UTC seconds, the time-zone name, then the zone
   * offset and the daylight-saving offset in minutes. Returns the new object's pointer.
   */
  public final static native long TimingInformation_createTimingInformation(int jarg1, long jarg2, String jarg3, int jarg4, int jarg5);
  public final static native String TimingInformation_toString(long jarg1, TimingInformation jarg1_);
  /**
   * _SWIG_0 builds from a client context and _SWIG_1 copies another instance, matching the pair of
   * geocoder constructors.
   */
  public final static native long new_ZalriViaApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_ZalriViaApiNative__SWIG_1(long jarg1, ZalriViaApiNative jarg1_);
  public final static native void delete_ZalriViaApiNative(long jarg1);
  public final static native long ZalriViaApiNative_getRoadElement(long jarg1, ZalriViaApiNative jarg1_);
  public final static native long ZalriViaApiNative_getCurrentPosition(long jarg1, ZalriViaApiNative jarg1_);
  public final static native long ZalriViaApiNative_getTimingInformation(long jarg1, ZalriViaApiNative jarg1_);
  public final static native void ZalriViaApiNative_close(long jarg1, ZalriViaApiNative jarg1_);
  /**
   * A listener crosses as its pointer plus its Java object, in the same way as every other wrapper
   * argument.
   */
  public final static native void ZalriViaApiNative_addPositionUpdateListener(long jarg1, ZalriViaApiNative jarg1_, long jarg2, PositionUpdateListenerNative jarg2_);
  public final static native void ZalriViaApiNative_removePositionUpdateListener(long jarg1, ZalriViaApiNative jarg1_, long jarg2, PositionUpdateListenerNative jarg2_);
  public final static native void delete_PositionUpdateListenerNative(long jarg1);
  /**
   * Construction, director connection and ownership changes for listeners have the same signatures
   * as those for ReverseGeocodeCallback.
   */
  public final static native long new_PositionUpdateListenerNative();
  public final static native void PositionUpdateListenerNative_director_connect(PositionUpdateListenerNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void PositionUpdateListenerNative_change_ownership(PositionUpdateListenerNative obj, long cptr, boolean take_or_release);
  public final static native void PositionUpdateListenerNative_onPositionUpdate(long jarg1, PositionUpdateListenerNative jarg1_);
  public final static native long new_Position__SWIG_0(long jarg1, Position jarg1_);
  public final static native void delete_Position(long jarg1);
  public final static native long Position_getHeadingInDegrees(long jarg1, Position jarg1_);
  public final static native long Position_getMatchProbability(long jarg1, Position jarg1_);
  public final static native long Position_getPlace(long jarg1, Position jarg1_);
  public final static native int Position_getPositionSource(long jarg1, Position jarg1_);
  public final static native int Position_getPositionType(long jarg1, Position jarg1_);
  public final static native boolean Position_isLastPositionRealTime(long jarg1, Position jarg1_);
  public final static native int Position_getSpeedInMetersPerHour(long jarg1, Position jarg1_);
  /**
   * Takes ten arguments: a Location pair, an Address pair, then a long, two ints, a boolean, an
   * int and a long. Java checks nothing about their meaning, so callers must keep the native order
   * exactly.
   */
  public final static native long Position_createPosition(long jarg1, Location jarg1_, long jarg2, Address jarg2_, long jarg3, int jarg4, int jarg5, boolean jarg6, int jarg7, long jarg8);
  public final static native String Position_toString(long jarg1, Position jarg1_);
  public final static native long new_RoadElement__SWIG_0(long jarg1, RoadElement jarg1_);
  public final static native void delete_RoadElement(long jarg1);
  public final static native int RoadElement_getFormOfWay(long jarg1, RoadElement jarg1_);
  public final static native int RoadElement_getGradientInPerMill(long jarg1, RoadElement jarg1_);
  public final static native int RoadElement_getNumberOfLanes(long jarg1, RoadElement jarg1_);
  public final static native long RoadElement_getSpeedLimit(long jarg1, RoadElement jarg1_);
  public final static native int RoadElement_getRoadElementType(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isBridge(long jarg1, RoadElement jarg1_);
  public final static native int RoadElement_getTrafficDirection(long jarg1, RoadElement jarg1_);
  /**
   * Takes eight unchecked arguments: three ints, two longs, an int, a boolean and an int, in
   * native order.
   */
  public final static native long RoadElement_createRoadElement(int jarg1, int jarg2, int jarg3, long jarg4, long jarg5, int jarg6, boolean jarg7, int jarg8);
  public final static native String RoadElement_toString(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isFork(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isLocal(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isOverpass(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isRightHandSideDriving(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isToll(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isTunnel(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isUnderpass(long jarg1, RoadElement jarg1_);
  public final static native boolean RoadElement_isUnpaved(long jarg1, RoadElement jarg1_);
  /**
   * SpeedLimit has only copy, delete, two getters and toString here, with no factory, so Java code
   * cannot create one from field values.
   */
  public final static native long new_SpeedLimit__SWIG_0(long jarg1, SpeedLimit jarg1_);
  public final static native void delete_SpeedLimit(long jarg1);
  public final static native long SpeedLimit_getSpeedLimitInMetersPerHour(long jarg1, SpeedLimit jarg1_);
  public final static native int SpeedLimit_getSpeedLimitSourceType(long jarg1, SpeedLimit jarg1_);
  public final static native String SpeedLimit_toString(long jarg1, SpeedLimit jarg1_);

  /**
   * Native code calls this to reach a Java listener. It forwards to that listener's own
   * onPositionUpdate and passes no data.
   */
  public static void SwigDirector_PositionUpdateListenerNative_onPositionUpdate(PositionUpdateListenerNative self) {
    self.onPositionUpdate();
  }

  static {
    // System.loadLibrary ignores a repeat load of the same library, so loading the same three
    // libraries as the geocoding JNI class does is harmless.
    try {
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixNavCLAndroid");
        System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // Ends the process rather than throwing, so a missing library never surfaces as an
      // ExceptionInInitializerError.
      System.exit(1);
    }
    // swig_module_init is native, so it can only run after all three libraries have loaded.
    swig_module_init();
  }
  private static native void swig_module_init();
}
