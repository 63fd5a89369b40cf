/*
 * Declares the native entry points used by the reachable-range wrapper and loads the shared
 * libraries that provide them when the class is first initialized.
 */
package com.obsatro.welnenix.map.extension.reachablerange;

import com.obsatro.welnenix.map.Map;

import app.support.Log2;

public class TomTomWelneNixMapExtensionReachableRangeJNI {
    static {
        try {
            // The C++ runtime library is loaded before the map library. A load failure is passed
            // to Log2.printAndExit together with System.err and status 1.
            System.loadLibrary("c++_shared");
            System.loadLibrary("TomTomWelneNixMap");
        } catch (UnsatisfiedLinkError e) {
            Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
        }
    }
    public static final native long ReachableRangeExtension_create(long j, Map map, String str);
    public static final native long ReachableRangeExtension_createWithDefaultStyle(long j, Map map, String str);
    public static final native void ReachableRangeExtension_stop(long j, ReachableRangeExtension reachableRangeExtension);
    public static final native void delete_ReachableRangeExtension(long j);
}
