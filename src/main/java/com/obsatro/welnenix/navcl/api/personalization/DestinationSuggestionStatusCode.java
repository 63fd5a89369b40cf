package com.obsatro.welnenix.navcl.api.personalization;

/**
 * Values count from 0: INTERNAL_ERROR is 0 and TOO_MANY_SCHEDULED_EVENTS_REQUESTED is 6. Inserting
 * or reordering constants shifts the ints sent to native code.
 */
public enum DestinationSuggestionStatusCode {
  /**
   * Failed to suggest destinations due to an unexpected error.
   */
  INTERNAL_ERROR,
  /**
   * Destination suggestion requested when learning is disabled.
   */
  LEARNING_DISABLED,
  /**
   * Zero predictions requested.
   */
  ZERO_SUGGESTIONS_REQUESTED,
  /**
   * The number of predictions requested is below the minimum.
   */
  TOO_FEW_PREDICTIONS_REQUESTED,
  /**
   * The number of predictions requested is above the maximum.
   */
  TOO_MANY_PREDICTIONS_REQUESTED,
  /**
   * The number of scheduled events requested is below the minimum.
   */
  TOO_FEW_SCHEDULED_EVENTS_REQUESTED,
  /**
   * The number of scheduled events requested is above the maximum.
   */
  TOO_MANY_SCHEDULED_EVENTS_REQUESTED;

  public final int swigValue() {
    return swigValue;
  }

  public static DestinationSuggestionStatusCode swigToEnum(int swigValue) {
    DestinationSuggestionStatusCode[] swigValues = DestinationSuggestionStatusCode.class.getEnumConstants();
    // Example: 3 is found directly as TOO_FEW_PREDICTIONS_REQUESTED. Values such as -1 or 7 fail
    // both lookups and throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DestinationSuggestionStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DestinationSuggestionStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DestinationSuggestionStatusCode() {
    // Each constant without an explicit value takes the next counter value, starting at 0.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DestinationSuggestionStatusCode(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value makes the following constants continue from it plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DestinationSuggestionStatusCode(DestinationSuggestionStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
