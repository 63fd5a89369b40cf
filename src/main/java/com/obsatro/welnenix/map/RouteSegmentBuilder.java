/*
 * Fills in a native route segment through a fluent API. Each setter forwards its argument to a JNI
 * call on the handle and returns this, so calls chain, for example
 * reserveCoordinates(2).addCoordinate(a, 0).addCoordinate(b, 15). SegmentType pairs each kind of
 * segment with the int code sent across JNI. delete() frees the native builder only when this
 * wrapper owns it.
 */
package com.obsatro.welnenix.map;

import app.support.Log2;

public class RouteSegmentBuilder {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RouteSegmentBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteSegmentBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native free and zeroing the handle make repeated delete() calls,
   * including one from the finalizer, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteSegmentBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RouteSegmentBuilder addCoordinate(Coordinate coordinate, double lagDistanceMeters) {
    // Each call appends one coordinate together with its lag distance in meters; the coordinate is
    // passed both as its handle and as the Java object.
    TomTomWelneNixMapJNI.RouteSegmentBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, lagDistanceMeters);
    return this;
  }

  /**
   * Pre-sizes native storage for the coordinates to come; it adds none itself.
   */
  public RouteSegmentBuilder reserveCoordinates(long coordinateCount) {
    TomTomWelneNixMapJNI.RouteSegmentBuilder_reserveCoordinates(swigCPtr, this, coordinateCount);
    return this;
  }

  public RouteSegmentBuilder setSegmentType(RouteSegmentBuilder.SegmentType segmentType) {
    // The enum travels as its int code; a null segmentType throws NullPointerException here,
    // before any JNI call.
    TomTomWelneNixMapJNI.RouteSegmentBuilder_setSegmentType(swigCPtr, this, segmentType.swigValue());
    return this;
  }

  /**
   * Codes count up from zero in declaration order, so kRegular is 0 and kRestricted is 3.
   */
  public enum SegmentType {
    kRegular,
    kTunnel,
    kNonDrivable,
    kRestricted;

    public final int swigValue() {
      return swigValue;
    }

    public static SegmentType swigToEnum(int swigValue) {
      SegmentType[] swigValues = SegmentType.class.getEnumConstants();
      // Fast path: when codes follow declaration order, the code is also the array index, so 2
      // gives kNonDrivable directly; otherwise a linear scan, and an unknown code throws
      // IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SegmentType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException(Log2.concat("No enum ", SegmentType.class, " with value ", swigValue));
    }

    @SuppressWarnings("unused")
    private SegmentType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SegmentType(int swigValue) {
      this.swigValue = swigValue;
      // An explicit code moves the shared counter, so constants declared after it continue from
      // code plus one.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SegmentType(SegmentType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
