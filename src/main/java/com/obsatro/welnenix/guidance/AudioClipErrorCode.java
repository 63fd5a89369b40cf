/*
 * Lists the error codes for audio clip generation and converts between each constant and the
 * integer code used by native calls. swigValue gives the code and swigToEnum maps a code back to
 * its constant. A static counter in SwigNext lets a constant declared without a code take the
 * previous code plus one.
 */
package com.obsatro.welnenix.guidance;

/**
 * Describes the error that occurred while generating the audio clip.
 */
public enum AudioClipErrorCode {
  /**
   * Unknown error.
   */
  UNKNOWN(0),
  /**
   * Audio clip for the message hint was not found.
   */
  NOT_FOUND(1);

  public final int swigValue() {
    return swigValue;
  }

  public static AudioClipErrorCode swigToEnum(int swigValue) {
    AudioClipErrorCode[] swigValues = AudioClipErrorCode.class.getEnumConstants();
    // Codes 0 and 1 match the ordinals, so 1 resolves directly to NOT_FOUND. Other values fall
    // back to a scan and throw if no constant has them.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AudioClipErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AudioClipErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AudioClipErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AudioClipErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AudioClipErrorCode(AudioClipErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

	@SuppressWarnings("StaticVariableMayNotBeInitializedBeforeUse")
	public static class SwigNext {
		private static int next = 0;

		private SwigNext() {}
	}
}
