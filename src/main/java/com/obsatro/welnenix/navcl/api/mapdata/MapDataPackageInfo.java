/*
 * Java view of a native package-info record: the package and region identifiers, remaining fetch
 * size, package type, package state and a reload flag. Each getter reads the native record through
 * the JNI bridge on every call. Identifier getters return new owning wrappers, and enum getters
 * turn native ints into Java constants through swigToEnum. The two nested enums keep a native int
 * alongside each constant.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class MapDataPackageInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapDataPackageInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapDataPackageInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapDataPackageInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof MapDataPackageInfo)
      equal = _equals((MapDataPackageInfo)obj);
    return equal;
  }
  
  /**
   * Each call wraps a fresh native identifier that the returned object owns and frees on delete,
   * independent of this record.
   */
  public MapDataPackageId getMapDataPackageId() {
    return new MapDataPackageId(TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_getMapDataPackageId(swigCPtr, this), true);
  }
  
  public MapRegionId getMapRegionId() {
    return new MapRegionId(TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_getMapRegionId(swigCPtr, this), true);
  }
  
  /**
   * Size in kilobytes as a Java long; no conversion is applied on the Java side.
   */
  public long getRemainingFetchSizeKb() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_getRemainingFetchSizeKb(swigCPtr, this);
  }
  
  /**
   * swigToEnum throws IllegalArgumentException if native code returns an int that no PackageType
   * constant carries.
   */
  public PackageType getPackageType() {
    return PackageType.swigToEnum(TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_getPackageType(swigCPtr, this));
  }
  
  public PackageState getPackageState() {
    return PackageState.swigToEnum(TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_getPackageState(swigCPtr, this));
  }
  
  public boolean mapReloadsAfterInstallation() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_mapReloadsAfterInstallation(swigCPtr, this);
  }
  
  public MapDataPackageInfo(MapDataPackageInfo other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapDataPackageInfo__SWIG_0(MapDataPackageInfo.getCPtr(other), other), true);
  }
  
  @Override  public int hashCode() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_hashCode(swigCPtr, this);
  }
  
  private boolean _equals(MapDataPackageInfo p1) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo__equals(swigCPtr, this, MapDataPackageInfo.getCPtr(p1), p1);
  }
  
  @Override  public String toString() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfo_toString(swigCPtr, this);
  }
  
  
  /**
   * INSTALL carries 0 and UPDATE carries 1, matching their ordinal positions, so swigToEnum finds
   * them by index.
   */
  public enum PackageType {
    INSTALL(0),
    UPDATE(1);
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Fast path: when the int is a valid index and the constant there carries it, e.g. 1 gives
     * swigValues[1] = UPDATE. Otherwise a linear scan, and if no constant matches, e.g. -1 or 2,
     * an IllegalArgumentException.
     */
    public static PackageType swigToEnum(int swigValue) {
      PackageType[] swigValues = PackageType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PackageType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PackageType.class + " with value " + swigValue);
    }
    
    /**
     * Used by constants declared without a value: each takes the running counter and advances it
     * by one.
     */
    @SuppressWarnings("unused")
    private PackageType() {
      this.swigValue = SwigNext.next++;
    }
    
    /**
     * An explicit value also moves the counter to value+1, so a later constant without a value
     * continues from there.
     */
    @SuppressWarnings("unused")
    private PackageType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private PackageType(PackageType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }
  
  
  /**
   * Same mapping as PackageType: FETCHABLE is 0 and INSTALLABLE is 1, and swigToEnum rejects any
   * other int with IllegalArgumentException.
   */
  public enum PackageState {
    FETCHABLE(0),
    INSTALLABLE(1);
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static PackageState swigToEnum(int swigValue) {
      PackageState[] swigValues = PackageState.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PackageState swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PackageState.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private PackageState() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private PackageState(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private PackageState(PackageState swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }
  
}
