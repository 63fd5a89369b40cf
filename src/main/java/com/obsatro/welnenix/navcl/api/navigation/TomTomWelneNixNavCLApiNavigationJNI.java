/*
 * Declares the native entry points that the navigation wrappers call, and loads their libraries
 * once, when this class is first initialised. Each call takes a raw pointer together with the Java
 * wrapper that holds it.
 */
package com.obsatro.welnenix.navcl.api.navigation;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

class TomTomWelneNixNavCLApiNavigationJNI {
static {
// The shared C++ runtime is loaded before the two WelneNix libraries. Keep this order when adding
// libraries.
try {
System.loadLibrary("c++_shared");
System.loadLibrary("TomTomWelneNixNavCLAndroid");
System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
} catch (UnsatisfiedLinkError e) {
System.err.println("Native code library failed to load.\n" + e);
// A load failure ends the whole process with status 1 instead of throwing, so no wrapper can run
// without its native code.
System.exit(1);
}
}

public final static native long new_NavigationApiNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
public final static native long new_NavigationApiNative__SWIG_1(long jarg1, NavigationApiNative jarg1_);
public final static native void delete_NavigationApiNative(long jarg1);
public final static native void NavigationApiNative_close(long jarg1, NavigationApiNative jarg1_);
/**
 * Each Coordinates goes both as its pointer and as the object; a null stop gives pointer 0.
 */
public final static native long NavigationApiNative_planAndActivateFastestRoute(long jarg1, NavigationApiNative jarg1_, long jarg2, com.obsatro.welnenix.common.Coordinates jarg2_, long jarg3, com.obsatro.welnenix.common.Coordinates jarg3_);
public final static native long new_Route__SWIG_0(long jarg1, Route jarg1_);
public final static native void delete_Route(long jarg1);
public final static native String Route_toString(long jarg1, Route jarg1_);
}
