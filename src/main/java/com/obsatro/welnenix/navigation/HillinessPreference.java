package com.obsatro.welnenix.navigation;

/**
 * Preference of hilliness of roads in route calculation.<br>
 */
public enum HillinessPreference {
  /**
   *  Do not bother with selecting roads with or without steep gradients.
   *
  */
  IGNORE,
  /**
   *  Roads with steep gradients should be avoided as much as possible.
  */
  AVOID,
  /**
   *  Roads with steep gradients should be preferred as much as possible.
   */
  PREFER;
  
  public final int swigValue() {
    return swigValue;
  }
  
  /**
   * IGNORE = 0, AVOID = 1 and PREFER = 2, matched by direct index. Any other value throws
   * IllegalArgumentException.
   */
  public static HillinessPreference swigToEnum(int swigValue) {
    HillinessPreference[] swigValues = HillinessPreference.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (HillinessPreference swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new java.lang.IllegalArgumentException("No enum " + HillinessPreference.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private HillinessPreference() {
    // Values follow declaration order. CostModelBuilder.setThrillingParameters sends these
    // integers to native code, so reordering changes their meaning there.
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private HillinessPreference(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private HillinessPreference(HillinessPreference swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
