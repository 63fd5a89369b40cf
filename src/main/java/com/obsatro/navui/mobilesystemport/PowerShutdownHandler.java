/*
 * Resets the navigation host's state when the device broadcasts a power-off action. The
 * constructor stores the host, builds the receiver and registers it on the host's themed context.
 * execute later unregisters it through the host's getContext, so the receiver stays live from
 * construction until execute runs.
 */
package com.obsatro.navui.mobilesystemport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.screen.NavActivityHost;
import app.settings.NavigationHost;
import app.util.Action;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shutdown handler for power off Intent.
 */
public final class PowerShutdownHandler implements Action {

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so call
     * execute at most once per instance.
     */
    @Override
    public void execute() {
        this.systemContext.getContext().unregisterReceiver(broadcastReceiver);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Create a new instance of the PowerShutdownHandler.
     * @param systemContext The system context
     */
    public PowerShutdownHandler(NavigationHost systemContext) {
        Intrinsics.checkNotNullParameter(systemContext, "systemContext");
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads systemContext when a broadcast arrives. Registration happens only after
                // the field is assigned, so the field is set by the time this runs.
                PowerShutdownHandler.this.systemContext.resetState();
            }
        };
        this.systemContext = systemContext;
        // For any host that is not a NavActivityHost, the cast throws ClassCastException before
        // the receiver is registered.
        Context the_context = ((NavActivityHost)systemContext).themedContext;
        IntentFilter intent_filter = new IntentFilter();
        // Both power-off actions lead to the same resetState call.
        intent_filter.addAction("android.intent.action.QUICKBOOT_POWEROFF");
        intent_filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        the_context.registerReceiver(this.broadcastReceiver, intent_filter);
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    public final NavigationHost systemContext;
    public final BroadcastReceiver broadcastReceiver;
}
