/*
 * Declares every native entry point used by the personal-location wrappers, and loads the native
 * libraries once, when the class is first initialized. Wrappers pass their raw pointer together
 * with the Java object itself. The new_ functions return a pointer to a newly allocated native
 * object, and the delete_ functions free one. The single non-native method is the return path:
 * native code calls it to reach a Java listener's override.
 */
package com.obsatro.welnenix.map.extension.personallocations;

import com.obsatro.welnenix.map.ClickCoordinates;
import com.obsatro.welnenix.map.Map;

@SuppressWarnings({"LocalVariableName", "ParameterName", "PublicConstructor"})
public class TomTomWelneNixMapExtensionPersonalLocationsJNI {
  
  static {
    // If either library fails to load, the error is printed and the whole JVM exits with status 1;
    // nothing is thrown to the caller.
    try {
      // The shared C++ runtime is loaded first so that TomTomWelneNixMap can link against it.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Module initialization is itself a native method, so it can only run after both libraries
    // have loaded.
    TomTomWelneNixMapExtensionPersonalLocationsJNI.swig_module_init();
  }

  public final static native void delete_PersonalLocationsExtension(long jarg1);
  public final static native void PersonalLocationsExtension_stop(long jarg1, PersonalLocationsExtension jarg1_);
  public final static native long PersonalLocationsExtension_create(long jarg1, Map jarg1_, String jarg2);
  public final static native long PersonalLocationsExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2);
  public final static native void PersonalLocationsExtension_setPersonalLocationClickListener(long jarg1, PersonalLocationsExtension jarg1_, long jarg2, PersonalLocationClickListener jarg2_);
  public final static native long new_PersonalLocation(String jarg1, int jarg2);
  public final static native void delete_PersonalLocation(long jarg1);
  public final static native String PersonalLocation_getUuid(long jarg1, PersonalLocation jarg1_);
  public final static native int PersonalLocation_getType(long jarg1, PersonalLocation jarg1_);
  public final static native long new_PersonalLocationClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, PersonalLocation jarg2_);
  public final static native void delete_PersonalLocationClickEvent(long jarg1);
  public final static native long PersonalLocationClickEvent_clickCoordinates_get(long jarg1, PersonalLocationClickEvent jarg1_);
  public final static native long PersonalLocationClickEvent_personalLocation_get(long jarg1, PersonalLocationClickEvent jarg1_);
  public final static native long new_PersonalLocationClickListener();
  public final static native void delete_PersonalLocationClickListener(long jarg1);
  public final static native boolean PersonalLocationClickListener_onPersonalLocationClick(long jarg1, PersonalLocationClickListener jarg1_, long jarg2, PersonalLocationClickEvent jarg2_);
  public final static native void PersonalLocationClickListener_change_ownership(PersonalLocationClickListener self, long jarg1, boolean jarg2);
  public final static native void PersonalLocationClickListener_director_connect(PersonalLocationClickListener obj, long jarg1, boolean varcopy, boolean weak_global);

  // The event wrapper is built with ownership false, so Java never frees the native event passed
  // into the callback. self is the connected Java listener, so an overriding subclass method is
  // the one that runs.
  public static boolean SwigDirector_PersonalLocationClickListener_onPersonalLocationClick(PersonalLocationClickListener self, long event) {
    return self.onPersonalLocationClick(new PersonalLocationClickEvent(event, false));
  }
  
  private static final native void swig_module_init();
}
