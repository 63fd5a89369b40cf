/*
 * Stand-in for the in-app messaging SDK's activity helper (com.leanplum), see Leanplum.java.
 * It tracks the activity in front, where the SDK would show its messages.
 */
package com.leanplum;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LeanplumActivityHelper {

    private static Activity currentActivity;
    private static boolean registered;

    private LeanplumActivityHelper() {
    }

    public static synchronized void enableLifecycleCallbacks(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            // In this stub a resumed activity only becomes the current one, and a paused one
            // clears it; the SDK's own helper also resumes and pauses its session in these
            // callbacks.
            @Override public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }
            @Override public void onActivityPaused(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }
}
