/*
 * Declares the native entry points that the safety-locations wrappers use to reach the map
 * library. Each native object travels as a long pointer next to its Java wrapper. A static
 * initializer loads the native libraries and stops the process if either one fails. Only after
 * both load does it run the module init. The static director method lets native code deliver a
 * click to a Java listener's onSafetyLocationClick as a wrapper that does not own the event.
 */
package com.obsatro.welnenix.map.extension.safetylocations;

import com.obsatro.welnenix.map.ClickCoordinates;
import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;

/**
 * Used to access native code using JNI.
 */
public class TomTomWelneNixMapExtensionSafetyLocationsJNI {

  /**
   * Both coordinates cross as a pointer plus wrapper, and the result is the pointer of a new
   * native SafetyLocation that the caller takes charge of.
   */
  public final static native long new_SafetyLocation(int jarg1, String jarg2, long jarg3, Coordinate jarg3_, long jarg4, Coordinate jarg4_);

  public final static native String SafetyLocation_getId(long jarg1, SafetyLocation jarg1_);

  public final static native int SafetyLocation_getType(long jarg1, SafetyLocation jarg1_);

  /**
   * Returns a raw pointer to the start coordinate, which the Java side still has to wrap before
   * use.
   */
  public final static native long SafetyLocation_getStartLocation(long jarg1, SafetyLocation jarg1_);

  public final static native long SafetyLocation_getEndLocation(long jarg1, SafetyLocation jarg1_);

  /**
   * Frees the native SafetyLocation, so the pointer must not be passed to any other entry point
   * afterwards.
   */
  public final static native void delete_SafetyLocation(long jarg1);

  public final static native long new_SafetyLocationClickEvent(long jarg1, ClickCoordinates jarg1_, long jarg2, SafetyLocation jarg2_);

  public final static native long SafetyLocationClickEvent_clickCoordinates_get(long jarg1, SafetyLocationClickEvent jarg1_);

  public final static native long SafetyLocationClickEvent_safetyLocation_get(long jarg1, SafetyLocationClickEvent jarg1_);

  public final static native void delete_SafetyLocationClickEvent(long jarg1);

  public final static native long new_SafetyLocationClickListener();

  public final static native boolean SafetyLocationClickListener_onSafetyLocationClick(long jarg1, SafetyLocationClickListener jarg1_, long jarg2, SafetyLocationClickEvent jarg2_);

  /**
   * The flag tells the native side whether the Java wrapper now owns the listener.
   */
  public final static native void SafetyLocationClickListener_change_ownership(SafetyLocationClickListener jObj, long cObj, boolean jbool);

  /**
   * Links the native listener to its Java object so native click calls reach any Java override.
   */
  public final static native void SafetyLocationClickListener_director_connect(SafetyLocationClickListener jObj, long cObj, boolean jbool_fixed, boolean jbool_ignored);

  public final static native void delete_SafetyLocationClickListener(long jarg1);

  public final static native long SafetyLocationsExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2);

  /**
   * The suffix separates overloads, and this one also takes a route extension as pointer plus
   * wrapper.
   */
  public final static native long SafetyLocationsExtension_create__SWIG_1(long jarg1, Map jarg1_, String jarg2, long jarg3, RouteExtension jarg3_);

  /**
   * Takes the routes meta data name and a path to a custom style file.
   */
  public final static native long SafetyLocationsExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2_public_routes_meta_data_name_arg, String jarg3_custom_defined_rendering_style_file_path);

  public final static native void delete_SafetyLocationsExtension(long jarg1);

  public final static native void SafetyLocationsExtension_stop(long jarg1, SafetyLocationsExtension jarg1_);

  public final static native void SafetyLocationsExtension_setSafetyLocationClickListener(long jarg1, SafetyLocationsExtension jarg1_, long jarg2, SafetyLocationClickListener jarg2_);

  public final static native void SafetyLocationsExtension_setSafetyZoneTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2, boolean jarg3);

  public final static native boolean SafetyLocationsExtension_isSafetyZoneTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2);

  public final static native void SafetyLocationsExtension_setSafetyCameraTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2, boolean jarg3);

  public final static native boolean SafetyLocationsExtension_isSafetyCameraTypeEnabled(long jarg1, SafetyLocationsExtension jarg1_, String jarg2);

  static {
    try {
        // The C++ runtime is loaded before the map library, in that order.
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // Exits the whole process instead of throwing, so no caller can recover from a missing
      // library.
      System.exit(1);
    }

    // Runs only after both loads have succeeded.
    swig_module_init();
  }

  public static boolean SwigDirector_SafetyLocationClickListener_onSafetyLocationClick(SafetyLocationClickListener jself, long event) {
    // Passing false means the event wrapper never calls delete_SafetyLocationClickEvent, because
    // the native caller keeps ownership of the event.
    return jself.onSafetyLocationClick(new SafetyLocationClickEvent(event, false));
  }

  private final static native void swig_module_init();
}
