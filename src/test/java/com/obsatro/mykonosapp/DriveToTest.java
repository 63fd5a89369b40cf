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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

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
import app.map.defaultmap.MapElement;
import app.map.v2.MapInputControl;
import app.nav.ui.screens.routebar.RouteBarController;
import app.reporting.ScreenHost;
import app.screens.MainHomeScreen;
import app.screens.MapScreenController;
import app.screens.SearchScreenImpl;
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

    @Test
    public void driveToTwoFoundPlacesFromTheSearchsMapPlansRoutesAsLongAsTheirDistances() throws InterruptedException {
        final MapScreenController home = start();
        fix(52.0, 5.0);
        // The user searches a point of interest, chooses its row and, on the search's map, drive in
        // its popup: a route from the position to the place, and the home screen once the legal
        // notice is agreed to.
        final WelneNixTrips.RouteState museum = driveToFound("museum", "Mill Museum");
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        waitFor(() -> screens.getCurrentScreen() instanceof LegalNoticeScreenImpl);
        Steps.click(activity.getWindow().getDecorView(), "Button agree");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        assertEquals(52.005, museum.points.get(museum.points.size() - 1).latitude, 1e-6);
        assertEquals(5.005, museum.points.get(museum.points.size() - 1).longitude, 1e-6);
        // Clear route, then a second, farther place: its route is as much longer as it lies farther.
        assertTrue(home.directives.getItemAt(R.id.navui_directive_cancel_route_id).getAction().execute());
        waitFor(() -> WelneNixTrips.activeRoute == null);
        final WelneNixTrips.RouteState library = driveToFound("library", "Old Library");
        assertEquals(52.015, library.points.get(library.points.size() - 1).latitude, 1e-6);
        final float[] toMuseum = new float[1];
        final float[] toLibrary = new float[1];
        Location.distanceBetween(52.0, 5.0, 52.005, 5.005, toMuseum);
        Location.distanceBetween(52.0, 5.0, 52.015, 5.015, toLibrary);
        assertEquals(toLibrary[0] / toMuseum[0], (double) library.lengthInCm / museum.lengthInCm, 0.05);
    }

    @Test
    public void aStopAddedFromThePopupGivesANewRouteThroughIt() throws InterruptedException {
        final MapScreenController home = start();
        fix(52.0, 5.0);
        longPress(home, 250, 60);
        choose(home, R.id.navui_directive_map_ctx_drive_id);
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState first = WelneNixTrips.activeRoute;
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        waitFor(() -> screens.getCurrentScreen() instanceof LegalNoticeScreenImpl);
        Steps.click(activity.getWindow().getDecorView(), "Button agree");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        // A second long press, on another point, and the popup's add stop (action://AddWayPoint):
        // the trip is planned again through the stop, before its destination.
        final MapScreenController shown = (MapScreenController) screens.getCurrentScreen();
        final GeoPoint stop = longPress(shown, 160, 400);
        choose(shown, R.id.navui_directive_add_waypoint_id);
        Steps.runFrames(() -> WelneNixTrips.activeRoute != first && WelneNixTrips.activeRoute != null
                && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState through = WelneNixTrips.activeRoute;
        assertEquals(3, through.points.size());
        assertEquals(stop.getLatitudeMicro(), Math.round(through.points.get(1).latitude * 1e6), 1);
        assertEquals(stop.getLongitudeMicro(), Math.round(through.points.get(1).longitude * 1e6), 1);
        assertEquals(first.points.get(1).latitude, through.points.get(2).latitude, 1e-9);
        assertTrue(through.lengthInCm > first.lengthInCm);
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

    /**
     * A long press on the map at the screen point: the popup opens there. The looper's tasks run
     * frame by frame (Steps.runFrames), as an open popup's nudge animation posts itself each frame.
     */
    private static GeoPoint longPress(final MapScreenController home, final int x, final int y) throws InterruptedException {
        final GeoPoint point = home.mapContext.mapSession.toGeoPoint(x, y);
        final MapInputControl input = (MapInputControl) home.mapContext.mapSession.getGestureHandler();
        final MapElement before = home.contextPopupDirectives.mapElement;
        final long time = SystemClock.uptimeMillis();
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() - 20, TimeUnit.MILLISECONDS);
        Steps.runFrames(() -> home.contextPopupDirectives.mapElement != before);
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        final long up = SystemClock.uptimeMillis();
        Steps.runFrames(() -> SystemClock.uptimeMillis() > up + 1000);
        return point;
    }

    /**
     * From the home screen's search bar, the found place's row, and drive in the popup of the
     * search's map: the route the drive plans, once active.
     */
    private WelneNixTrips.RouteState driveToFound(final String query, final String name) throws InterruptedException {
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null && screens.getCurrentScreen() instanceof SearchScreenImpl);
        final SearchScreenImpl search = (SearchScreenImpl) screens.getCurrentScreen();
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText(query);
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> SearchTest.rowOf(results, name) >= 0);
        final int row = SearchTest.rowOf(results, name);
        results.performItemClick(results.getAdapter().getView(row, null, results), row, results.getAdapter().getItemId(row));
        final View popup = decor.findViewById(R.id.navui_mapCtxPopup);
        Steps.runFrames(() -> SearchTest.shows(popup, name));
        choose(search, R.id.navui_directive_map_ctx_drive_id);
        Steps.runFrames(() -> !(screens.getCurrentScreen() instanceof SearchScreenImpl));
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        return WelneNixTrips.activeRoute;
    }

    /** Chooses the popup's item: its listener runs, as the popup's button runs it. */
    private static void choose(final MapScreenController home, final int id) {
        final MenuItem item = home.directives.getItemAt(id);
        assertNotNull(item.getListener());
        item.getListener().onItemUpdated(item);
    }
}
