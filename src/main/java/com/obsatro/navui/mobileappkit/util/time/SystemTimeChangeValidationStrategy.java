/*
 * Serves both as an Android broadcast receiver and as a preference-store change listener. It has
 * no fields, so the two callbacks share no state and their call order does not matter.
 */
package com.obsatro.navui.mobileappkit.util.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.PreferenceStore;

public final class SystemTimeChangeValidationStrategy extends BroadcastReceiver implements PreferenceStore.PreferenceChangeListener {

    @Override
    public final void onReceive(final Context context, Intent intent) {
        System.currentTimeMillis();
        // Unconditionally throws a NullPointerException.
        throw null;
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        System.currentTimeMillis();
        // Unconditionally throws a NullPointerException.
        throw null;
    }

}
