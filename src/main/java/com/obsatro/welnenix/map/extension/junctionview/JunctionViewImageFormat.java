/*
 * Maps the PNG and JPG formats to integer codes assigned from 0 in declaration order, so kPng is 0
 * and kJpg is 1.
 */
package com.obsatro.welnenix.map.extension.junctionview;

public enum JunctionViewImageFormat {
  kPng,
  kJpg;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static JunctionViewImageFormat swigToEnum(int swigValue) {
    JunctionViewImageFormat[] swigValues = JunctionViewImageFormat.class.getEnumConstants();
    // This direct lookup holds for the codes 0 and 1, because the constants' codes match their
    // positions.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (JunctionViewImageFormat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // This is reached only when no constant carries the code, for example -1.
    throw new IllegalArgumentException("No enum " + JunctionViewImageFormat.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private JunctionViewImageFormat() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private JunctionViewImageFormat(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private JunctionViewImageFormat(JunctionViewImageFormat swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  public static class SwigNext {
    /**
     * The counter is shared by all constants of this enum and advances only while they are built
     * during class initialization.
     */
    private static int next = 0;
    
    private SwigNext() {}
  }
}
