package com.obsatro.mykonosapp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.lifecycle.AppLifecycleManager;
import app.lifecycle.LifecycleThread;
import app.reporting.ScreenHost;
import app.screens2.GuidedTourPanel;
import app.screens2.HomeScreen2;
import app.screens2.InfoSharingConsentScreen;
import app.screens2.MapScreen;
import app.screens2.PermissionRequestScreenImpl;
import d.a.a.task.state.AppLifecycleEvent;

/**
 * The start command: {@code mvn test -Dtest=StartScreenshot} starts the launcher activity in
 * Robolectric, goes through the start-up screens as a first-time user does (agrees to share
 * information, turns on the permissions that the app asks for, skips the guided tour), and writes
 * the screen where the start-up phase ends, or waits for the user, to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshot {
    @Test
    public void start() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        DeviceServices.install();
        final MykonosAppScreenActivity activity =
                Robolectric.buildActivity(MykonosAppScreenActivity.class, launch).setup().visible().get();
        final MapScreen app = (MapScreen) activity.appContext;
        final AppLifecycleManager lifecycle = app.navigationController;
        Object answered = null;
        String hook = null;
        // Ten seconds with no new hook means the start waits for what no press here gives.
        for (int i = 0, still = 0; i < 1200 && still < 100; i++, still++) {
            try {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            } catch (RuntimeException | LinkageError e) {
                // A job that fails on the main looper does not stop the start-up phase.
            }
            final Object screen = app.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
            if (screen instanceof HomeScreen2 || lifecycle.currentPhase != AppLifecycleEvent.APPLICATION_START_UP) {
                break;
            }
            final String current = ((LifecycleThread) lifecycle.currentLifecycle).currentHookName;
            if (!current.equals(hook)) {
                hook = current;
                still = 0;
            }
            if (screen != answered && screen != null && i % 10 == 9) {
                answered = screen;
                final View decor = activity.getWindow().getDecorView();
                if (screen instanceof InfoSharingConsentScreen) {
                    decor.findViewById(R.id.mobile_informationsharingconsent_positivebutton).performClick();
                } else if (screen instanceof PermissionRequestScreenImpl) {
                    Shadows.shadowOf(activity.getApplication())
                            .grantPermissions(((PermissionRequestScreenImpl) screen).allNotGrantedPermissions);
                } else if (screen instanceof GuidedTourPanel) {
                    decor.findViewById(R.id.mobile_panelSkipButton).performClick();
                }
            }
            Thread.sleep(100);
        }
        final View decor = activity.getWindow().getDecorView();
        final int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        final int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        final File out = new File("target/start-screen.png");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        assertTrue(out.length() > 0);
    }
}
