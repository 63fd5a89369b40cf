/*
 * Preparation-phase error callback that records "true" or "false" under "is_in_multi_window_mode"
 * when the host has an activity attached. It always returns false.
 */
package app.report;

import android.annotation.TargetApi;
import android.app.Activity;

import app.screen.NavActivityHost;
import app.settings.ErrorHandler;
import app.settings.ProfileStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity.isInMultiWindowMode exists from API level 24, the level this annotation declares.
 */
@TargetApi(24)
public final class MultiWindowCrashHandler implements ErrorHandler.ErrorCallback {
    public final NavActivityHost systemContext;

    @Override
    public ErrorHandler.ErrorPhase getPhase() {
        return ErrorHandler.ErrorPhase.PREPARATION;
    }

    public MultiWindowCrashHandler(NavActivityHost systemContext) {
        Intrinsics.checkNotNullParameter(systemContext, "mSystemContext");
        this.systemContext = systemContext;
    }

    @Override
    public boolean handleError(Thread thread, Throwable exception) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(exception, "throwable");
        NavActivityHost host = this.systemContext;
        Activity activity = host.activity;
        if (activity != null) {
            // The host's app context must implement ProfileStore; otherwise this cast throws
            // ClassCastException.
            ProfileStore application = (ProfileStore) host.appContext;
            application.getConfiguration().track("is_in_multi_window_mode", String.valueOf(activity.isInMultiWindowMode()));
        }
        return false;
    }
}
