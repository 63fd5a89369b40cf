/*
 * Wraps one native map region. Its name, id, size in kilobytes, timestamp, install state,
 * corruption state and child regions are read from native code on every call, not cached. equals
 * and hashCode also call native code, so equality is decided on the native side rather than by
 * Java object identity. Two nested enums turn native integer codes into Java constants through
 * swigToEnum, and unknown codes throw IllegalArgumentException.
 */
package com.obsatro.welnenix.mapdata;

public class MapRegionNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapRegionNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private boolean _equals(MapRegionNative other) {
    return TomTomWelneNixMapDataJNI.MapRegionNative__equals(swigCPtr, this, getCPtr(other), other);
  }

  public static long getCPtr(MapRegionNative region) {
    return region == null ? 0L : region.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Any argument that is not a MapRegionNative, including null, gives false without a native call.
   */
  public boolean equals(Object o) {
    if (o instanceof MapRegionNative)
      return _equals((MapRegionNative)o);
    return false;
  }

  public void finalize() {
    delete();
  }

  /**
   * Each call returns a new list wrapper that owns its native list, freed when that wrapper is
   * deleted or finalized.
   */
  public MapRegionListNative getChildrenNative() {
    return new MapRegionListNative(TomTomWelneNixMapDataJNI.MapRegionNative_getChildrenNative(swigCPtr, this), true);
  }

  public DataCorruptionState getDataCorruptionState() {
    return DataCorruptionState.swigToEnum(TomTomWelneNixMapDataJNI.MapRegionNative_getDataCorruptionState(swigCPtr, this));
  }

  /**
   * Returns a new owning MapRegionId wrapper on each call.
   */
  public MapRegionId getId() {
    return new MapRegionId(TomTomWelneNixMapDataJNI.MapRegionNative_getId(swigCPtr, this), true);
  }

  public InstallState getInstallState() {
    return InstallState.swigToEnum(TomTomWelneNixMapDataJNI.MapRegionNative_getInstallState(swigCPtr, this));
  }

  public String getName() {
    return TomTomWelneNixMapDataJNI.MapRegionNative_getName(swigCPtr, this);
  }

  public long getSizeKb() {
    return TomTomWelneNixMapDataJNI.MapRegionNative_getSizeKb(swigCPtr, this);
  }

  public long getTimestampUtcSeconds() {
    return TomTomWelneNixMapDataJNI.MapRegionNative_getTimestampUtcSeconds(swigCPtr, this);
  }

  public int hashCode() {
    return TomTomWelneNixMapDataJNI.MapRegionNative_hashCode(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixMapDataJNI.MapRegionNative_toString(swigCPtr, this);
  }

  /**
   * The default constructor gives the constants codes 0, 1 and 2 in declaration order.
   */
  public enum DataCorruptionState {
    NOT_CORRUPT,
    PARTIALLY_CORRUPT,
    CORRUPT;

    private final int swigValue;

    DataCorruptionState() {
      // Enum constructors cannot read the enum's own non-constant static fields, so the running
      // counter lives in the nested SwigNext class.
      swigValue = SwigNext.next++;
    }

    /**
     * Fast path: if value is a valid index and the constant there carries that code, it is
     * returned. Otherwise every constant is scanned. Example: 2 hits CORRUPT directly, while 7
     * fails both and throws.
     */
    public static DataCorruptionState swigToEnum(int value) {
      DataCorruptionState[] values = DataCorruptionState.class.getEnumConstants();
      if ((value < values.length) && (value >= 0) && values[value].swigValue == value)
        return values[value];
      for (DataCorruptionState e : values)
        if (e.swigValue == value)
          return e;
      throw new IllegalArgumentException("No enum " + DataCorruptionState.class + " with value " + value);
    }

    public final int swigValue() {
      return swigValue;
    }

    /**
     * An explicit code resets the counter to value + 1, so constants declared after it continue
     * counting from there.
     */
    private DataCorruptionState(int value) {
      swigValue = value;
      SwigNext.next = swigValue + 1;
    }

    private DataCorruptionState(DataCorruptionState other) {
      swigValue = other.swigValue;
      SwigNext.next = swigValue + 1;
    }

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }

  }
  
  /**
   * Uses the same scheme: NOT_INSTALLED is 0, PARTIALLY_INSTALLED is 1 and INSTALLED is 2, and
   * getInstallState maps the native code through swigToEnum.
   */
  public enum InstallState {
    NOT_INSTALLED,
    PARTIALLY_INSTALLED,
    INSTALLED;

    private final int swigValue;

    InstallState() {
      swigValue = SwigNext.next++;
    }

    public static InstallState swigToEnum(int value) {
      InstallState[] values = InstallState.class.getEnumConstants();
      if ((value < values.length) && (value >= 0) && values[value].swigValue == value)
        return values[value];
      for (InstallState e : values)
        if (e.swigValue == value)
          return e;
      throw new IllegalArgumentException("No enum " + InstallState.class + " with value " + value);
    }

    public final int swigValue() {
      return swigValue;
    }

    private InstallState(int value) {
      swigValue = value;
      SwigNext.next = swigValue + 1;
    }

    private InstallState(InstallState other) {
      swigValue = other.swigValue;
      SwigNext.next = swigValue + 1;
    }

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }

  }

}
