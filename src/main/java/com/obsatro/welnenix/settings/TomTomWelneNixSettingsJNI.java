/*
 * Holds the native entry points used by the settings wrappers, together with the static hooks that
 * native code calls back into. Loading this class loads three shared libraries in order and then
 * runs swig_module_init. Wrapper methods pass their own address plus the wrapper itself, and pass
 * each object argument as an address plus the object. The SwigDirector_ methods carry calls the
 * other way: they wrap incoming addresses in owning HomeCountry or Locale objects, or map ints to
 * StatusCode, and then invoke the Java callback's method.
 */
package com.obsatro.welnenix.settings;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

import app.support.Log2;

public class TomTomWelneNixSettingsJNI {
  static {
    try {
      // The C++ shared runtime is loaded first and the two interop libraries after it. A failure
      // in any load skips the remaining loads and goes to the catch.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
      // Hands the load error, System.err and status 1 to Log2.printAndExit.
      Log2.printAndExit("Native code library failed to load.\n", unsatisfiedLinkError, System.err, 1);
    }

    // Runs as part of the static initializer, so it happens once, before any native method of this
    // class is used.
    TomTomWelneNixSettingsJNI.swig_module_init();
  }
  /**
   * Methods with an object parameter take it twice: as the address from getCPtr and as the Java
   * reference.
   */
  public final static native long new_SettingsApiNative__SWIG_0(long contextCPtr, NavClientContextNative context);
  public final static native long new_SettingsApiNative__SWIG_1(long rhsCPtr, SettingsApiNative rhs);
  public final static native void SettingsApiNative_close(long cPtr, SettingsApiNative self);
  public final static native void SettingsApiNative_getHomeCountry(long cPtr, SettingsApiNative self, long callbackCPtr, HomeCountryCallbackNative callback);
  public final static native void SettingsApiNative_getLocale(long cPtr, SettingsApiNative self, long callbackCPtr, LocaleCallbackNative callback);
  public final static native void SettingsApiNative_setHomeCountry(long cPtr, SettingsApiNative self, long homeCountryCPtr, HomeCountry homeCountry, long callbackCPtr, HomeCountryCallbackNative callback);
  public final static native void SettingsApiNative_setLocale(long cPtr, SettingsApiNative self, long localeCPtr, Locale locale, long callbackCPtr, LocaleCallbackNative callback);
  /**
   * Each delete_ method takes only an address. The Java wrapper has already cleared its ownership
   * flag before calling it.
   */
  public final static native void delete_SettingsApiNative(long cPtr);
  public final static native long new_HomeCountryCallbackNative();
  /**
   * Called once from the callback's no-argument constructor with mem_own true and weak_global
   * true.
   */
  public final static native void HomeCountryCallbackNative_director_connect(HomeCountryCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * take_or_release is true for swigTakeOwnership and false for swigReleaseOwnership.
   */
  public final static native void HomeCountryCallbackNative_change_ownership(HomeCountryCallbackNative obj, long cptr, boolean take_or_release);
  public final static native void HomeCountryCallbackNative_onHomeCountry(long cPtr, HomeCountryCallbackNative self, long homeCountryCPtr, HomeCountry homeCountry);
  public final static native void HomeCountryCallbackNative_onHomeCountryError(long cPtr, HomeCountryCallbackNative self, int statusCode);
  public final static native void delete_HomeCountryCallbackNative(long cPtr);
  public final static native long new_HomeCountry__SWIG_0(String countryCode);
  public final static native String HomeCountry_toString(long cPtr, HomeCountry self);
  public final static native long new_HomeCountry__SWIG_1(long rhsCPtr, HomeCountry rhs);
  public final static native void delete_HomeCountry(long cPtr);
  public final static native long new_LocaleCallbackNative();
  public final static native void LocaleCallbackNative_director_connect(LocaleCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void LocaleCallbackNative_change_ownership(LocaleCallbackNative obj, long cptr, boolean take_or_release);
  public final static native void LocaleCallbackNative_onFallbackUsed(long cPtr, LocaleCallbackNative self, long fallbackUsedCPtr, Locale fallbackUsed);
  public final static native void LocaleCallbackNative_onLocale(long cPtr, LocaleCallbackNative self, long localeCPtr, Locale locale);
  public final static native void LocaleCallbackNative_onLocaleError(long cPtr, LocaleCallbackNative self, int statusCode);
  public final static native void delete_LocaleCallbackNative(long cPtr);
  public final static native long new_Locale__SWIG_0(String localeTag);
  public final static native long new_Locale__SWIG_1(String language, String region);
  public final static native long new_Locale__SWIG_2(String language, String region, String script);
  public final static native long new_Locale__SWIG_3(long rhsCPtr, Locale rhs);
  public final static native String Locale_getLanguage(long cPtr, Locale self);
  public final static native String Locale_getRegion(long cPtr, Locale self);
  public final static native String Locale_getScriptCode(long cPtr, Locale self);
  public final static native String Locale_getFullTag(long cPtr, Locale self);
  public final static native String Locale_toString(long cPtr, Locale self);
  public final static native void delete_Locale(long cPtr);
  public final static native long new_LocaleList__SWIG_0();
  public final static native long new_LocaleList__SWIG_1(long listCPtr, LocaleList list);
  /**
   * fillSize is an int here, while reserve takes a long count.
   */
  public final static native long new_LocaleList__SWIG_2(int fillSize, long valueCPtr, Locale value);
  public final static native long LocaleList_capacity(long cPtr, LocaleList self);
  public final static native void LocaleList_clear(long cPtr, LocaleList self);
  public final static native boolean LocaleList_isEmpty(long cPtr, LocaleList self);
  public final static native void LocaleList_reserve(long cPtr, LocaleList self, long n);
  public final static native void LocaleList_doAdd__SWIG_0(long cPtr, LocaleList self, long xCPtr, Locale x);
  public final static native void LocaleList_doAdd__SWIG_1(long cPtr, LocaleList self, int index, long xCPtr, Locale x);
  /**
   * doGet, doRemove and doSet return a raw address, which LocaleList wraps as an owning Locale.
   */
  public final static native long LocaleList_doGet(long cPtr, LocaleList self, int index);
  public final static native long LocaleList_doRemove(long cPtr, LocaleList self, int index);
  public final static native void LocaleList_doRemoveRange(long cPtr, LocaleList self, int fromIndex, int toIndex);
  public final static native long LocaleList_doSet(long cPtr, LocaleList self, int index, long valCPtr, Locale val);
  public final static native int LocaleList_doSize(long cPtr, LocaleList self);
  public final static native void delete_LocaleList(long cPtr);
  /**
   * Private, and called only from the static block above.
   */
  private final static native void swig_module_init();
  public static void SwigDirector_HomeCountryCallbackNative_onHomeCountry(HomeCountryCallbackNative self, long homeCountryCPtr) {
    // The wrapper is created with ownership true, so the Java HomeCountry frees the native object
    // it is given on delete or finalize.
    self.onHomeCountry(new HomeCountry(homeCountryCPtr, true));
  }
  public static void SwigDirector_HomeCountryCallbackNative_onHomeCountryError(HomeCountryCallbackNative self, int statusCode) {
    // swigToEnum throws IllegalArgumentException for an unknown int, and that exception is raised
    // inside this native-to-Java call.
    self.onHomeCountryError(StatusCode.swigToEnum(statusCode));
  }
  public static void SwigDirector_LocaleCallbackNative_onFallbackUsed(LocaleCallbackNative self, long fallbackUsedCPtr) {
    // Wraps the fallback address as an owning Locale before the Java override sees it.
    self.onFallbackUsed(new Locale(fallbackUsedCPtr, true));
  }
  public static void SwigDirector_LocaleCallbackNative_onLocale(LocaleCallbackNative self, long localeCPtr) {
    // Same as the fallback hook: a new owning Locale is created for each call.
    self.onLocale(new Locale(localeCPtr, true));
  }
  public static void SwigDirector_LocaleCallbackNative_onLocaleError(LocaleCallbackNative self, int statusCode) {
    // Maps the int through swigToEnum. For example, 0 arrives as INVALID_PARAMETER.
    self.onLocaleError(StatusCode.swigToEnum(statusCode));
  }
}
