/*
 * Declares the native entry points for road-restriction events, listeners and extensions, loads
 * the shared libraries and initializes the native module. It also provides the static callback
 * that native code uses to deliver clicks to Java listeners. The wrapper classes pass both the
 * native pointer and the Java object to each method.
 */
package com.obsatro.welnenix.map.extension.roadrestrictions;

import com.obsatro.welnenix.map.ClickCoordinates;
import com.obsatro.welnenix.map.Map;

import app.support.Log2;

public class TomTomWelneNixMapExtensionRoadRestrictionsJNI {
    static {
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("TomTomWelneNixMap");
        } catch (UnsatisfiedLinkError e) {
            Log2.printAndExit("Native code library failed to load.\n", e, System.err, 1);
        }
        // Module initialization is itself native, so it runs only after both libraries are loaded.
        swig_module_init();
    }

    private static final native void swig_module_init();

    public static boolean SwigDirector_RoadRestrictionClickListener_onRoadRestrictionClick(RoadRestrictionClickListener directorListener, long arg0) {
        // Native code passes the event as a raw pointer, which is wrapped non-owning so the Java
        // wrapper never frees it. The listener's own, possibly overriding, onRoadRestrictionClick
        // receives the call, and its boolean result goes back to native code.
        return directorListener.onRoadRestrictionClick(new RoadRestrictionClickEvent(arg0, false));
    }

    public static final native long RoadRestrictionClickEvent_clickCoordinates_get(long j, RoadRestrictionClickEvent roadRestrictionClickEvent);

    public static final native void RoadRestrictionClickListener_change_ownership(RoadRestrictionClickListener roadRestrictionClickListener, long j, boolean z);

    public static final native void RoadRestrictionClickListener_director_connect(RoadRestrictionClickListener roadRestrictionClickListener, long j, boolean z, boolean z2);

    public static final native boolean RoadRestrictionClickListener_onRoadRestrictionClick(long j, RoadRestrictionClickListener roadRestrictionClickListener, long j2, RoadRestrictionClickEvent roadRestrictionClickEvent);

    public static final native long RoadRestrictionsExtension_create(long j, Map map, String str);

    public static final native long RoadRestrictionsExtension_createWithDefaultStyle(long j, Map map, String str);

    public static final native void RoadRestrictionsExtension_setRoadRestrictionClickListener(long j, RoadRestrictionsExtension roadRestrictionsExtension, long j2, RoadRestrictionClickListener roadRestrictionClickListener);

    public static final native void RoadRestrictionsExtension_stop(long j, RoadRestrictionsExtension roadRestrictionsExtension);

    public static final native void delete_RoadRestrictionClickEvent(long j);

    public static final native void delete_RoadRestrictionClickListener(long j);

    public static final native void delete_RoadRestrictionsExtension(long j);

    public static final native long new_RoadRestrictionClickEvent(long j, ClickCoordinates clickCoordinates);

    public static final native long new_RoadRestrictionClickListener();
}
