/*
 * Declares the native entry points behind TrafficClickEvent, TrafficClickListener and
 * TrafficExtension, passing each object as a pointer plus its wrapper. The static initializer
 * loads the libraries and then runs the module init. The director method sends native traffic
 * clicks to Java listeners.
 */
package com.obsatro.welnenix.map.extension.traffic;

import com.obsatro.welnenix.map.ClickCoordinates;
import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;

import java.math.BigInteger;

/**
 * Used to access native code using JNI.
 */
public class TomTomWelneNixMapExtensionTrafficJNI {

  /**
   * The event id crosses as a BigInteger, while the traffic event id is a plain long.
   */
  public final static native long new_TrafficClickEvent(long jarg1, ClickCoordinates jarg1_, BigInteger jarg2, long jarg3);

  public final static native long TrafficClickEvent_clickCoordinates_get(long jarg1, TrafficClickEvent jarg1_);

  public final static native BigInteger TrafficClickEvent_eventId_get(long jarg1, TrafficClickEvent jarg1_);

  public final static native long TrafficClickEvent_trafficEventId_get(long jarg1, TrafficClickEvent jarg1_);

  public final static native void delete_TrafficClickEvent(long jarg1);

  public final static native long new_TrafficClickListener();

  public final static native boolean TrafficClickListener_onTrafficClick(long jarg1, TrafficClickListener jarg1_, long jarg2, TrafficClickEvent jarg2_);

  public final static native void TrafficClickListener_change_ownership(TrafficClickListener jObj, long cObj, boolean jbool);

  /**
   * The TrafficClickListener constructor calls this with its own ownership flag and true.
   */
  public final static native void TrafficClickListener_director_connect(TrafficClickListener jObj, long cObj, boolean jbool_fixed, boolean jbool_ignored);

  public final static native void delete_TrafficClickListener(long jarg1);

  public final static native long TrafficExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2);

  /**
   * TrafficExtension.create uses this overload when a displayEvents flag is given.
   */
  public final static native long TrafficExtension_create__SWIG_1(long jarg1, Map jarg1_, String jarg2, long jarg3, RouteExtension jarg3_, boolean jarg4);

  /**
   * This overload is the same as the one above without the displayEvents flag.
   */
  public final static native long TrafficExtension_create__SWIG_2(long jarg1, Map jarg1_, String jarg2, long jarg3, RouteExtension jarg3_);

  public final static native long TrafficExtension_createWithDefaultStyle(long jarg1, Map jarg1_, String jarg2_public_routes_meta_data_name_arg);

  public final static native void delete_TrafficExtension(long jarg1);

  public final static native void TrafficExtension_stop(long jarg1, TrafficExtension jarg1_);

  public final static native void TrafficExtension_setTrafficClickListener(long jarg1, TrafficExtension jarg1_, long jarg2, TrafficClickListener jarg2_);

  static {
    try {
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixMap");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      // Exits the process, so no class in this package can be used without the native library.
      System.exit(1);
    }

    swig_module_init();
  }

  public static boolean SwigDirector_TrafficClickListener_onTrafficClick(TrafficClickListener jself, long event) {
    // With false, TrafficClickEvent.delete only clears the pointer and never frees the native
    // event.
    return jself.onTrafficClick(new TrafficClickEvent(event, false));
  }

  private final static native void swig_module_init();
}
