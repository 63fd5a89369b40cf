/*
 * Wraps a native message hint group behind a raw pointer and forwards each query to native code
 * through the guidance JNI class. Lifetime hinges on swigCPtr and swigCMemOwn: delete, called
 * directly or from finalize, frees the native object only when this wrapper owns it. Hints are
 * fetched per stage, and the landmark int is mapped back through Landmark.swigToEnum.
 */
package com.obsatro.welnenix.navcl.api.guidance;

/**
*
* The MessageHintGroup wraps hints for the different guidance message (such as the first contact,
* update and confirmation on a junction) with the landmark (such as the bridge or tunnel) on that
* junction.
* <p>If a field is empty, it should not be used in guidance.
*/
public class MessageHintGroup {
  /**
   * True when this wrapper must free the native object; delete clears it before freeing so a
   * second call cannot free twice.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public MessageHintGroup(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for a null wrapper instead of throwing.
   */
  public static long getCPtr(MessageHintGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized, and a no-op once swigCPtr is 0, so finalize after an explicit delete does
   * nothing; a non-owning wrapper only drops its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_MessageHintGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
  * Returns if element contains at least one non-empty message hint.
  */
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.MessageHintGroup_isValid(swigCPtr, this);
  }
  
  @Override
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.MessageHintGroup_toString(swigCPtr, this);
  }
  
  public MessageHint getMessageHint(MessageHint.Stage stage) {
    // The hint is created with ownership false, so deleting or finalizing it never frees native
    // memory.
    return new MessageHint(TomTomWelneNixNavCLApiGuidanceJNI.MessageHintGroup_getMessageHint(swigCPtr, this, stage.swigValue()), false);
  }
  
  public Landmark getLandmark() {
    return Landmark.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.MessageHintGroup_getLandmark(swigCPtr, this));
  }
  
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
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Every constant uses the no-argument constructor, so values run 0 to 8 in declaration order:
     * 2 hits the index fast path as INTO_THE_TUNNEL, while 9 or -1 fails it, finds no match in the
     * scan and throws.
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
    
    private final int swigValue;
    
    /**
     * Keeps the counter in a separate class because an enum constructor may not read the enum's
     * own static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
  public MessageHintGroup(MessageHintGroup other) {
    // Native code copies other, and this wrapper owns the copy and frees it on delete.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_MessageHintGroup__SWIG_0(getCPtr(other), other), true);
  }
  
}
