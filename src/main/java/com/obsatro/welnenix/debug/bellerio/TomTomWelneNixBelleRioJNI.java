/*
 * Declares the native entry points for the position debug wrappers, and the static methods that
 * native code calls back into. Loading the class first loads the native libraries and then
 * initializes the module. Wrappers pass both their raw pointer and their own Java object to each
 * call.
 */
package com.obsatro.welnenix.debug.bellerio;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class TomTomWelneNixBelleRioJNI {
  private final static native void swig_module_init();
  static {
    // The libraries load in the listed order. If any load fails, the error is printed and the
    // process exits with status 1, so no native method here is reached without its libraries.
    try {
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    }
    catch (UnsatisfiedLinkError e) {
      System.err.print("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    // Runs only after all three loads succeed, because it is itself a native method.
    swig_module_init();
  }
	public final static native long new_PositionSetCallbackNative();
	public final static native void delete_PositionSetCallbackNative(long jarg1);
	public final static native void PositionSetCallbackNative_change_ownership(PositionSetCallbackNative obj, long cptr, boolean take_or_release);
	public final static native void PositionSetCallbackNative_director_connect(PositionSetCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void PositionSetCallbackNative_onPositionSet(long jarg1, PositionSetCallbackNative jobj);
	public final static native void PositionSetCallbackNative_onPositionCleared(long jarg1, PositionSetCallbackNative jobj);
	public final static native long new_DebugApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
	public final static native long new_DebugApiNative__SWIG_1(long jarg1, DebugApiNative jarg1_);
	/**
	 * The position is passed as a Coordinates pointer plus its object, followed by two ints and
	 * the callback pointer plus its object.
	 */
	public final static native void DebugApiNative_setPosition(long jarg1, DebugApiNative jobj, long jarg2, Coordinates jarg2_, int jarg3, int jarg4, long jarg5, PositionSetCallbackNative jarg5_);
	public final static native void DebugApiNative_clearPosition(long jarg1, DebugApiNative jobj, long jarg2, PositionSetCallbackNative jarg2_);
	public final static native void DebugApiNative_close(long jarg1, DebugApiNative jobj);
	public final static native void delete_DebugApiNative(long jarg1);

	/**
	 * Native code calls this to report a set position. It forwards to the instance method, so a
	 * subclass override receives the event.
	 */
	public static void SwigDirector_PositionSetCallbackNative_onPositionSet(PositionSetCallbackNative jself) {
		jself.onPositionSet();
	}

	/**
	 * Same dispatch for a cleared position, ending in onPositionCleared on the given instance.
	 */
	public static void SwigDirector_PositionSetCallbackNative_onPositionCleared(PositionSetCallbackNative jself) {
		jself.onPositionCleared();
	}

}
