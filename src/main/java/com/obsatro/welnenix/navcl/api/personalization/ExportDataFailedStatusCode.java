/*
 * Failure code for export, with one constant, INTERNAL_ERROR, which the counter numbers 0.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public enum ExportDataFailedStatusCode {
  /**
   * Failed to export data due to an unexpected error.
   */
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static ExportDataFailedStatusCode swigToEnum(int swigValue) {
    ExportDataFailedStatusCode[] swigValues = ExportDataFailedStatusCode.class.getEnumConstants();
    // Only 0 passes the index check; any other int, such as 1, also fails the scan and throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ExportDataFailedStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ExportDataFailedStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ExportDataFailedStatusCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ExportDataFailedStatusCode(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter so that a constant declared after one with an explicit int continues from
    // that int plus one: 5, then 6.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ExportDataFailedStatusCode(ExportDataFailedStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  static class SwigNext {
    /**
     * Starts at 0 and rises once for each constant made by the no-argument constructor.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
