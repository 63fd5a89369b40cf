/*
 * Declares the native entry points for the traffic debug wrappers, and the static dispatch methods
 * that native code uses to reach Java callbacks. Class loading loads three native libraries in
 * order and then initializes the module; a failed load ends the process. Each call passes an
 * object's raw pointer together with the Java object itself, and callbacks are passed the same
 * way.
 */
package com.obsatro.welnenix.debug.traffic;

import com.obsatro.welnenix.common.TrafficIncident;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class TomTomWelneNixTrafficInjectionJNI {
  private final static native void swig_module_init();
  static {
    // If any load fails, the error is printed and System.exit(1) is called, so swig_module_init is
    // never reached with a library missing.
    try {
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    }
    catch (UnsatisfiedLinkError e) {
      System.err.print("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Must come after the loads, because it is itself a native method.
    swig_module_init();
  }
	public final static native long new_ClearTrafficCallbackNative();
	public final static native void delete_ClearTrafficCallbackNative(long jarg1);
	/**
	 * take_or_release is true when Java takes ownership and false when it releases it, as
	 * swigTakeOwnership and swigReleaseOwnership pass.
	 */
	public final static native void ClearTrafficCallbackNative_change_ownership(ClearTrafficCallbackNative obj, long cptr, boolean take_or_release);
	/**
	 * Called from each callback's no-argument constructor, with mem_own and weak_global both true.
	 */
	public final static native void ClearTrafficCallbackNative_director_connect(ClearTrafficCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void ClearTrafficCallbackNative_onClearTraffic(long jarg1, ClearTrafficCallbackNative jobj);
	public final static native long new_RemoveTrafficIncidentCallbackNative();
	public final static native void delete_RemoveTrafficIncidentCallbackNative(long jarg1);
	public final static native void RemoveTrafficIncidentCallbackNative_change_ownership(RemoveTrafficIncidentCallbackNative obj, long cptr, boolean take_or_release);
	public final static native void RemoveTrafficIncidentCallbackNative_director_connect(RemoveTrafficIncidentCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void RemoveTrafficIncidentCallbackNative_onRemoveTrafficIncident(long jarg1, RemoveTrafficIncidentCallbackNative jobj);
	public final static native long new_InjectTrafficIncidentCallbackNative();
	public final static native void delete_InjectTrafficIncidentCallbackNative(long jarg1);
	public final static native void InjectTrafficIncidentCallbackNative_change_ownership(InjectTrafficIncidentCallbackNative obj, long cptr, boolean take_or_release);
	public final static native void InjectTrafficIncidentCallbackNative_director_connect(InjectTrafficIncidentCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void InjectTrafficIncidentCallbackNative_onInjectTrafficIncident(long jarg1, InjectTrafficIncidentCallbackNative jobj);
	/**
	 * Two constructors: one builds from a NavClientContextNative pointer, the other from an
	 * existing TrafficInjectionApiNative pointer.
	 */
	public final static native long new_TrafficInjectionApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
	public final static native long new_TrafficInjectionApiNative__SWIG_1(long jarg1, TrafficInjectionApiNative jarg1_);
	/**
	 * The incident is passed as a pointer plus its object, and the String result is handed back by
	 * TrafficInjectionApiNative.injectTrafficIncident unchanged.
	 */
	public final static native String TrafficInjectionApiNative_injectTrafficIncident(long jarg1, TrafficInjectionApiNative jobj, long jarg2, TrafficIncident jarg2_, long jarg3, InjectTrafficIncidentCallbackNative jarg3_);
	/**
	 * The incident identifier travels as a Java String, not as a pointer.
	 */
	public final static native void TrafficInjectionApiNative_removeTrafficIncident(long jarg1, TrafficInjectionApiNative jobj, String jarg2, long jarg3, RemoveTrafficIncidentCallbackNative jarg3_);
	public final static native void TrafficInjectionApiNative_clearTraffic(long jarg1, TrafficInjectionApiNative jobj, long jarg2, ClearTrafficCallbackNative jarg2_);
	public final static native void TrafficInjectionApiNative_close(long jarg1, TrafficInjectionApiNative jobj);
	/**
	 * Called only from TrafficInjectionApiNative.delete(), and only while that wrapper owns the
	 * object.
	 */
	public final static native void delete_TrafficInjectionApiNative(long jarg1);

	/**
	 * Native code calls this and the two methods below to deliver results. Each forwards to the
	 * matching instance method, so an override in a subclass runs.
	 */
	public static void SwigDirector_ClearTrafficCallbackNative_onClearTraffic(ClearTrafficCallbackNative jself) {
		jself.onClearTraffic();
	}

	public static void SwigDirector_RemoveTrafficIncidentCallbackNative_onRemoveTrafficIncident(RemoveTrafficIncidentCallbackNative jself) {
		jself.onRemoveTrafficIncident();
	}

	public static void SwigDirector_InjectTrafficIncidentCallbackNative_onInjectTrafficIncident(InjectTrafficIncidentCallbackNative jself) {
		jself.onInjectTrafficIncident();
	}

}
