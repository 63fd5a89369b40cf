/*
 * Wraps a native group of message hints that shares one landmark and holds one hint per stage.
 * getMessageHint sends the stage's numeric value and wraps the result without ownership, unlike
 * the owning copies the other wrappers return. Landmark decoding and the delete rule match the
 * other wrappers.
 */
package com.obsatro.welnenix.guidance;

public class MessageHintGroup {
  public MessageHintGroup(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageHintGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_MessageHintGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The copy is made natively and owned by the new wrapper.
   */
  public MessageHintGroup(MessageHintGroup other) {
    this(TomTomWelneNixGuidanceJNI.new_MessageHintGroup__SWIG_0(MessageHintGroup.getCPtr(other), other), true);
  }

  public Landmark getLandmark() {
    final int value = TomTomWelneNixGuidanceJNI.MessageHintGroup_getLandmark(swigCPtr, this);
    return Landmark.swigToEnum(value);
  }

  /**
   * A null stage throws NullPointerException before any native call. The returned wrapper does not
   * own its native object, so its delete or finalize only zeroes the pointer and never frees it.
   */
  public MessageHint getMessageHint(MessageHint.Stage stage) {
    final long cPtr = TomTomWelneNixGuidanceJNI.MessageHintGroup_getMessageHint(swigCPtr, this, stage.swigValue());
    return new MessageHint(cPtr, false);
  }

  public boolean isValid() {
    return TomTomWelneNixGuidanceJNI.MessageHintGroup_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.MessageHintGroup_toString(swigCPtr, this);
  }

  /**
   * Nine constants numbered 0 to 8 in declaration order; 8 decodes to AT_THE_TRAFFIC_LIGHTS.
   */
  public enum Landmark {
    NO_LANDMARK,
    AT_THE_END_OF_THE_ROAD,
    INTO_THE_TUNNEL,
    INSIDE_THE_TUNNEL,
    AFTER_THE_TUNNEL,
    ONTO_THE_BRIDGE,
    ON_THE_BRIDGE,
    AFTER_THE_BRIDGE,
    AT_THE_TRAFFIC_LIGHTS;

    /**
     * Index test first, then a scan, then IllegalArgumentException for unmatched values such as 9.
     */
    public static Landmark swigToEnum(int swigValue) {
      Landmark[] swigValues = Landmark.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Landmark swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Landmark.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Landmark() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Landmark(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Landmark(Landmark swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    public final int swigValue() {
      return swigValue;
    }

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }

    private final int swigValue;
  }

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

}
