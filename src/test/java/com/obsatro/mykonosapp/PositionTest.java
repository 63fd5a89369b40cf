package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionSourceHandler.PositionSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import app.core.GeoPoint;
import app.core.value.RouteStatus;
import app.map.events.MapManagerCoordinator;
import app.mapinfo.DelegatingMapService;
import app.reporting.ScreenHost;
import app.route.manager.NavigationManager;
import app.screens.MainHomeScreen;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.settings.SettingsConstants.DistanceUnit;
import app.tasks.TaskContext;

@RunWith(RobolectricTestRunner.class)
public class PositionTest {
    private CurrentPositionTask position;

    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void theCurrentPositionFollowsTheDevicesFixesAndIsNoneWithoutOne() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final TaskContext tasks = (TaskContext) ((DelegatingMapService) ((MykonosApp) activity.getApplication()).appKit.getTaskKit()).base;
        position = tasks.getService(CurrentPositionTask.class);
        final NavigationManager navigation = ((MapManagerCoordinator) tasks.taskRegistry).getManager(NavigationManager.class);
        // No fix yet: the engine has no position, so there is no departure.
        assertEquals(PositionSource.NO_POSITION, position.getPositionSource());
        assertNull(navigation.getCurrentLocation());

        // The device's GPS gives each fix to the listeners of the app's location manager (Robolectric
        // keeps one per context; the positioning service listens on the application's).
        for (double[] place : new double[][] { { 52.0, 5.0 }, { 52.01, 5.02 } }) {
            final Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(place[0]);
            fix.setLongitude(place[1]);
            fix.setBearing(90);
            fix.setSpeed(10);
            final int latitude = (int) Math.round(place[0] * 1e6);
            final int longitude = (int) Math.round(place[1] * 1e6);
            // The engine answers its polled position query from the latest fix.
            DeviceServices.fix(fix, () -> at(latitude, longitude));
            assertTrue(at(latitude, longitude));
            assertEquals(PositionSource.GPS, position.getPositionSource());
            // Heading in degrees, speed in metres an hour.
            assertEquals(90, position.getCurrentPosition().getStartIndex());
            assertEquals(36000, position.getCurrentPosition().getEndIndex());
            final GeoPoint departure = navigation.getCurrentLocation().getPosition();
            assertEquals(latitude, departure.getLatitudeMicro());
            assertEquals(longitude, departure.getLongitudeMicro());
        }
    }

    /**
     * Without a route, the home screen's speed bubble (with the product's current-speed setting on)
     * shows the speed of the device's moving fixes, in km/h.
     */
    @Test
    public void theSpeedBubbleShowsTheSpeedOfTheDevicesMovingFixes() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.ShowCurrentSpeed_IN_PRODUCT", true).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // The device moves north-east at 10 m/s.
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.001);
        fix.setLongitude(5.001);
        fix.setBearing(45);
        fix.setSpeed(10);
        DeviceServices.fix(fix, () -> bubble(screens).isShown() && Steps.labelled(bubble(screens), "36") != null);
        assertTrue(bubble(screens).isShown());
        assertNotNull(Steps.labelled(bubble(screens), "36"));
    }

    /**
     * With the distance unit setting on its automatic value, the speed bubble takes the country's
     * unit and shows the speed of the device's moving fixes in km/h.
     */
    @Test
    public void theSpeedBubbleWithTheDistanceUnitOnAutomaticShowsTheSpeedInTheCountrysUnit() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.ShowCurrentSpeed_IN_PRODUCT", true)
                .putString("com.obsatro.navui.setting.Distance", String.valueOf(DistanceUnit.AUTOMATIC.ordinal())).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.001);
        fix.setLongitude(5.001);
        fix.setBearing(45);
        fix.setSpeed(10);
        DeviceServices.fix(fix, () -> bubble(screens).isShown() && Steps.labelled(bubble(screens), "36") != null);
        assertTrue(bubble(screens).isShown());
        assertNotNull(Steps.labelled(bubble(screens), "36"));
    }

    /**
     * With background operation off, the app leaving the screen stops the device's positioning
     * (power saving: the positioning service stops listening to the device's location), and its
     * coming back starts it again.
     */
    @Test
    public void powerSavingStopsTheDevicesPositioningWhileTheAppIsAway() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.BackgroundOperation", false).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ShadowLocationManager locations = Shadows.shadowOf(
                (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        Steps.waitFor(() -> !locations.getRequestLocationUpdateListeners().isEmpty());
        assertFalse(locations.getRequestLocationUpdateListeners().isEmpty());

        // The user leaves the app (the device's home key), then comes back to it.
        final Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(activity);
        device.callActivityOnStop(activity);
        Steps.waitFor(() -> locations.getRequestLocationUpdateListeners().isEmpty());
        assertTrue(locations.getRequestLocationUpdateListeners().isEmpty());
        device.callActivityOnRestart(activity);
        device.callActivityOnStart(activity);
        device.callActivityOnResume(activity);
        Steps.waitFor(() -> !locations.getRequestLocationUpdateListeners().isEmpty());
        assertFalse(locations.getRequestLocationUpdateListeners().isEmpty());
    }

    /** The speed bubble of the home screen on show. */
    private static View bubble(final ScreenHost screens) {
        return ((MainHomeScreen) screens.getCurrentScreen()).homeScreenView.getConfigurableSpeedBubbleView().getView();
    }

    private boolean at(final int latitude, final int longitude) {
        final RouteStatus current = position.getPositionData();
        return current != null && current.getLatitudeMicro() == latitude && current.getLongitudeMicro() == longitude;
    }
}
