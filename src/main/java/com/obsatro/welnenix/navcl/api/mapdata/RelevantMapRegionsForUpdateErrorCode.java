/*
 * Errors a native relevant-regions-for-update query can report, each with the int used at the
 * native boundary: NO_MAP is 0 and COORDINATES_OUTSIDE_MAP is 1, by declaration order.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public enum RelevantMapRegionsForUpdateErrorCode {
  NO_MAP,
  COORDINATES_OUTSIDE_MAP;

  public final int swigValue() {
    return swigValue;
  }

  public static RelevantMapRegionsForUpdateErrorCode swigToEnum(int swigValue) {
    RelevantMapRegionsForUpdateErrorCode[] swigValues = RelevantMapRegionsForUpdateErrorCode.class.getEnumConstants();
    // Values 0 and 1 match their array index and return at once. Any other value, such as -1,
    // fails the bounds check, finds no match in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RelevantMapRegionsForUpdateErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RelevantMapRegionsForUpdateErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RelevantMapRegionsForUpdateErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RelevantMapRegionsForUpdateErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RelevantMapRegionsForUpdateErrorCode(RelevantMapRegionsForUpdateErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
