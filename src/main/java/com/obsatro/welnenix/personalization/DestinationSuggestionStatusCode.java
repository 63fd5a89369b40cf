/*
 * Maps the native reasons a destination suggestion fails to Java constants. Each constant carries
 * an int, 0 to 5 in declaration order, and swigToEnum turns such an int back into its constant.
 */
package com.obsatro.welnenix.personalization;

public enum DestinationSuggestionStatusCode {
  INTERNAL_ERROR,
  LEARNING_DISABLED,
  TOO_FEW_PREDICTIONS_REQUESTED,
  TOO_MANY_PREDICTIONS_REQUESTED,
  TOO_FEW_SCHEDULED_EVENTS_REQUESTED,
  TOO_MANY_SCHEDULED_EVENTS_REQUESTED;

  public final int swigValue() {
    return swigValue;
  }

  public static DestinationSuggestionStatusCode swigToEnum(int swigValue) {
    DestinationSuggestionStatusCode[] swigValues = DestinationSuggestionStatusCode.class.getEnumConstants();
    // Fast path when the int equals the constant's index: for example, 3 gives
    // TOO_MANY_PREDICTIONS_REQUESTED. Otherwise a linear scan runs, and a value with no match,
    // such as 6, throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DestinationSuggestionStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DestinationSuggestionStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DestinationSuggestionStatusCode() {
    // Every constant here is declared without an argument, so each takes the counter and then
    // advances it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DestinationSuggestionStatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DestinationSuggestionStatusCode(DestinationSuggestionStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
