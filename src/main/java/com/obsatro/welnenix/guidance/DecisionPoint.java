package com.obsatro.welnenix.guidance;

/**
 * Represents any decision point on the calculated route with related instructions for the branches at the junction.
 */
public class DecisionPoint {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DecisionPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DecisionPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_DecisionPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	@Override
  public void finalize() {
    delete();
  }

  /**
   * The offset in centimetres to the alternative instruction.
   */
  public int getAlternativeOffsetInCm() {
    // The offset is in centimetres and stored in an int. For example, 150000 means 1.5 km. The
    // maximum int is about 21.5 km.
    return TomTomWelneNixGuidanceJNI.DecisionPoint_getAlternativeOffsetInCm(swigCPtr, this);
  }

  /**
   * Returns direction of the alternative branch.
   */
  public DecisionPoint.Direction getAlternativeRouteDirection() {
    // The native integer is mapped to a Direction constant. An unmapped value throws
    // IllegalArgumentException.
    return DecisionPoint.Direction.swigToEnum(TomTomWelneNixGuidanceJNI.DecisionPoint_getAlternativeRouteDirection(swigCPtr, this));
  }

  /**
   * Returns the instruction for the alternative route.
   */
  public Instruction getAlternativeRouteInstruction() {
    // Each call yields a new owning wrapper. Deleting it does not delete this decision point.
    return new Instruction(TomTomWelneNixGuidanceJNI.DecisionPoint_getAlternativeRouteInstruction(swigCPtr, this), true);
  }

  /**
   * Uuid to identify this alternative route.
   */
  public String getAlternativeRouteUuid() {
    return TomTomWelneNixGuidanceJNI.DecisionPoint_getAlternativeRouteUuid(swigCPtr, this);
  }

  /**
   * Offset in centimetres to the stay on route turn point.
   */
  public int getOffsetInCm() {
    return TomTomWelneNixGuidanceJNI.DecisionPoint_getOffsetInCm(swigCPtr, this);
  }

  /**
   * Returns the instruction for the main route to stay on the route.
   */
  public Instruction getStayOnRouteInstruction() {
    // Like the alternative instruction, each call returns its own owning wrapper.
    return new Instruction(TomTomWelneNixGuidanceJNI.DecisionPoint_getStayOnRouteInstruction(swigCPtr, this), true);
  }

  /**
   * This overrides Object.toString even without the annotation, so string concatenation and
   * logging show the native text.
   */
  public String toString() {
    return TomTomWelneNixGuidanceJNI.DecisionPoint_toString(swigCPtr, this);
  }

  public DecisionPoint(DecisionPoint const_DecisionPoint) {
    // Builds an independent native copy owned by the new wrapper.
    this(TomTomWelneNixGuidanceJNI.new_DecisionPoint__SWIG_0(getCPtr(const_DecisionPoint), const_DecisionPoint), true);
  }

  /**
   * Definition of the alternative route direction in relation to the current driving direction.
   */
  public enum Direction {
    /**
     * No direction defined.
     */
    UNKNOWN(0),
    /**
     * Alternative route is on the left side of the current driving direction.
     */
    LEFT(1),
    /**
     * Alternative route is on the right side of the current driving direction.
     */
    RIGHT(2);

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Values 0 to 2 match their positions and resolve by index. Any other value is scanned for and
     * then rejected.
     */
    public static DecisionPoint.Direction swigToEnum(int swigValue) {
      DecisionPoint.Direction[] swigValues = DecisionPoint.Direction.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (DecisionPoint.Direction swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + DecisionPoint.Direction.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Direction() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Direction(int swigValue) {
      this.swigValue = swigValue;
      // A constant given a value resets the counter to value plus 1. For example, RIGHT(2) leaves
      // it at 3.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Direction(DecisionPoint.Direction swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

		/**
		 * The counter sits in a nested class because enum constructors may not read the enum's own
		 * non-constant static fields.
		 */
		@SuppressWarnings("StaticVariableMayNotBeInitializedBeforeUse")
		public static class SwigNext {
			private static int next = 0;

			private SwigNext() {}
		}
  };

}
