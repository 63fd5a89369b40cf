package com.obsatro.mykonosapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherActivityShowsItsFirstScreen() {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        DeviceServices.install();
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
