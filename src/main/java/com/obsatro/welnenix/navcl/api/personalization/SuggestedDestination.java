/*
 * Handle to one native destination suggestion, giving its place, its kind as a nested enum, its
 * confidence level and its native string form. The copy constructor makes an owned native copy;
 * delete frees only owned copies and zeroes the address in every case. The nested enum turns
 * native integer kinds into constants numbered 0 to 3 in declaration order.
 */
package com.obsatro.welnenix.navcl.api.personalization;

import com.obsatro.welnenix.common.Place;

public class SuggestedDestination {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SuggestedDestination(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SuggestedDestination obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_SuggestedDestination(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SuggestedDestination(SuggestedDestination other) {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_SuggestedDestination__SWIG_0(SuggestedDestination.getCPtr(other), other), true);
  }

  public Place getPlace() {
    // The returned Place does not own its native data, so deleting it frees nothing.
    return new Place(TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestination_getPlace(swigCPtr, this), false);
  }

  public SuggestionType getSuggestionType() {
    // An unknown native kind makes swigToEnum throw IllegalArgumentException instead of returning
    // null.
    return SuggestionType.swigToEnum(TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestination_getSuggestionType(swigCPtr, this));
  }

  public double getConfidenceLevel() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestination_getConfidenceLevel(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestination_toString(swigCPtr, this);
  }

  /**
   * Numbered by declaration order: FAVORITE 0, HOME 1, WORK 2, SCHEDULED_EVENT 3.
   */
  public enum SuggestionType {
    FAVORITE,
    HOME,
    WORK,
    SCHEDULED_EVENT;

    public final int swigValue() {
      return swigValue;
    }

    public static SuggestionType swigToEnum(int swigValue) {
      SuggestionType[] swigValues = SuggestionType.class.getEnumConstants();
      // Fast path: 3 gives swigValues[3], SCHEDULED_EVENT, with no scan.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SuggestionType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SuggestionType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SuggestionType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SuggestionType(int swigValue) {
      this.swigValue = swigValue;
      // Sets the counter so that the next implicitly numbered constant gets swigValue+1.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SuggestionType(SuggestionType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the counter outside the enum, because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
