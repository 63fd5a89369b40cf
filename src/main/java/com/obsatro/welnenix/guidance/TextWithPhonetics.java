/*
 * Wraps a native text value with a language code, a phonetic transcription and its alphabet, and
 * an audio clip id; each getter forwards the native address to the bridge. The nested
 * PhoneticAlphabet enum turns the native alphabet code into a constant, and ownership and release
 * follow the same delete rules as the other wrappers in this package.
 */
package com.obsatro.welnenix.guidance;

public class TextWithPhonetics {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TextWithPhonetics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TextWithPhonetics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_TextWithPhonetics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public enum PhoneticAlphabet {
    NONE,
    LH_PLUS,
    IPA;

    public final int swigValue() {
      return swigValue;
    }

    public static PhoneticAlphabet swigToEnum(int swigValue) {
      // NONE, LH_PLUS and IPA take codes 0, 1 and 2 from the counter, so swigToEnum(2) returns IPA
      // by index and swigToEnum(3) throws IllegalArgumentException.
      PhoneticAlphabet[] swigValues = PhoneticAlphabet.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (PhoneticAlphabet swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + PhoneticAlphabet.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PhoneticAlphabet() {
      // No constant passes an explicit code, so codes follow declaration order.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PhoneticAlphabet(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private PhoneticAlphabet(PhoneticAlphabet swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  public TextWithPhonetics(TextWithPhonetics other) {
    this(TomTomWelneNixGuidanceJNI.new_TextWithPhonetics__SWIG_0(TextWithPhonetics.getCPtr(other), other), true);
  }

  public String getAudioClipId() {
    return TomTomWelneNixGuidanceJNI.TextWithPhonetics_getAudioClipId(swigCPtr, this);
  }

  public String getLanguageCode() {
    return TomTomWelneNixGuidanceJNI.TextWithPhonetics_getLanguageCode(swigCPtr, this);
  }

  public TextWithPhonetics.PhoneticAlphabet getPhoneticAlphabet() {
    // An alphabet code with no matching constant throws here rather than returning null.
    return TextWithPhonetics.PhoneticAlphabet.swigToEnum(TomTomWelneNixGuidanceJNI.TextWithPhonetics_getPhoneticAlphabet(swigCPtr, this));
  }

  public String getText() {
    return TomTomWelneNixGuidanceJNI.TextWithPhonetics_getText(swigCPtr, this);
  }

  public String getTranscription() {
    return TomTomWelneNixGuidanceJNI.TextWithPhonetics_getTranscription(swigCPtr, this);
  }

  public boolean isValid() {
    // The validity flag comes from the native side; the string getters do not check it.
    return TomTomWelneNixGuidanceJNI.TextWithPhonetics_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.TextWithPhonetics_toString(swigCPtr, this);
  }

}
