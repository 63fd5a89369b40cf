/*
 * Wraps a native position holding latitude, longitude, heading, an optional speed and a GPS fix
 * status, each read back through the JNI bridge. The three constructors pick distinct native
 * overloads depending on whether speed is given. GpsFixStatus converts between the enum and the
 * integer the native side uses.
 */
package com.obsatro.welnenix.map;

public class Position {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Position(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final Position obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Position(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public Position.GpsFixStatus getGpsFixStatus() {
    // Converts the native integer back to the enum. An integer with no matching constant raises
    // IllegalArgumentException.
    return Position.GpsFixStatus.swigToEnum(TomTomWelneNixMapJNI.Position_getGpsFixStatus(swigCPtr, this));
  }

  public double getHeading() {
    return TomTomWelneNixMapJNI.Position_getHeading(swigCPtr, this);
  }

  public double getLatitude() {
    return TomTomWelneNixMapJNI.Position_getLatitude(swigCPtr, this);
  }

  public double getLongitude() {
    return TomTomWelneNixMapJNI.Position_getLongitude(swigCPtr, this);
  }

  public double getSpeed() {
    return TomTomWelneNixMapJNI.Position_getSpeed(swigCPtr, this);
  }

  public boolean hasSpeed() {
    return TomTomWelneNixMapJNI.Position_hasSpeed(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixMapJNI.Position_isValid(swigCPtr, this);
  }

  public Position() {
    // Native default-constructed position, owned by this wrapper.
    this(TomTomWelneNixMapJNI.new_Position__SWIG_0(), true);
  }

  public Position(
    final double latitude,
    final double longitude,
    final double heading,
    final Position.GpsFixStatus gpsFixStatus
  ) {
    // gpsFixStatus is dereferenced while the arguments are evaluated, so a null status throws
    // NullPointerException before any native object is created.
    this(
      TomTomWelneNixMapJNI.new_Position__SWIG_1(
        latitude,
        longitude,
        heading,
        gpsFixStatus.swigValue()
      ),
      true
    );
  }

  public Position(
    final double latitude,
    final double longitude,
    final double heading,
    final double speedInMps,
    final Position.GpsFixStatus gpsFixStatus
  ) {
    // Same as the four-argument form but also passes speedInMps, which selects the other native
    // overload.
    this(
      TomTomWelneNixMapJNI.new_Position__SWIG_2(
        latitude,
        longitude,
        heading,
        speedInMps,
        gpsFixStatus.swigValue()
      ),
      true
    );
  }

  public enum GpsFixStatus {

    /**
     * Both constants use the no-argument constructor, so kInvalid gets value 0 and kValid gets 1
     * from the shared counter.
     */
    kInvalid, kValid;

    public final int swigValue() {
      return swigValue;
    }

    public static GpsFixStatus swigToEnum(final int swigValue) {
      final GpsFixStatus[] swigValues = GpsFixStatus.class.getEnumConstants();
      // Fast path: when the value is a valid index and the constant there carries that value, as
      // with 0 → kInvalid and 1 → kValid, it returns without scanning.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
        return swigValues[swigValue];
      }
      // Fallback linear scan for values that do not match declaration order. For 5, say, nothing
      // matches and the exception below is thrown.
      for (final GpsFixStatus swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException(
        "No enum " +
        GpsFixStatus.class +
        " with value " +
        swigValue
      );
    }


    @SuppressWarnings("unused")
    private GpsFixStatus() {
      // Takes the next counter value, so consecutive constants without explicit values are
      // numbered 0, 1, 2 and so on.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private GpsFixStatus(final int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so constants declared after an explicit value continue from it; for
      // example, value 7 makes the next default constant 8.
      SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private GpsFixStatus(final GpsFixStatus swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }


    private final int swigValue;

    public static class SwigNext {

      /**
       * Lives in a nested class because enum constructors may not read or write the enum's own
       * non-constant static fields. It starts at 0.
       */
      private static int next = 0;

      private SwigNext() {
      }

    }

  }

}
