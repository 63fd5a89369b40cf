package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obsatro.navui.taskkit.route.TrackTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.reporting.ScreenHost;
import app.screens.NotificationDialogScreen;
import app.screens.TrackImportFragment;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackImportTest {
    private MykonosAppScreenActivity activity;

    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void aGpxFileSharedWithTheAppIsImportedAsATrackWithTheFeatureOn() throws InterruptedException, IOException {
        FirstStart.registered();
        activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // Another app shares a GPX file, a walk of three points, with the running app.
        final File gpx = new File(activity.getExternalCacheDir(), "Morning walk.gpx");
        try (FileWriter out = new FileWriter(gpx)) {
            out.write("<?xml version=\"1.0\"?><gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
                    + "<trk><name>Morning walk</name><trkseg><trkpt lat=\"52.0\" lon=\"5.0\"/>"
                    + "<trkpt lat=\"52.01\" lon=\"5.0\"/><trkpt lat=\"52.01\" lon=\"5.02\"/></trkseg></trk></gpx>");
        }
        // With track import off (the default) the share opens no import: the home screen stays.
        share(gpx);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
        assertFalse(FirstStart.shown.stream().anyMatch(TrackImportFragment.class::isInstance));

        // With it on, as a product config sets it, the import screen takes the file to the engine,
        // and the import's result shows.
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.RoutesImportExport", true).commit();
        ShadowLooper.idleMainLooper();
        share(gpx);
        waitFor(() -> screens.getCurrentScreen() instanceof NotificationDialogScreen);
        assertTrue(FirstStart.shown.stream().anyMatch(TrackImportFragment.class::isInstance));
        final View dialog = activity.getWindow().getDecorView();
        assertNotNull(Steps.labelled(dialog, "Import completed"));
        assertNotNull(Steps.labelled(dialog, "Import successful"));

        // The app's tracks now hold the file's track, by its name, as imported.
        final List<TrackTask.Track> tracks = new ArrayList<>();
        ((MapScreen) activity.appContext).getTaskKit().getService(TrackTask.class).requestTracks(Integer.MAX_VALUE, tracks::addAll);
        waitFor(() -> !tracks.isEmpty());
        assertEquals(1, tracks.size());
        assertEquals("Morning walk", tracks.get(0).getName());
        assertEquals(TrackTask.TrackSource.IMPORTED, tracks.get(0).getSource());
        // Its length in metres along its points: 1.11 km north, then 1.37 km east.
        assertEquals(2481, tracks.get(0).getPointCount(), 2);

        // The dialog's OK goes back to the home screen.
        Steps.click(dialog, "Button ok");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
    }

    /** Another app shares the file with the running app: its activity pauses, takes the new intent and resumes. */
    private void share(final File gpx) {
        final Intent shared = new Intent(Intent.ACTION_SEND).setType("application/gpx+xml")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gpx)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(activity);
        device.callActivityOnNewIntent(activity, shared);
        device.callActivityOnResume(activity);
        // The device resumes the activity's fragments after its onResume (Activity.performResume).
        ReflectionHelpers.callInstanceMethod(activity, "onPostResume");
        ShadowLooper.idleMainLooper();
    }
}
