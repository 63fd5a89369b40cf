/*
 * Wraps a native dangerous-goods restriction, read through JNI calls keyed by its native pointer:
 * its list of entries, a warning offset in centimetres, and whether any entry is violated. Each
 * entry holds either a hazardous load or an ADR tunnel category, named by its RestrictionType. The
 * three nested enums map between Java constants and the integer codes that native code uses.
 * Wrappers built with an owner never free native memory and keep that owner reachable, while
 * owning wrappers free theirs once, on delete or finalize. Equality is decided natively, and both
 * hashCode methods keep equal objects hashing alike.
 */
package com.obsatro.welnenix.vehiclehorizon;

/***
* Represents the possible restrictions on dangerous goods.
*/
public class DangerousGoodsRestriction {
  /**
   * Native object address; 0 once deleted.
   */
  private transient long swigCPtr;
  /**
   * Keeps the object this wrapper was taken from reachable for as long as this wrapper is.
   */
  private Object swigCOwner;
  /**
   * Cleared before the native free, so repeated delete or finalize frees the object only once.
   */
  public transient boolean swigCMemOwn;

  public DangerousGoodsRestriction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public DangerousGoodsRestriction(long cPtr, Object owner) {
    // Non-owning, so delete only clears the pointer and never frees the native object.
    this(cPtr, false);
    swigCOwner = owner;
  }

  public static long getCPtr(DangerousGoodsRestriction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_DangerousGoodsRestriction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /***
  * <div>Returns the DangerousGoodsRestrictionEntry entries for this DangerousGoodsRestriction instance.</div>
  *
  * @return  DangerousGoodsRestrictionEntry (0..n)
  */
  public DangerousGoodsRestrictionEntryList getDangerousGoodsRestrictionEntries() {
    // The returned list wrapper is created as owner of the native list pointer it receives, so it
    // frees that list on its own delete or finalize.
    return new DangerousGoodsRestrictionEntryList(TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_getDangerousGoodsRestrictionEntries(swigCPtr, this), true);
  }

  /***
  * <div>Returns the offset of the warning for this restriction.</div>
  *
  * @return  Offset in centimeters.
  */
  public int getWarningOffsetInCm() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_getWarningOffsetInCm(swigCPtr, this);
  }

  /***
  * Determines if any of the restriction entries are violated.
  *
  * @return  True if any restriction entry is violated, false otherwise.
  */
  public boolean areAnyRestrictionsViolated() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_areAnyRestrictionsViolated(swigCPtr, this);
  }

  /***
  * String representation of this DangerousGoodsRestriction.
  */
  public String toString() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_toString(swigCPtr, this);
  }

  /**
   * All twelve constants use the no-argument constructor, so they take codes 0 to 11 in
   * declaration order; reordering them changes the codes exchanged with native code.
   */
  public enum HazardousLoad {
  Explosives,
  Gases,
  FlammableLiquids,
  FlammableSolids,
  Oxidizers,
  ToxicOrInfectiousMaterials,
  Radioactive,
  Corrosives,
  Miscellaneous,
  GeneralHazardousMaterials,
  ExplosiveSubstances,
  HarmfulToWater;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the code as an array index first, which works whenever codes equal ordinals, then
     * falls back to a linear scan. A code no constant has throws IllegalArgumentException: 4
     * returns Oxidizers directly, while 12 fails the range check, finds no match and throws.
     */
    public static HazardousLoad swigToEnum(int swigValue) {
      HazardousLoad[] swigValues = HazardousLoad.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (HazardousLoad swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + HazardousLoad.class + " with value " + swigValue);
    }

    /**
     * Takes the next code from the counter in SwigNext, because an enum constructor cannot read
     * the enum's own non-constant static fields.
     */
    private HazardousLoad() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Pins an explicit code, and constants declared after it continue counting from code + 1.
     */
    private HazardousLoad(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    /**
     * Reuses another constant's code, and later constants continue from it.
     */
    private HazardousLoad(HazardousLoad swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {
      }
    }
  }

  /**
   * A to E take codes 0 to 4 in declaration order.
   */
  public enum AdrTunnelCategory {
  A,
  B,
  C,
  D,
  E;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as HazardousLoad.swigToEnum: 2 yields C, and 5 throws IllegalArgumentException.
     */
    public static AdrTunnelCategory swigToEnum(int swigValue) {
      AdrTunnelCategory[] swigValues = AdrTunnelCategory.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (AdrTunnelCategory swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + AdrTunnelCategory.class + " with value " + swigValue);
    }

    private AdrTunnelCategory() {
      this.swigValue = SwigNext.next++;
    }

    private AdrTunnelCategory(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private AdrTunnelCategory(AdrTunnelCategory swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {
      }
    }
  }

/***
 * Represents a single dangerous goods restriction entry.
 */
public static class DangerousGoodsRestrictionEntry {
  private transient long swigCPtr;
  /**
   * True for entries made by this class's constructors and for entries returned by the list's
   * remove and set; false for entries from the list's get, which the list keeps owning.
   */
  public transient boolean swigCMemOwn;

  public DangerousGoodsRestrictionEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DangerousGoodsRestrictionEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /***
  * RestrictionType defines the possible restriction types which can be active for this DangerousGoodsRestrictionEntry.
  */
  public enum RestrictionType {
    /**
     * ADR_TUNNEL_CATEGORY is code 0 and HAZARDOUS_LOAD is code 1, assigned in declaration order.
     */
    ADR_TUNNEL_CATEGORY,
    HAZARDOUS_LOAD;

    public final int swigValue() {
      return swigValue;
    }

    public static RestrictionType swigToEnum(int swigValue) {
      RestrictionType[] swigValues = RestrictionType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (RestrictionType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + RestrictionType.class + " with value " + swigValue);
    }

    private RestrictionType() {
      this.swigValue = SwigNext.next++;
    }

    private RestrictionType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private RestrictionType(RestrictionType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {
      }
    }
  }

  /***
  * Copy constructor.
  *
  * @param other Other DangerousGoodsRestrictionEntry.
  */
  public DangerousGoodsRestrictionEntry(DangerousGoodsRestrictionEntry other) {
    // The copy is a new native entry owned by this wrapper; other is passed along with its
    // pointer, which keeps it reachable during the call.
    this(TomTomWelneNixVehicleHorizonJNI.new_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__SWIG_0(DangerousGoodsRestrictionEntry.getCPtr(other), other), true);
  }

  /***
  * Returns the HazardousLoad of this DangerousGoodsRestrictionEntry.
  *
  * @return  The HazardousLoad.
  */
  public HazardousLoad getHazardousLoad() {
    // hashCode reads this only when the restriction type is HAZARDOUS_LOAD.
    return HazardousLoad.swigToEnum(TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_getHazardousLoad(swigCPtr, this));
  }

  /***
  * Returns the AdrTunnelCategory of this DangerousGoodsRestrictionEntry.
  *
  * @return  The AdrTunnelCategory.
  */
  public AdrTunnelCategory getAdrTunnelCategory() {
    // hashCode reads this whenever the restriction type is not HAZARDOUS_LOAD.
    return AdrTunnelCategory.swigToEnum(TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_getAdrTunnelCategory(swigCPtr, this));
  }

  /***
  * <div>Returns the RestrictionType of this DangerousGoodsRestrictionEntry.</div>
  *
  * @return  RestrictionType
  */
  public RestrictionType getRestrictionType() {
    return RestrictionType.swigToEnum(TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_getRestrictionType(swigCPtr, this));
  }

  /***
  * String representation of this DangerousGoodsRestrictionEntry.
  */
  public String toString() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_toString(swigCPtr, this);
  }

  /***
  * <div>Returns whether the restriction of this DangerousGoodsRestrictionEntry is violated.</div>
  *
  * @return  True if the restriction is violated, false otherwise.
  */
  public boolean isRestrictionViolated() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_DangerousGoodsRestrictionEntry_isRestrictionViolated(swigCPtr, this);
  }

  /***
  * Constructor for the DangerousGoodsRestrictionEntry, for hazardous load cases.
  *
  * @param hazardousLoad Hazardous load.
  */
  public DangerousGoodsRestrictionEntry(HazardousLoad hazardousLoad, boolean forTesting) {
    // hazardousLoad must not be null, since its code is read with swigValue; forTesting reaches
    // native code unchanged.
    this(TomTomWelneNixVehicleHorizonJNI.new_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__SWIG_3(hazardousLoad.swigValue(), forTesting), true);
  }

  /***
  * Constructor for the DangerousGoodsRestrictionEntry, for ADR tunnel category restrictions.
  *
  * @param adrTunnelCategory ADR Tunnel category.
  */
  public DangerousGoodsRestrictionEntry(AdrTunnelCategory adrTunnelCategory, boolean forTesting) {
    // adrTunnelCategory must not be null; its integer code, not the constant, is what native code
    // receives.
    this(TomTomWelneNixVehicleHorizonJNI.new_DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__SWIG_2(adrTunnelCategory.swigValue(), forTesting), true);
  }

  private boolean _equals(DangerousGoodsRestrictionEntry other) {
    // Only reached from equals with a non-null entry, so the pointer passed for other is a real
    // one unless that entry was deleted.
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction_DangerousGoodsRestrictionEntry__equals(swigCPtr, this, DangerousGoodsRestrictionEntry.getCPtr(other), other);
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null and for other types, so these compare unequal without a native
    // call.
    if (obj instanceof DangerousGoodsRestrictionEntry)
      return _equals((DangerousGoodsRestrictionEntry)obj);
    return false;
  }

  @Override
  public int hashCode() {
    // Built from the restriction type and its value, so entries that are equal hash alike.
    RestrictionType type = getRestrictionType();
    // Example: a HAZARDOUS_LOAD entry (code 1) holding Gases (code 1) hashes to 31 * 1 + 1 = 32,
    // while an ADR_TUNNEL_CATEGORY entry (code 0) holding C (code 2) hashes to 2. Each hash makes
    // two native calls.
    int value = (type == RestrictionType.HAZARDOUS_LOAD) ? getHazardousLoad().swigValue() : getAdrTunnelCategory().swigValue();
    return 31 * type.swigValue() + value;
  }

}

  /***
   * Copy constructor.
   *
   * @param other other
   */
  public DangerousGoodsRestriction(DangerousGoodsRestriction other) {
    // The copy is a new native restriction owned by this wrapper.
    this(TomTomWelneNixVehicleHorizonJNI.new_DangerousGoodsRestriction__SWIG_0(DangerousGoodsRestriction.getCPtr(other), other), true);
  }

  private boolean _equals(DangerousGoodsRestriction other) {
    // Only reached from equals with a non-null restriction.
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestriction__equals(swigCPtr, this, DangerousGoodsRestriction.getCPtr(other), other);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof DangerousGoodsRestriction)
      return _equals((DangerousGoodsRestriction)obj);
    return false;
  }

  @Override
  public int hashCode() {
    // Which fields native equality compares is not visible here, so all restrictions share one
    // hash; this stays consistent with equals.
    return 0;
  }

}
