package com.obsatro.welnenix.navcl.api.guidance;

/**
 * The ItineraryPoint Instruction represents the crossing of a user defined route point (e.g.
 * waypoint, destination or departure).
 *
 * It starts with an indication of the next user defined itinerary point that can vary depending on
 * the position of the start of the current route. Messages constructed for the waypoint can vary
 * depending on what is the next waypoint.
 *
 * The Instruction is only generated when there is nothing else to comment about.
 */
public class ItineraryPoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ItineraryPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ItineraryPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Safe to call repeatedly. The native object is freed only while it is owned.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_ItineraryPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ItineraryPoint(ItineraryPoint other) {
    // The copy owns its own native object. A null other is passed as address 0.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_ItineraryPoint__SWIG_0(ItineraryPoint.getCPtr(other), other), true);
  }

  /**
   * Returns the type: DEPARTURE, WAYPOINT or DESTINATION.
   *
   * @return The ItineraryPoint type
   */
  public Type getType() {
    // Meaningful only when isValid() is true. Instruction.getItineraryPoint yields an invalid
    // object for other instruction types. An unknown native number throws
    // IllegalArgumentException.
    return Type.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.ItineraryPoint_getType(swigCPtr, this));
  }

  /**
   * Returns the side the crossing is on
   *
   * @return The side
   */
  public Side getSide() {
    // UNKNOWN means the crossing is on neither side, so callers must handle it alongside LEFT and
    // RIGHT.
    return Side.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.ItineraryPoint_getSide(swigCPtr, this));
  }

  /**
   * Returns if this ItineraryPoint is valid.
   *
   * @return true when this ItineraryPoint is valid and filled with meaningful information, false otherwise
   */
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.ItineraryPoint_isValid(swigCPtr, this);
  }

  /**
   * Returns a textual representation for debugging purposes only.
   */
  @Override
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.ItineraryPoint_toString(swigCPtr, this);
  }

  /**
   * The type of the ItineraryPoint. Will denote the departure, any waypoints, or the destination.
   */
  public enum Type {
    /**
     * The departure.
     */
    DEPARTURE,
    /**
     * A waypoint.
     */
    WAYPOINT,
    /**
     * The destination. This is where the route ends.
     */
    DESTINATION;

    public final int swigValue() {
      return swigValue;
    }

    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      // DEPARTURE is 0, WAYPOINT is 1 and DESTINATION is 2. So 2 resolves by index, while 3 falls
      // through the scan and throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Type() {
      // Declaration order fixes the native numbers; reordering constants silently swaps their
      // meaning.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Type(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }

  /**
   * The side the itinerary point is on (if relevant).
   */
  public enum Side {
    /**
     * The crossing is neither on the left nor the right.
     */
    UNKNOWN,
    /**
     * The crossing is on the left
     */
    LEFT,
    /**
     * The crossing is on the right
     */
    RIGHT;

    public final int swigValue() {
      return swigValue;
    }

    public static Side swigToEnum(int swigValue) {
      Side[] swigValues = Side.class.getEnumConstants();
      // Side numbers UNKNOWN 0, LEFT 1, RIGHT 2. Side.LEFT is 1 while Instruction.DrivingSide.LEFT
      // is 0, so the two enums' raw values are not interchangeable.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Side swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Side.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Side() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Side(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Side(Side swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because enum constructors cannot read the enum's own
     * non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
