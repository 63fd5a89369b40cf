package com.obsatro.mykonosapp;

import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.INetworkStatsService;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * What a device gives the app before its first activity starts and Robolectric does not.
 */
final class DeviceServices {
    private DeviceServices() {
    }

    static void install() {
        final Application app = RuntimeEnvironment.getApplication();
        // On a device the manifest's WorkManagerInitializer provider does this.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // Robolectric registers no network stats service; the app reads usage from it.
        Shadows.shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE,
                ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                        ClassParameter.from(Context.class, app),
                        ClassParameter.from(INetworkStatsService.class, null)));
        // Robolectric hands bindService no binder of its own; the engine service gives its binder.
        final Intent serviceIntent = new Intent(app, MykonosAppService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(serviceIntent.getComponent(),
                Robolectric.buildService(MykonosAppService.class, serviceIntent).create().get().onBind(serviceIntent));
    }
}
