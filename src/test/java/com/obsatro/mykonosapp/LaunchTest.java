package com.obsatro.mykonosapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.INetworkStatsService;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherActivityShowsItsFirstScreen() {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        // On a device the manifest's WorkManagerInitializer provider does this.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // Robolectric registers no network stats service; the app reads usage from it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.NETWORK_STATS_SERVICE,
                ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                        ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                        ClassParameter.from(INetworkStatsService.class, null)));
        final MykonosAppScreenActivity activity =
                Robolectric.buildActivity(MykonosAppScreenActivity.class, launch).setup().get();
        assertTrue(activity.getApplication() instanceof MykonosApp);
        assertTrue(((MykonosApp) activity.getApplication()).isActive());
        assertTrue(activity.started && activity.resumed);
        final View decor = activity.getWindow().getDecorView();
        // The first screen is the helper's root view, set as the content view and shown.
        assertSame(decor, activity.lifecycleHelper.rootView.getRootView());
        assertTrue(activity.lifecycleHelper.rootView.isShown());
    }
}
