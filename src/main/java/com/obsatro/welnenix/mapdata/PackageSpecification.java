/*
 * Builds a native package specification from Java by adding or removing package types and
 * attaching selection criteria, with each setter returning this for chaining. The nested
 * SelectionCriteria wraps its own native object, is made by static factories or a copy
 * constructor, and carries three integer costs that are read and written on the native side. Both
 * classes use the same scheme: a pointer plus an ownership flag, freed in a synchronized delete
 * that finalize also calls. MapReloadPolicy turns policies into ints for the native calls through
 * a counter, giving MAP_RELOAD_ALLOWED the value 0 and AVOID_MAP_RELOAD the value 1.
 */
package com.obsatro.welnenix.mapdata;

import app.support.Log2;

public class PackageSpecification {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public PackageSpecification(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PackageSpecification obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the native object only while Java owns it and always zeroes the pointer, so repeat calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_PackageSpecification(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The native side copies the object, and the new wrapper owns that copy and frees it
   * independently of other.
   */
  public PackageSpecification(PackageSpecification other) {
    this(TomTomWelneNixMapDataJNI.new_PackageSpecification__SWIG_1(PackageSpecification.getCPtr(other), other), true);
  }

  /**
   * Null or other types give false; matching objects are compared natively by pointer.
   */
  public boolean equals(Object other) {
    if (other instanceof PackageSpecification) {
      PackageSpecification o = (PackageSpecification) other;
      return _equals(o);
    }
    return false;
  }

  private boolean _equals(PackageSpecification other) {
    return TomTomWelneNixMapDataJNI.PackageSpecification__equals(swigCPtr, this, PackageSpecification.getCPtr(other), other);
  }

  public int hashCode() {
    return TomTomWelneNixMapDataJNI.PackageSpecification_hashCode(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixMapDataJNI.PackageSpecification_toString(swigCPtr, this);
  }

  /**
   * Sends the type's int value to the native side; a null type throws NullPointerException before
   * the call.
   */
  public PackageSpecification addPackageType(MapDataPackageInfo.PackageType type) {
    TomTomWelneNixMapDataJNI.PackageSpecification_addPackageType(swigCPtr, this, type.swigValue());
    return this;
  }

  /**
   * Mirrors addPackageType with the same int conversion, so the value sent is the one
   * addPackageType would send for the same type.
   */
  public PackageSpecification removePackageType(MapDataPackageInfo.PackageType type) {
    TomTomWelneNixMapDataJNI.PackageSpecification_removePackageType(swigCPtr, this, type.swigValue());
    return this;
  }

  /**
   * Passes both the criteria's pointer and the object itself.
   */
  public PackageSpecification setSelectionCriteria(PackageSpecification.SelectionCriteria criteria) {
    TomTomWelneNixMapDataJNI.PackageSpecification_setSelectionCriteria(swigCPtr, this, PackageSpecification.SelectionCriteria.getCPtr(criteria), criteria);
    return this;
  }

  public PackageSpecification() {
    this(TomTomWelneNixMapDataJNI.new_PackageSpecification__SWIG_0(), true);
  }

  /**
   * Wraps a native criteria object on its own, separate from the enclosing specification's pointer
   * and ownership flag.
   */
  public static class SelectionCriteria {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public SelectionCriteria(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(SelectionCriteria obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public void finalize() {
      delete();
    }

    /**
     * Same rule as the outer class: free only if owned, then clear the pointer.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapDataJNI.delete_PackageSpecification_SelectionCriteria(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public SelectionCriteria(SelectionCriteria other) {
      this(TomTomWelneNixMapDataJNI.new_PackageSpecification_SelectionCriteria__SWIG_0(SelectionCriteria.getCPtr(other), other), true);
    }

    public boolean equals(Object other) {
      if (other instanceof SelectionCriteria) {
        SelectionCriteria o = (SelectionCriteria) other;
        return _equals(o);
      }
      return false;
    }

    private boolean _equals(SelectionCriteria other) {
      return TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria__equals(swigCPtr, this, SelectionCriteria.getCPtr(other), other);
    }

    public int hashCode() {
      return TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_hashCode(swigCPtr, this);
    }

    public String toString() {
      return TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_toString(swigCPtr, this);
    }

    /**
     * Each factory returns a new wrapper that owns the native object the factory call returned.
     */
    public static PackageSpecification.SelectionCriteria createNull() {
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_createNull(), true);
    }

    /**
     * The policy travels as its int value, e.g. AVOID_MAP_RELOAD sends 1; a null policy throws
     * NullPointerException.
     */
    public static PackageSpecification.SelectionCriteria createSelectSmallest(MapReloadPolicy reloadPolicy) {
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_createSelectSmallest(reloadPolicy.swigValue()), true);
    }

    public static PackageSpecification.SelectionCriteria createSelectSmallerOverQuicker() {
      return new PackageSpecification.SelectionCriteria(TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_createSelectSmallerOverQuicker(), true);
    }

    /**
     * Returns this, so costs can be set in one chain, e.g.
     * createSelectSmallerOverQuicker().setTimeCost(t).setSizeCost(s).
     */
    public SelectionCriteria setTimeCost(int timeCost) {
      TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_setTimeCost(swigCPtr, this, timeCost);
      return this;
    }

    /**
     * Reads the value back from the native object; no Java field caches it.
     */
    public int getTimeCost() {
      return TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_getTimeCost(swigCPtr, this);
    }

    public SelectionCriteria setSizeCost(int sizeCost) {
      TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_setSizeCost(swigCPtr, this, sizeCost);
      return this;
    }

    public int getSizeCost() {
      return TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_getSizeCost(swigCPtr, this);
    }

    /**
     * The reload cost is kept on the native side like the time and size costs, and
     * getMapReloadCost reads it back from there.
     */
    public SelectionCriteria setMapReloadCost(int mapReloadCost) {
      TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_setMapReloadCost(swigCPtr, this, mapReloadCost);
      return this;
    }

    public int getMapReloadCost() {
      return TomTomWelneNixMapDataJNI.PackageSpecification_SelectionCriteria_getMapReloadCost(swigCPtr, this);
    }

    public static enum MapReloadPolicy {
      MAP_RELOAD_ALLOWED,
      AVOID_MAP_RELOAD;

      public final int swigValue() {
        return swigValue;
      }

      /**
       * Tries the value as an index first, then scans; e.g. 0 returns MAP_RELOAD_ALLOWED directly,
       * while -1 fails both steps and throws IllegalArgumentException.
       */
      public static MapReloadPolicy swigToEnum(int swigValue) {
        MapReloadPolicy[] swigValues = MapReloadPolicy.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (MapReloadPolicy swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        throw new IllegalArgumentException(Log2.concat("No enum ", MapReloadPolicy.class, " with value ", swigValue));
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
       * Kept apart from the enum because enum constructors may not read the enum's own
       * non-constant static fields.
       */
      public static class SwigNext {
        private static int next = 0;

        private SwigNext() {
        }
      }
    }
  }

}
