/*
 * Activity that writes an entry for each lifecycle callback it overrides into one log shared by
 * the whole process, and passes incoming intents on to a launch service. Each override logs first
 * and then calls the superclass. onCreate and onNewIntent also call handleIntent, after the
 * superclass call returns. The log is a static buffer that every instance appends to, and each new
 * entry sends the whole buffer to configuration tracking.
 */
package com.obsatro.mykonosapp;

import android.content.Intent;
import android.os.Bundle;

import com.obsatro.navui.mobilesystemport.MobileSystemActivity;

import app.support.Log2;
import app.context.AppContext;
import app.launch.LaunchHost;
import app.util.DebugFlags;

public class MykonosAppScreenActivity extends MobileSystemActivity {
    /**
     * Static, so entries from every instance collect in one buffer and are told apart by their
     * hash-code prefix; nothing in this class ever clears it, so it grows with each callback.
     */
    public static final StringBuffer lifecycleLog = new StringBuffer(1024);

    @Override
    public void onPauseInternal() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        logLifecycle("onPause");
        super.onPauseInternal();
    }

    @Override
    public void onResumeInternal() {
        if (DebugFlags.DEBUG_UI) {
            String sb = Log2.newBuilder("onResume ").append(getIntent()).toString();
        }
        logLifecycle("onResume");
        super.onResumeInternal();
    }

    @Override
    public void onStartInternal() {
        logLifecycle("onStart");
        super.onStartInternal();
    }

    @Override
    public void onStopInternal() {
        logLifecycle("onStop");
        super.onStopInternal();
    }

    /**
     * Appends one entry such as "0x1a#onStop=<millis>;" (a hashCode of 26 gives "1a") and then
     * sends the whole accumulated history, not just the new entry, to the tracker under a fixed
     * key.
     */
    public final void logLifecycle(String event) {
        String history = lifecycleLog.append("0x").append(Integer.toHexString(hashCode())).append('#').append(event).append('=').append(System.currentTimeMillis()).append(";").toString();
        if (DebugFlags.DEBUG_LIFECYCLE) {
            history.length();
        }
        getStockApplication().getConfiguration().track("Activity lifecycle timestamps", history);
    }

    /**
     * Hands the intent to the LaunchHost service of the current route's system port, then makes
     * that same route context the application's default profile.
     */
    public final void handleIntent(Intent intent) {
        AppContext appContext = getRoute();
        appContext.getSystemPort().getService(LaunchHost.class).onNewIntent(intent);
        getStockApplication().setDefaultProfile(appContext);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        if (DebugFlags.DEBUG_UI) {
            String str = "onCreate " + intent + " " + this;
        }
        // Logged before super.onCreate, so this entry comes ahead of anything the superclass does.
        logLifecycle(Log2.newBuilder("onCreate(").append(intent.toString()).append(")").toString());
        super.onCreate(bundle);
        // Runs after super.onCreate returns, so each creation passes its intent to the launch
        // service once.
        handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        logLifecycle("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (DebugFlags.DEBUG_UI) {
            String str = "onNewIntent " + intent;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onNewIntent(");
        sb.append(intent);
        sb.append(")");
        // Appending the intent writes "null" for a null intent instead of throwing.
        logLifecycle(sb.toString());
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRestart() {
        logLifecycle("onRestart");
        super.onRestart();
    }
}
