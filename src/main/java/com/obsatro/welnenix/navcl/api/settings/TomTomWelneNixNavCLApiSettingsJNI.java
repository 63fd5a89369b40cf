/*
 * Binds the Java wrappers in this package to their native code. The static initializer loads three
 * native libraries before any native method below can be called. Constructors return a new native
 * object's handle as a long, and delete functions take only that handle. Instance methods take the
 * receiver's handle followed by the Java object itself, with enum values reduced to ints. The
 * class is package-private, so only code in this package can call it.
 */
package com.obsatro.welnenix.navcl.api.settings;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

class TomTomWelneNixNavCLApiSettingsJNI {
  static {
    // An UnsatisfiedLinkError from any load skips the remaining loads, prints the error to
    // standard error and ends the process with status 1, so no wrapper runs without its native
    // code.
    try {
      System.loadLibrary( "c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError ex) {
      System.err.println("Native code library failed to load.\n" + ex);
      System.exit(1);
    }
  }

  /**
   * Numbered suffixes separate overloads: _0 builds from a country code string and _1 copies from
   * another object's handle, matching the two HomeCountry constructors.
   */
  public final static native long new_HomeCountry__SWIG_0(String jarg1);
  /**
   * Each jargN_ object travels next to its handle jargN; as a JNI argument it stays reachable
   * during the call, so its finalizer cannot free that handle mid-call.
   */
  public final static native long new_HomeCountry__SWIG_1(long jarg1, HomeCountry jarg1_);
  public final static native void delete_HomeCountry(long jarg1);
  public final static native String HomeCountry_toString(long jarg1, HomeCountry jarg1_);
  public final static native void delete_HomeCountryCallback(long jarg1);
  public final static native void HomeCountryCallback_onHomeCountry(long jarg1, HomeCountryCallback jarg1_, long jarg2, HomeCountry jarg2_);
  /**
   * The status arrives as the enum's int value from swigValue(), not as the enum object.
   */
  public final static native void HomeCountryCallback_onHomeCountryError(long jarg1, HomeCountryCallback jarg1_, int jarg2);
  public final static native long new_Locale__SWIG_0(String jarg1);
  public final static native long new_Locale__SWIG_1(String jarg1, String jarg2);
  public final static native long new_Locale__SWIG_2(String jarg1, String jarg2, String jarg3);
  public final static native long new_Locale__SWIG_3(long jarg1, Locale jarg1_);
  public final static native void delete_Locale(long jarg1);
  public final static native String Locale_getFullTag(long jarg1, Locale jarg1_);
  public final static native String Locale_getLanguage(long jarg1, Locale jarg1_);
  public final static native String Locale_getRegion(long jarg1, Locale jarg1_);
  public final static native String Locale_getScriptCode(long jarg1, Locale jarg1_);
  public final static native String Locale_toString(long jarg1, Locale jarg1_);
  public final static native void delete_LocaleCallback(long jarg1);
  public final static native void LocaleCallback_onLocale(long jarg1, LocaleCallback jarg1_, long jarg2, Locale jarg2_);
  public final static native void LocaleCallback_onFallbackUsed(long jarg1, LocaleCallback jarg1_, long jarg2, Locale jarg2_);
  public final static native void LocaleCallback_onLocaleError(long jarg1, LocaleCallback jarg1_, int jarg2);
  public final static native long new_LocaleList__SWIG_0();
  public final static native long new_LocaleList__SWIG_1(long jarg1, LocaleList jarg1_);
  public final static native void delete_LocaleList(long jarg1);
  /**
   * capacity and reserve use long counts, while doSize and the index arguments use int.
   */
  public final static native long LocaleList_capacity(long jarg1, LocaleList jarg1_);
  public final static native void LocaleList_reserve(long jarg1, LocaleList jarg1_, long jarg2);
  public final static native boolean LocaleList_isEmpty(long jarg1, LocaleList jarg1_);
  public final static native void LocaleList_clear(long jarg1, LocaleList jarg1_);
  public final static native long new_LocaleList__SWIG_2(int jarg1, long jarg2, Locale jarg2_);
  public final static native int LocaleList_doSize(long jarg1, LocaleList jarg1_);
  public final static native void LocaleList_doAdd__SWIG_0(long jarg1, LocaleList jarg1_, long jarg2, Locale jarg2_);
  public final static native void LocaleList_doAdd__SWIG_1(long jarg1, LocaleList jarg1_, int jarg2, long jarg3, Locale jarg3_);
  /**
   * doRemove, doGet and doSet each return an element handle, and the Java side decides ownership:
   * it owns the handle for doRemove and doSet but not for doGet.
   */
  public final static native long LocaleList_doRemove(long jarg1, LocaleList jarg1_, int jarg2);
  public final static native long LocaleList_doGet(long jarg1, LocaleList jarg1_, int jarg2);
  public final static native long LocaleList_doSet(long jarg1, LocaleList jarg1_, int jarg2, long jarg3, Locale jarg3_);
  public final static native void LocaleList_doRemoveRange(long jarg1, LocaleList jarg1_, int jarg2, int jarg3);
  public final static native long new_SettingsApi__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_SettingsApi__SWIG_1(long jarg1, SettingsApi jarg1_);
  public final static native void delete_SettingsApi(long jarg1);
  public final static native void SettingsApi_close(long jarg1, SettingsApi jarg1_);
  public final static native void SettingsApi_getHomeCountry(long jarg1, SettingsApi jarg1_, long jarg2, HomeCountryCallback jarg2_);
  public final static native void SettingsApi_getLocale(long jarg1, SettingsApi jarg1_, long jarg2, LocaleCallback jarg2_);
  public final static native void SettingsApi_setHomeCountry(long jarg1, SettingsApi jarg1_, long jarg2, HomeCountry jarg2_, long jarg3, HomeCountryCallback jarg3_);
  public final static native void SettingsApi_setLocale(long jarg1, SettingsApi jarg1_, long jarg2, Locale jarg2_, long jarg3, LocaleCallback jarg3_);
}
