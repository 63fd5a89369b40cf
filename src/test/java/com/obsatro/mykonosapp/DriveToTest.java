package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.welnenix.WelneNixGuidance;
import com.obsatro.welnenix.WelneNixTrips;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.core.GeoPoint;
import app.mapinfo.DelegatingMapService;
import app.tasks.TaskContext;
import app.map.v2.MapInputControl;
import app.nav.ui.screens.routebar.RouteBarController;
import app.reporting.ScreenHost;
import app.screens.MainHomeScreen;
import app.screens.MapScreenController;
import app.screens2.LegalNoticeScreenImpl;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import d.a.a.route.menu.MenuItem;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DriveToTest {
    private MykonosAppScreenActivity activity;

    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void driveFromTheMapPopupPlansARouteShownInTheRouteBarAndClearRouteEndsIt() throws InterruptedException {
        final MapScreenController home = start();
        fix(52.0, 5.0);
        // The user long-presses the home map and chooses drive in its popup.
        final GeoPoint pressed = longPress(home, 250, 60);
        choose(home, R.id.navui_directive_map_ctx_drive_id);
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        // A route from the position to the place pressed, planned and activated.
        final WelneNixTrips.RouteState route = WelneNixTrips.activeRoute;
        assertTrue(route.active);
        assertEquals(52.0, route.points.get(0).latitude, 1e-6);
        assertEquals(5.0, route.points.get(0).longitude, 1e-6);
        assertEquals(pressed.getLatitudeMicro(), Math.round(route.points.get(route.points.size() - 1).latitude * 1e6), 1);
        assertEquals(pressed.getLongitudeMicro(), Math.round(route.points.get(route.points.size() - 1).longitude * 1e6), 1);
        // The first planned route brings the legal notice; the user agrees and is back home.
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        waitFor(() -> screens.getCurrentScreen() instanceof LegalNoticeScreenImpl);
        Steps.click(activity.getWindow().getDecorView(), "Button agree");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);

        // The next fix, 10 km on along the route: the route bar's ETA panel shows the distance that
        // remains and the arrival time.
        final RouteBarController bar = ((MainHomeScreen) screens.getCurrentScreen()).routeBar;
        fix(51.91, 5.0 - 0.09 * 5 / 52);
        waitFor(() -> "Distance unit kilometer".equals(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_UNIT)));
        final long remainingKm = Math.round((route.lengthInCm - WelneNixGuidance.travelledInCm(route.handle)) / 1e5);
        assertTrue(remainingKm < route.lengthInCm / 100000);
        assertEquals(String.valueOf(remainingKm), bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE));
        assertFalse(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE).isEmpty());
        assertEquals(app.navview.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY));
        // The home view holds the route as active, so the route bar itself shows.
        assertEquals(Boolean.TRUE, bar.mEtaModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE));
        assertEquals(NavHomeView.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));

        // Clear route, the popup's item: its action (action://CancelRoute) ends the route.
        assertTrue(home.directives.getItemAt(R.id.navui_directive_cancel_route_id).getAction().execute());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(WelneNixTrips.trips.isEmpty());
        assertNull(WelneNixTrips.activeRoute);
        assertNull(((MapScreen) activity.appContext).getTaskKit().getService(CurrentRouteTask.class).getRouteData());
        assertTrue(bar.mControllerQueue.isEmpty());
        assertEquals(app.navview.Visibility2.GONE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY));
        assertEquals(Boolean.FALSE, bar.mEtaModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE));
        assertEquals(NavHomeView.Visibility2.GONE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
    }

    @Test
    public void withTripsGuidanceOffTheDriveShowsTheRouteBar() throws InterruptedException {
        // A fresh install: the trips-and-guidance feature is off, so the route goes through route info (124).
        final MapScreenController home = start(false);
        fix(52.0, 5.0);
        longPress(home, 250, 60);
        choose(home, R.id.navui_directive_map_ctx_drive_id);
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState route = WelneNixTrips.activeRoute;
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        waitFor(() -> screens.getCurrentScreen() instanceof LegalNoticeScreenImpl);
        Steps.click(activity.getWindow().getDecorView(), "Button agree");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        final RouteBarController bar = ((MainHomeScreen) screens.getCurrentScreen()).routeBar;
        fix(51.91, 5.0 - 0.09 * 5 / 52);
        waitFor(() -> "Distance unit kilometer".equals(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_UNIT)));
        assertEquals(String.valueOf(Math.round((route.lengthInCm - WelneNixGuidance.travelledInCm(route.handle)) / 1e5)),
                bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE));
        assertFalse(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE).isEmpty());
        assertEquals(NavHomeView.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
        assertTrue(home.directives.getItemAt(R.id.navui_directive_cancel_route_id).getAction().execute());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(WelneNixTrips.activeRoute);
        assertEquals(NavHomeView.Visibility2.GONE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
    }

    @Test
    public void withNoPositionDriveThereIsRefused() throws InterruptedException {
        final MapScreenController home = start();
        longPress(home, 250, 60);
        choose(home, R.id.navui_directive_map_ctx_drive_id);
        // The drive reaches the planning, which has no departure without a position: no trip.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(WelneNixTrips.trips.isEmpty());
        assertNull(WelneNixTrips.activeRoute);
    }

    private MapScreenController start() throws InterruptedException {
        return start(true);
    }

    private MapScreenController start(final boolean tripsGuidance) throws InterruptedException {
        FirstStart.registered();
        if (tripsGuidance) {
            FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.enable_navcl_trips_guidance", true).commit();
        }
        activity = DeviceServices.launch();
        final Object home = FirstStart.answer(activity);
        assertTrue(home instanceof HomeScreen2);
        DeviceServices.surfaces(activity.getWindow().getDecorView());
        return (MapScreenController) home;
    }

    private Object current() {
        return ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
    }

    /** The device's GPS gives a fix; the engine answers the app's position query from it. */
    private void fix(final double latitude, final double longitude) throws InterruptedException {
        final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).simulateLocation(fix);
        final CurrentPositionTask position = ((TaskContext) ((DelegatingMapService) ((MykonosApp) activity.getApplication()).appKit
                .getTaskKit()).base).getService(CurrentPositionTask.class);
        waitFor(() -> position.getPositionData() != null
                && position.getPositionData().getLatitudeMicro() == Math.round(latitude * 1e6));
    }

    /** A long press on the map at the screen point: the popup opens there. */
    private static GeoPoint longPress(final MapScreenController home, final int x, final int y) {
        final GeoPoint point = home.mapContext.mapSession.toGeoPoint(x, y);
        final MapInputControl input = (MapInputControl) home.mapContext.mapSession.getGestureHandler();
        final long time = SystemClock.uptimeMillis();
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return point;
    }

    /** Chooses the popup's item: its listener runs, as the popup's button runs it. */
    private static void choose(final MapScreenController home, final int id) {
        final MenuItem item = home.directives.getItemAt(id);
        assertNotNull(item.getListener());
        item.getListener().onItemUpdated(item);
    }
}
