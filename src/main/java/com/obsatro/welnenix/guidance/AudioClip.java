/*
 * Wraps a native audio clip that is known only by its address in swigCPtr, and reads the clip's
 * bytes, encoding and language code through native calls that take that address together with this
 * object. swigCMemOwn records whether this wrapper must free the native clip. delete frees it at
 * most once and then zeroes the address, and finalize calls delete so that a clip never deleted
 * explicitly is still released. Encoding maps the native integer codes to Java constants.
 */
package com.obsatro.welnenix.guidance;

/**
 * Represents a part of an audio guidance message.
 */
public class AudioClip {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AudioClip(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AudioClip obj) {
    // A null wrapper yields address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before freeing, and the address is zeroed below, so a later call
        // such as finalize after an explicit delete does nothing.
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_AudioClip(swigCPtr);
      }
      // A wrapper that does not own the clip also forgets the address, so reads after delete pass
      // 0.
      swigCPtr = 0;
    }
  }

	@Override
  public void finalize() {
    delete();
  }

  public byte[] getAudioBlob() {
    return TomTomWelneNixGuidanceJNI.AudioClip_getAudioBlob(swigCPtr, this);
  }

  public AudioClip.Encoding getEncoding() {
    return AudioClip.Encoding.swigToEnum(TomTomWelneNixGuidanceJNI.AudioClip_getEncoding(swigCPtr, this));
  }

  public String getLanguageCode() {
    return TomTomWelneNixGuidanceJNI.AudioClip_getLanguageCode(swigCPtr, this);
  }

  /**
   * Supported audio types.
   */
  public enum Encoding {
    /**
     * Audio encoding. See WAV
     */
    ADPCM(0),
    /**
     * Audio encoding. See MP3
     */
    kMP3(1);

    public final int swigValue() {
      return swigValue;
    }

    public static AudioClip.Encoding swigToEnum(int swigValue) {
      AudioClip.Encoding[] swigValues = AudioClip.Encoding.class.getEnumConstants();
      // Fast path: ADPCM and kMP3 have values 0 and 1, equal to their ordinals, so 1 indexes
      // straight to kMP3. Any other value is checked by a scan, and a value such as 5 throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (AudioClip.Encoding swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + AudioClip.Encoding.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Encoding() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Encoding(int swigValue) {
      this.swigValue = swigValue;
      // Each explicit value sets the next implicit one, so a constant declared later without a
      // value would get swigValue+1.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Encoding(AudioClip.Encoding swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

		@SuppressWarnings("StaticVariableMayNotBeInitializedBeforeUse")
		public static class SwigNext {
			private static int next = 0;

			private SwigNext() {}
		}
  };

  public AudioClip(AudioClip const_AudioClip) {
    // Copies the argument's native clip into a new native object, which this wrapper then owns.
    this(TomTomWelneNixGuidanceJNI.new_AudioClip__SWIG_0(getCPtr(const_AudioClip), const_AudioClip), true);
  }

}
