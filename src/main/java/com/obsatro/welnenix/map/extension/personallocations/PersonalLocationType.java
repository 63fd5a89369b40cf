/*
 * Maps personal-location kinds to the int codes exchanged with native code. Each constant declared
 * without arguments takes the next counter value, so kHome through kMarker get 0 through 3.
 * swigToEnum turns a native code back into a constant.
 */
package com.obsatro.welnenix.map.extension.personallocations;

/**
* The type of the PersonalLocation.
*/
@SuppressWarnings("PMD.FinalizeShouldBeProtected")
public enum PersonalLocationType {
  kHome,
  kWork,
  kFavorite,
  kMarker;

  @SuppressWarnings("unused")
  public final int swigValue() {
    return swigValue;
  }

  public static PersonalLocationType swigToEnum(int swigValue) {
    PersonalLocationType[] swigValues = PersonalLocationType.class.getEnumConstants();
    // When codes match declaration order, the array is indexed directly, so 2 gives kFavorite.
    // Otherwise a linear scan runs, and an unknown code such as 7 or -1 throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PersonalLocationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PersonalLocationType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unchecked")
  private PersonalLocationType(PersonalLocationType swigEnum) {
    swigValue = swigEnum.swigValue;
    SwigNext.next = swigValue+1;
  }

  private PersonalLocationType() {
    swigValue = SwigNext.next++;
  }

  /**
   * An explicit value resets the counter, so constants that follow continue from value+1.
   */
  private PersonalLocationType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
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
