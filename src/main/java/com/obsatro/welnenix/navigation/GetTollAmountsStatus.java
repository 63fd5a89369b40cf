/*
 * Enumerates the result codes a toll amounts query can report and translates them to and from
 * native integers. The three constants take codes 0, 1 and 2 from the counter in declaration
 * order, so reordering them changes the codes exchanged with native code.
 */
package com.obsatro.welnenix.navigation;

/**
 * Result code for TollAmountsCallback.<br>
 */
public enum GetTollAmountsStatus {
  /**
   *  Result is complete.
  *
  *
   */
  RESULT_COMPLETE,
  /**
   *  Result is incomplete as a vehicle requested could not be found.
  *
   */
  RESULT_INCOMPLETE,
  /**
   *  Invalid request is passed.
   */
  RESULT_INVALID_REQUEST;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static GetTollAmountsStatus swigToEnum(int swigValue) {
    GetTollAmountsStatus[] swigValues = GetTollAmountsStatus.class.getEnumConstants();
    // Codes 0 to 2 are found by direct index. Anything else ends in an IllegalArgumentException
    // that names the value.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GetTollAmountsStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new java.lang.IllegalArgumentException("No enum " + GetTollAmountsStatus.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private GetTollAmountsStatus() {
    // Each constant without an explicit code takes the counter's value and increments it:
    // RESULT_COMPLETE gets 0, RESULT_INCOMPLETE 1 and RESULT_INVALID_REQUEST 2.
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private GetTollAmountsStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private GetTollAmountsStatus(GetTollAmountsStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
