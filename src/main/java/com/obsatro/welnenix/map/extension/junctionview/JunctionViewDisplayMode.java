/*
 * Maps day and night display modes to the integer codes native code uses. Each constant takes the
 * next counter value starting from 0, so kDay is 0 and kNight is 1.
 */
package com.obsatro.welnenix.map.extension.junctionview;

public enum JunctionViewDisplayMode {
  kDay,
  kNight;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static JunctionViewDisplayMode swigToEnum(int swigValue) {
    JunctionViewDisplayMode[] swigValues = JunctionViewDisplayMode.class.getEnumConstants();
    // When the codes run 0, 1, ... in declaration order, the array is indexed directly; otherwise
    // a linear scan runs. An unknown code such as 2 throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (JunctionViewDisplayMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + JunctionViewDisplayMode.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private JunctionViewDisplayMode() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private JunctionViewDisplayMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private JunctionViewDisplayMode(JunctionViewDisplayMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  public static class SwigNext {
    private static int next = 0;
    
    private SwigNext() {}
  }
}
