/*
 * Holds one Context for the whole process in a static field. getContext returns null until
 * setContext is called, and each later call replaces the stored value.
 */
package com.obsatro.welnenix;

import android.content.Context;

public class WelneNixContextStore {
    public static final String NAVIGATION_PACKAGE = "com.obsatro.navigation";
    private static Context ttnContext;

    public static Context getContext() {
        return ttnContext;
    }

    public static void setContext(Context context) {
        ttnContext = context;
    }
}
