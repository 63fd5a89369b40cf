/*
 * Bridges the base crash reporter to the Bugsnag client: createHandler loads the configuration
 * from the context, starts the client, registers three event filters, runs native setup and
 * replays buffered metadata. Before the inherited installed flag is set, track buffers key/value
 * pairs in pendingAppKeys, while setUserProperty and reportException do nothing. Once installed,
 * they write metadata, breadcrumbs and notifications straight to the client. reportException
 * throttles repeats of the same stack trace through lastReportTimes. The native library is loaded
 * when the class initializes, ahead of any native call.
 */
package com.obsatro.navui.errorreporter;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.bugsnag.android.Event;
import com.bugsnag.android.OnErrorCallback;

import app.usage.reporting.CrashReporterBase;
import app.settings.ErrorHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

/**
 * This class sets up the specifics for the Bugsnag tool.
 */
public final class BugsnagErrorReporter extends CrashReporterBase {

    /**
     * Passed to setProjectPackages so Bugsnag marks stack frames whose names start with these
     * prefixes as belonging to the project.
     */
    public static final Set<String> projectPackages = ArraysKt.toSet(new String[]{"com.obsatro", "TomTom::"});

    public final Context context;
    /**
     * Keys recorded by track while not installed; insertion order is kept so createHandler replays
     * them in arrival order, and a repeated key keeps only its latest value.
     */
    public final Map<String, String> pendingAppKeys = new LinkedHashMap<>();
    /**
     * Maps a stack-trace hash to the elapsedRealtime milliseconds of the last notify sent for it.
     */
    public final Map<Integer, Long> lastReportTimes = new LinkedHashMap<>();

    public BugsnagErrorReporter(ErrorHandler crashDelegatingApplication, Context appContext) {
        super(crashDelegatingApplication);

        this.context = appContext;
    }

    @Override
    public void track(String key, String value) {
        if (installed) {
            Bugsnag.getClient().addMetadata("App keys", key, value);
        } else {
            // Stored here until createHandler copies the map into the same "App keys" metadata
            // section.
            pendingAppKeys.put(key, value);
        }
    }

    @Override
    public void setUserProperty(String message) {
        if (installed) {
            Bugsnag.getClient().leaveBreadcrumb(message);
        }
    }

    @Override
    public void reportException(Throwable throwable) {
        if (!installed) {
            return;
        }
        long lastReportTime;
        // Equal stack-trace text yields the same fingerprint, so repeated throws from one site
        // share one throttle entry.
        final int exceptionFingerprint = Log.getStackTraceString(throwable).hashCode();
        final Long lastReport = lastReportTimes.get(exceptionFingerprint);
        if (lastReport != null) {
            lastReportTime = lastReport;
        } else {
            lastReportTime = 0L;
        }
        // Monotonic clock since boot, so changes to wall-clock time do not affect throttling.
        final long currentReportTime = SystemClock.elapsedRealtime();
        // Report the same stack trace at most once a minute
        if (lastReport == null || (currentReportTime - lastReportTime) > (1000 * 60)) {
            // Only sent reports refresh the timestamp. Example: sent at 100000 ms, a repeat at
            // 130000 (gap 30000) is dropped, and one at 161000 (gap 61000 > 60000) is sent and
            // stored.
            lastReportTimes.put(exceptionFingerprint, currentReportTime);
            Bugsnag.getClient().notify(throwable, null);
        }
    }

    private native void performNativeBugsnagSetup();

    private native void doCrash();

    @Override
    public Thread.UncaughtExceptionHandler createHandler() {
        // Configuration.load reads the Bugsnag settings from the app manifest through this
        // context.
        Configuration configuration = Configuration.load(context);
        configuration.setMaxBreadcrumbs(100);
        configuration.setProjectPackages(projectPackages);
        Bugsnag.start(context, configuration);
        // Returning false from an OnErrorCallback discards the event; this one drops events when
        // Build.MANUFACTURER equals the compared name, ignoring case.
        Bugsnag.addOnError(new OnErrorCallback() {
            @Override
            public boolean onError(Event it) {
                // Skip reports from Allwinner devices.
                return !StringsKt.equals("Allwinner", Build.MANUFACTURER, true);
            }
        });
        Bugsnag.addOnError(new OnErrorCallback() {
            @Override
            public boolean onError(Event it) {
                // parseBoolean of a missing value gives false, so an event with no isAppRunning
                // key counts as not running.
                if (it.isUnhandled() && !Boolean.parseBoolean((String) it.getMetadata("App keys", "isAppRunning"))) {
                    // A finalizer timeout while the app is not running is reported as handled.
                    Throwable exception = it.getOriginalError();
                    boolean wasTimeoutInFinalizer = (exception instanceof TimeoutException) &&
                            exception.getMessage() != null && StringsKt.contains(exception.getMessage(), "finalize()", false);
                    if (wasTimeoutInFinalizer) {
                        it.setUnhandled(false);
                    }
                }
                return true;
            }
        });
        Bugsnag.addOnError(new OnErrorCallback() {
            @Override
            public boolean onError(Event it) {
                // Skip reports from rooted devices and emulators.
                Boolean jailbroken = it.getDevice().getJailbroken();
                // A null jailbroken or emulator value counts as false, so the event is kept unless
                // either is known to be true.
                if (jailbroken == null || !jailbroken.booleanValue()) {
                    Boolean emulatorEvent = (Boolean) it.getMetadata("device", "emulator");
                    if (emulatorEvent == null || !emulatorEvent.booleanValue()) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Runs only after the client has been started and all three filters registered.
        performNativeBugsnagSetup();
        // Restore recovered pending keys
        for (Map.Entry<String, String> appKey : pendingAppKeys.entrySet()) {
            String key = appKey.getKey();
            String value = appKey.getValue();
            // Replays buffered track calls into the started client; clearing afterwards stops a
            // later createHandler call from adding them again.
            Bugsnag.getClient().addMetadata("App keys", key, value);
        }
        pendingAppKeys.clear();
        // Returns whatever default handler is in place after Bugsnag.start, which installs its own
        // uncaught-exception handler.
        return Thread.getDefaultUncaughtExceptionHandler();
    }

    static {
        // Loads the library backing the native methods when the class is initialized, before any
        // of them can be called.
        System.loadLibrary("bugsnag_errorreporter");
    }
}
