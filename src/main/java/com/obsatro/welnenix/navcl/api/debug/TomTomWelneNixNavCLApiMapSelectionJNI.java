/*
 * Declares the native entry points behind the map-selection wrappers and their callbacks, most
 * taking a raw pointer plus the Java object it belongs to. A static initializer loads the shared
 * C++ runtime and two native libraries before registering the module. The SwigDirector methods are
 * the way native code calls back into Java callback objects.
 */
package com.obsatro.welnenix.navcl.api.debug;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;
import com.obsatro.welnenix.navcl.api.StringList;

class TomTomWelneNixNavCLApiMapSelectionJNI {
	
	public final static native long new_MapSelectionApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
	public final static native long new_MapSelectionApiNative__SWIG_1(long jarg1, MapSelectionApiNative jarg1_);
	public final static native void delete_MapSelectionApiNative(long jarg1);
	public final static native void MapSelectionApiNative_close(long jarg1, MapSelectionApiNative jarg1_);
	public final static native void MapSelectionApiNative_getMaps(long jarg1, MapSelectionApiNative jarg1_, long jarg2, GetMapsCallbackNative jarg2_);
	public final static native void MapSelectionApiNative_activateMap(long jarg1, MapSelectionApiNative jarg1_, String jarg2, long jarg3, ActivateMapCallbackNative jarg3_);
	public final static native long new_GetMapsCallbackNative();
	public final static native void delete_GetMapsCallbackNative(long jarg1);
	public final static native void GetMapsCallbackNative_change_ownership(GetMapsCallbackNative obj, long cptr, boolean take_or_release);
	public final static native void GetMapsCallbackNative_director_connect(GetMapsCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void GetMapsCallbackNative_onMaps(long jarg1, GetMapsCallbackNative jarg1_, long jarg2, StringList jarg2_);
	public final static native long new_ActivateMapCallbackNative();
	public final static native void delete_ActivateMapCallbackNative(long jarg1);
	public final static native void ActivateMapCallbackNative_change_ownership(ActivateMapCallbackNative obj, long cptr, boolean take_or_release);
	public final static native void ActivateMapCallbackNative_director_connect(ActivateMapCallbackNative obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void ActivateMapCallbackNative_onActiveMap(long jarg1, ActivateMapCallbackNative jarg1_, String jarg2);

	static {
		try {
		    // The shared C++ runtime is loaded before the libraries built on it; any failed load
		    // prints the error and exits the process with status 1.
		    System.loadLibrary("c++_shared");
		    System.loadLibrary("TomTomWelneNixNavCLAndroid");
			System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
		}	catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load.\n" + e);
			System.exit(1);
		}	
		// Runs only after all three libraries have loaded, since it is itself a native method.
		swig_module_init();
	}	
	// ---------------------------------------------------------------------------
	// Director Methods
	// ---------------------------------------------------------------------------
	  public final static void SwigDirector_GetMapsCallbackNative_onMaps(GetMapsCallbackNative gmcn, long swigCPtr) {
	    // Wraps the native list as an owning StringList, so the list is freed when that wrapper is
	    // deleted or finalized, then dispatches to onMaps, which may be a subclass override.
	    gmcn.onMaps(new StringList(swigCPtr, true));
	  }

	  public final static void SwigDirector_ActivateMapCallbackNative_onActiveMap(ActivateMapCallbackNative amcn, String maps) {
	    // Passes the native string straight to onActiveMap, reaching any subclass override.
	    amcn.onActiveMap(maps);
	  }
	  private final static native void swig_module_init();
}
