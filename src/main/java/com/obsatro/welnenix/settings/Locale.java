/*
 * Wraps one native locale object by its address. Language, region, script code and full tag are
 * each read by a separate native call on that address, so a Locale built from a tag is queried in
 * the same way as one built from separate parts. Ownership follows the same rule as the other
 * wrappers: delete frees the native object only while swigCMemOwn is set, and then zeroes the
 * address.
 */
package com.obsatro.welnenix.settings;

public class Locale {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Locale(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Locale obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, and the flag is cleared before the native free, so repeated calls, including the
   * later one from finalize, free the object at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSettingsJNI.delete_Locale(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String getFullTag() {
    return TomTomWelneNixSettingsJNI.Locale_getFullTag(swigCPtr, this);
  }

  public String getLanguage() {
    return TomTomWelneNixSettingsJNI.Locale_getLanguage(swigCPtr, this);
  }

  public String getRegion() {
    return TomTomWelneNixSettingsJNI.Locale_getRegion(swigCPtr, this);
  }

  public String getScriptCode() {
    return TomTomWelneNixSettingsJNI.Locale_getScriptCode(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixSettingsJNI.Locale_toString(swigCPtr, this);
  }

  public Locale(String localeTag) {
    this(TomTomWelneNixSettingsJNI.new_Locale__SWIG_0(localeTag), true);
  }

  /**
   * The two-string and three-string forms take language, region and script as separate values. The
   * single-string form takes one whole tag.
   */
  public Locale(String language, String region) {
    this(TomTomWelneNixSettingsJNI.new_Locale__SWIG_1(language, region), true);
  }

  public Locale(String language, String region, String script) {
    this(TomTomWelneNixSettingsJNI.new_Locale__SWIG_2(language, region, script), true);
  }

  public Locale(Locale rhs) {
    // A null rhs is passed as address 0 through getCPtr, together with the null reference.
    this(TomTomWelneNixSettingsJNI.new_Locale__SWIG_3(getCPtr(rhs), rhs), true);
  }

}
