/*
 * Maps the export failure codes to the integers shared with native code, where INVALID_PATH gets 0
 * and INTERNAL_ERROR gets 1 from the SwigNext counter; swigToEnum turns an integer back into a
 * constant.
 */
package com.obsatro.welnenix.userprofile;

public enum ExportDataCallbackErrorCode {
  INVALID_PATH,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static ExportDataCallbackErrorCode swigToEnum(int swigValue) {
    ExportDataCallbackErrorCode[] swigValues = ExportDataCallbackErrorCode.class.getEnumConstants();
    // Takes a direct lookup when a value equals its position, so 1 returns INTERNAL_ERROR;
    // otherwise it scans, and a value such as 5 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ExportDataCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ExportDataCallbackErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ExportDataCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ExportDataCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ExportDataCallbackErrorCode(ExportDataCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
