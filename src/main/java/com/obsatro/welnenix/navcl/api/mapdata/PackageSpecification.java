/*
 * Describes which map data packages to select: a set of package types added to or removed from the
 * native object, plus a SelectionCriteria built by factory methods and tuned with costs. Both
 * classes hold a native address and an ownership flag. They free the native object in delete or
 * finalize only when owned, and take equality, hashing and text from native code.
 * PackageSpecification setters return this for chaining. SelectionCriteria setters instead return
 * a new wrapper that does not own its native object.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class PackageSpecification {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PackageSpecification(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PackageSpecification obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only if owned, and always zeroes the pointer, so repeated calls and a
   * later finalize are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_PackageSpecification(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    // A null argument fails instanceof and yields false; otherwise native code compares the two
    // objects.
    if (obj instanceof PackageSpecification)
      equal = _equals((PackageSpecification)obj);
    return equal;
  }

  public PackageSpecification() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_PackageSpecification__SWIG_0(), true);
  }

  /**
   * Passes type.swigValue(), so a null type throws NullPointerException before any native call.
   */
  public PackageSpecification addPackageType(MapDataPackageInfo.PackageType type) {
      TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_addPackageType(swigCPtr, this, type.swigValue());
      return this;
    }

  public PackageSpecification removePackageType(MapDataPackageInfo.PackageType type) {
      TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_removePackageType(swigCPtr, this, type.swigValue());
      return this;
    }

  public PackageSpecification setSelectionCriteria(PackageSpecification.SelectionCriteria criteria) {
      // The native call gets the criteria's address, which is 0 when criteria is null, along with
      // the Java object itself.
      TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_setSelectionCriteria(swigCPtr, this, PackageSpecification.SelectionCriteria.getCPtr(criteria), criteria);
      return this;
    }

  public PackageSpecification(PackageSpecification other) {
    // Builds a new native object from other's address; the new wrapper owns it and frees it in its
    // own delete.
    this(TomTomWelneNixNavCLApiMapDataJNI.new_PackageSpecification__SWIG_1(getCPtr(other), other), true);
  }

  public int hashCode() {
    return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_hashCode(swigCPtr, this);
  }

  private boolean _equals(PackageSpecification other) {
    return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification__equals(swigCPtr, this, getCPtr(other), other);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_toString(swigCPtr, this);
  }

  /**
   * Native selection rule with size, time and map-reload costs. The three create factories and the
   * copy constructor all return wrappers that own their native object.
   */
  public static class SelectionCriteria {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public SelectionCriteria(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(PackageSpecification.SelectionCriteria obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixNavCLApiMapDataJNI.delete_PackageSpecification_SelectionCriteria(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    public boolean equals(Object obj) {
      boolean equal = false;
      if (obj instanceof SelectionCriteria)
        equal = _equals((SelectionCriteria)obj);
      return equal;
    }

    public static PackageSpecification.SelectionCriteria createNull() {
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_createNull(), true);
    }

    public static PackageSpecification.SelectionCriteria createSelectSmallest(PackageSpecification.SelectionCriteria.MapReloadPolicy mapReloadPolicy) {
      // The policy travels as its int value: MAP_RELOAD_ALLOWED is 0 and AVOID_MAP_RELOAD is 1.
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_createSelectSmallest(mapReloadPolicy.swigValue()), true);
    }

    public static PackageSpecification.SelectionCriteria createSelectSmallerOverQuicker() {
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_createSelectSmallerOverQuicker(), true);
    }

    public PackageSpecification.SelectionCriteria setSizeCost(int size_cost) {
      // The returned wrapper holds the address the native setter returns with ownership false. Its
      // delete therefore only zeroes its own pointer and never frees native memory.
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_setSizeCost(swigCPtr, this, size_cost), false);
    }

    public int getSizeCost() {
      return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_getSizeCost(swigCPtr, this);
    }

    public PackageSpecification.SelectionCriteria setTimeCost(int time_cost) {
      // Returns a non-owning wrapper, as setSizeCost does.
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_setTimeCost(swigCPtr, this, time_cost), false);
    }

    public int getTimeCost() {
      return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_getTimeCost(swigCPtr, this);
    }

    public PackageSpecification.SelectionCriteria setMapReloadCost(int mapReloadCost) {
      // Returns a non-owning wrapper, as setSizeCost does.
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_setMapReloadCost(swigCPtr, this, mapReloadCost), false);
    }

    public int getMapReloadCost() {
      return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_getMapReloadCost(swigCPtr, this);
    }

    public SelectionCriteria(PackageSpecification.SelectionCriteria other) {
      this(TomTomWelneNixNavCLApiMapDataJNI.new_PackageSpecification_SelectionCriteria__SWIG_0(getCPtr(other), other), true);
    }

    public int hashCode() {
      return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_hashCode(swigCPtr, this);
    }

    private boolean _equals(PackageSpecification.SelectionCriteria other) {
      return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria__equals(swigCPtr, this, getCPtr(other), other);
    }

    public String toString() {
      return TomTomWelneNixNavCLApiMapDataJNI.PackageSpecification_SelectionCriteria_toString(swigCPtr, this);
    }

    /**
     * Int values follow declaration order from 0. swigToEnum(1) hits index 1 directly and yields
     * AVOID_MAP_RELOAD, while any value outside 0..1 throws IllegalArgumentException.
     */
    public static enum MapReloadPolicy {
      MAP_RELOAD_ALLOWED,
      AVOID_MAP_RELOAD;

      public final int swigValue() {
        return swigValue;
      }

      public static MapReloadPolicy swigToEnum(int swigValue) {
        MapReloadPolicy[] swigValues = MapReloadPolicy.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (MapReloadPolicy swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        throw new IllegalArgumentException("No enum " + MapReloadPolicy.class + " with value " + swigValue);
      }

      @SuppressWarnings("unused")
      private MapReloadPolicy() {
        this.swigValue = SwigNext.next++;
      }

      @SuppressWarnings("unused")
      private MapReloadPolicy(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
      }

      @SuppressWarnings("unused")
      private MapReloadPolicy(MapReloadPolicy swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
      }

      private final int swigValue;

      /**
       * Keeps the counter outside the enum, because an enum constructor cannot read its enum's
       * non-constant static fields.
       */
      static class SwigNext {
        private static int next = 0;

        private SwigNext() {}
      }
    }

  }

}
