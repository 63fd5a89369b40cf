/*
 * Starts SourceManagerService on every broadcast it receives, whatever the intent's action. If the
 * service is already running, startService only delivers onStartCommand again and onCreate does
 * not run a second time.
 */
package com.obsatro.navui.audio.source;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.DebugFlags;

/**
 * Starts the source manager service when a broadcast is received.
 */
public class StartBroadcastReceiver extends BroadcastReceiver {
    public static final String CLASS_NAME = StartBroadcastReceiver.class.getName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (DebugFlags.DEBUG_UI) {
        }

        context.startService(new Intent(context, SourceManagerService.class));
    }
}
