/*
 * Java handle to a native suggested destination, whose kind is reported by getSuggestionType. The
 * getters for predicted, proposed and scheduled-event details each return a non-owning wrapper, or
 * null when the native side returns pointer 0. delete frees the native object only when
 * swigCMemOwn is set, and it zeroes swigCPtr so the free happens at most once.
 */
package com.obsatro.welnenix.personalization;

public class SuggestedDestination {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public SuggestedDestination(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SuggestedDestination obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_SuggestedDestination(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }

  public  PredictedDestination getPredictedDestination() {
    long cPtr = TomTomWelneNixPersonalizationJNI.SuggestedDestination_getPredictedDestination(swigCPtr, this);
    // The wrapper is built with ownership false, so deleting or finalizing it never frees this
    // native object.
    return (cPtr == 0) ? null : new PredictedDestination(cPtr, false);
  }
  
  public  ProposedDestination getProposedDestination() {
    long cPtr = TomTomWelneNixPersonalizationJNI.SuggestedDestination_getProposedDestination(swigCPtr, this);
    return (cPtr == 0) ? null : new ProposedDestination(cPtr, false);
  }
  
  public  ScheduledEvent getScheduledEvent() {
    long cPtr = TomTomWelneNixPersonalizationJNI.SuggestedDestination_getScheduledEvent(swigCPtr, this);
    return (cPtr == 0) ? null : new ScheduledEvent(cPtr, false);
  }
  
  public  SuggestionType getSuggestionType() {
    // swigToEnum converts the native integer, so an integer with no matching constant throws
    // IllegalArgumentException.
    return SuggestionType.swigToEnum(TomTomWelneNixPersonalizationJNI.SuggestedDestination_getSuggestionType(swigCPtr, this));
  }
  
  public  String toString() {
    return TomTomWelneNixPersonalizationJNI.SuggestedDestination_toString(swigCPtr, this);
  }
  
  public SuggestedDestination(SuggestedDestination other) {
    // Builds a new native object from other's pointer and owns it. A null other passes pointer 0
    // to the native side.
    this(TomTomWelneNixPersonalizationJNI.new_SuggestedDestination__SWIG_0(getCPtr(other), other), true);
  }
  
  public static enum SuggestionType {
    PREDICTED_DESTINATION,
    SCHEDULED_EVENT,
    PROPOSED_DESTINATION;
  
    public final int swigValue() {
      return swigValue;
    }
    
    public static SuggestionType swigToEnum(int swigValue) {
      SuggestionType[] swigValues = SuggestionType.class.getEnumConstants();
      // Values 0 to 2 take the index shortcut. Any other value goes through the scan and then to
      // the exception.
      if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for(SuggestionType swigEnum : swigValues)
        if(swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SuggestionType.class + " with value " + swigValue);
    }
    
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
    
    private final int swigValue;
  
    private SuggestionType() {
      // Numbers follow declaration order: PREDICTED_DESTINATION is 0, SCHEDULED_EVENT is 1 and
      // PROPOSED_DESTINATION is 2. Reordering the constants changes the integers sent to and read
      // from native code.
      this.swigValue = SwigNext.next++;
    }
  
    private SuggestionType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
  
    private SuggestionType(SuggestionType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
  
  }

}
