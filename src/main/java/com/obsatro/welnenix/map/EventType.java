package com.obsatro.welnenix.map;

/**
 * Identifies the event type for transfer on the event bus.
 */
public enum EventType {
/**
   * Map ready event
   *
   * Type is used to indicate that the map is ready for use
   *
   */
kMapReady,
/**
   * Map not ready event
   *
   * Type is used to indicate that the map is no longer ready for use
   *
   */
kMapNotReady;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Fast path: values normally equal declaration order (kMapReady 0, kMapNotReady 1), so the value
   * can be used as an array index. A linear scan covers any gaps, and an unknown value throws.
   */
  public static EventType swigToEnum(int swigValue) {
    EventType[] swigValues = EventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + EventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EventType() {
    // A constant without an explicit value takes the next counter value and advances it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EventType(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value resets the counter, so the next implicit constant gets value+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EventType(EventType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors cannot read the enum's own static fields, so the counter lives in this
   * nested class.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
