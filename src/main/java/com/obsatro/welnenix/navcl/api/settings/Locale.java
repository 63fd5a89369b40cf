/*
 * Wraps a native locale object behind a long handle. Four constructors build an owned native
 * locale: from a tag, from language and region, from those plus a script code, or by copying
 * another Locale. The getters and toString each read one string back through the JNI class.
 * delete, also run by finalization, frees the native object once, and only when this wrapper owns
 * it.
 */
package com.obsatro.welnenix.navcl.api.settings;

/**
** Struct that represents a locale.
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public class Locale {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Locale(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Locale obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSettingsJNI.delete_Locale(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // Each overload maps to its own numbered native constructor, and no check is made on the Java
  // side, so any parsing or validation of a tag or its parts happens in native code.
  public Locale(String tag) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_Locale__SWIG_0(tag), true);
  }

  public Locale(String language, String region) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_Locale__SWIG_1(language, region), true);
  }

  public Locale(String language, String region, String scriptCode) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_Locale__SWIG_2(language, region, scriptCode), true);
  }

  public Locale(Locale other) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_Locale__SWIG_3(Locale.getCPtr(other), other), true);
  }

  public String getFullTag() {
    return TomTomWelneNixNavCLApiSettingsJNI.Locale_getFullTag(swigCPtr, this);
  }

  public String getLanguage() {
    return TomTomWelneNixNavCLApiSettingsJNI.Locale_getLanguage(swigCPtr, this);
  }

  public String getRegion() {
    return TomTomWelneNixNavCLApiSettingsJNI.Locale_getRegion(swigCPtr, this);
  }

  public String getScriptCode() {
    return TomTomWelneNixNavCLApiSettingsJNI.Locale_getScriptCode(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiSettingsJNI.Locale_toString(swigCPtr, this);
  }

}
