/*
 * Wraps a native position record behind a long handle and reads each field through a static JNI
 * bridge call given the handle and this object. The constructors set the handle and an ownership
 * flag. delete frees the native record only while the flag is set, then zeroes the handle, and
 * finalize calls delete. Enum fields cross as ints: swigValue encodes them for createPosition, and
 * swigToEnum decodes getter results.
 */
package com.obsatro.welnenix.navcl.api.zalrivia;

import com.obsatro.welnenix.common.Address;
import com.obsatro.welnenix.common.Location;
import com.obsatro.welnenix.common.Place;

/** Holding the position information and the position type.*/
public class Position {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Position(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for null, so a null wrapper reaches native calls as an empty handle.
   */
  public static long getCPtr(Position obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * A second call does nothing: the flag is cleared before the native free and the handle is
   * zeroed after, so a later call, such as finalize after an explicit delete, sees zero. A
   * non-owning wrapper only drops its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiZalriViaJNI.delete_Position(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Position(Position other) {
    // Native code copies the other record, and this wrapper owns the copy.
    this(TomTomWelneNixNavCLApiZalriViaJNI.new_Position__SWIG_0(Position.getCPtr(other), other), true);
  }

  /** Holds the position type of the position*/
  public enum PositionType {
    /**
     * Declared without arguments, so values run from zero: REAL_TIME 0, STATIC 1, SIMULATED 2,
     * NO_POSITION 3.
     */
    REAL_TIME, STATIC, SIMULATED, NO_POSITION;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the value as an index and accepts it only if that constant holds the same value, then
     * scans all constants. For example, 2 returns SIMULATED at once, while 7 fails the bounds
     * check, matches nothing and throws IllegalArgumentException.
     */
    public static PositionType swigToEnum(int swigValue) {
      PositionType[] swigValues = PositionType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PositionType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PositionType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PositionType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PositionType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private PositionType(PositionType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read its own enum's
     * non-constant static fields. Each no-argument constant takes the current value and bumps it.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }


  /** Holds the position source of the position*/
  public enum PositionSource {
    /**
     * Numbered the same way: NO_SOURCE 0, GNSS 1, SENSOR 2.
     */
    NO_SOURCE, GNSS, SENSOR;

    public final int swigValue() {
      return swigValue;
    }

    public static PositionSource swigToEnum(int swigValue) {
      PositionSource[] swigValues = PositionSource.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PositionSource swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PositionSource.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PositionSource() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PositionSource(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private PositionSource(PositionSource swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public PositionType getPositionType() {
    return PositionType.swigToEnum(TomTomWelneNixNavCLApiZalriViaJNI.Position_getPositionType(swigCPtr, this));
  }

  public PositionSource getPositionSource() {
    return PositionSource.swigToEnum(TomTomWelneNixNavCLApiZalriViaJNI.Position_getPositionSource(swigCPtr, this));
  }

  public long getMatchProbability() {
    return TomTomWelneNixNavCLApiZalriViaJNI.Position_getMatchProbability(swigCPtr, this);
  }

  public boolean isLastPositionRealTime() {
    return TomTomWelneNixNavCLApiZalriViaJNI.Position_isLastPositionRealTime(swigCPtr, this);
  }

  public Place getPlace() {
    return new Place(TomTomWelneNixNavCLApiZalriViaJNI.Position_getPlace(swigCPtr, this), true);
  }

  /**
   *  Returns speed in meters per hour.
   */
  public int getSpeedInMetersPerHour() {
    // For example, 50000 meters per hour is 50 km/h.
    return TomTomWelneNixNavCLApiZalriViaJNI.Position_getSpeedInMetersPerHour(swigCPtr, this);
  }

  /**
   *  Returns heading in degrees.
   */
  public long getHeadingInDegrees() {
    return TomTomWelneNixNavCLApiZalriViaJNI.Position_getHeadingInDegrees(swigCPtr, this);
  }

  /**
   * Each enum argument is sent as its int, so a null enum throws NullPointerException before the
   * native call. Location and address go as handles, zero for null, and the returned Position owns
   * its record.
   */
  private static Position createPosition(Location location, Address address, long matchProbability, PositionType positionType, PositionSource positionSource, boolean isLastPositionRealTime, int currentSpeedInMetersPerHour, long headingInDegrees) {
    return new Position(TomTomWelneNixNavCLApiZalriViaJNI.Position_createPosition(Location.getCPtr(location), location, Address.getCPtr(address), address, matchProbability, positionType.swigValue(), positionSource.swigValue(), isLastPositionRealTime, currentSpeedInMetersPerHour, headingInDegrees), true);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiZalriViaJNI.Position_toString(swigCPtr, this);
  }

}
