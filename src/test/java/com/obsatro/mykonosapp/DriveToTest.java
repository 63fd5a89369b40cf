package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.welnenix.WelneNixGuidance;
import com.obsatro.welnenix.WelneNixTrips;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.context.SearchOptions;
import app.core.GeoPoint;
import app.map.listener2.LocationModifierKey;
import app.core.GeoPoint2;
import app.mapinfo.DelegatingMapService;
import app.tasks.TaskContext;
import app.map.defaultmap.MapElement;
import app.map.v2.MapInputControl;
import app.nav.ui.screens.routebar.RouteBarController;
import app.reporting.ScreenHost;
import app.screens.MainHomeScreen;
import app.screens.MapScreenController;
import app.screens.NorteFenBlockScreen;
import app.screens.WaypointReorderingPopup;
import app.screens.SearchScreenImpl;
import app.screens2.LegalNoticeScreenImpl;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.screen.NavUtils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import app.core.value.RouteRequest;
import android.net.Uri;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import app.action2.ActionHost;
import app.core.Location2;
import app.map.events.MapManagerCoordinator;
import app.route.manager.LocationInfoManager;
import java.util.Collections;
import app.screens.AvoidSegmentPreviewScreen;
import app.screens.ChangeRouteTypeScreen;
import app.screens.InstructionsListBinder;
import app.screens.ListInstructionsPresenter;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.viewkit.NavListInstructionsItemView;

@RunWith(RobolectricTestRunner.class)
public class DriveToTest {
    private MykonosAppScreenActivity activity;

    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void driveFromTheMapPopupPlansARouteShownInTheRouteBar() throws InterruptedException {
        start();
        fix(52.0, 5.0);
        final MapScreenController home = (MapScreenController) current();
        // The user long-presses the home map: with no route, its popup offers drive (its button)
        // and plan; the user presses drive.
        final View decor = activity.getWindow().getDecorView();
        final GeoPoint pressed = MapTapTest.longPress(home, decor, 250, 100);
        assertTrue(MapTapTest.offered(decor).toString(), MapTapTest.offered(decor).contains(label(R.attr.navui_product_addressOptionPlanHereString)));
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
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
        Steps.click(decor, "Button agree");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);

        // The next fix, halfway along the route: the route bar's ETA panel shows the distance that
        // remains and the arrival time.
        final RouteBarController bar = ((MainHomeScreen) screens.getCurrentScreen()).routeBar;
        halfway(route);
        waitFor(() -> "Distance unit kilometer".equals(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_UNIT)));
        // Under 10 km the distance shows in tenths of a kilometre.
        final double remainingKm = Math.round((route.lengthInCm - WelneNixGuidance.travelledInCm(route.handle)) / 1e4) / 10.0;
        assertTrue(remainingKm < route.lengthInCm / 1e5);
        assertEquals(String.valueOf(remainingKm), bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE));
        // Its arrival time is now plus the travel time still ahead; a fix further on brings it earlier.
        final String atHalfway = arrivalShown(bar, route);
        fix(route.points.get(0).latitude + (route.points.get(1).latitude - route.points.get(0).latitude) * 0.9,
                route.points.get(0).longitude + (route.points.get(1).longitude - route.points.get(0).longitude) * 0.9);
        // The arrival follows the fix some signals later (the guidance asks for it again every
        // fourth signal): until then the bar still shows halfway's, which the user looks past.
        waitFor(() -> !atHalfway.equals(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE)));
        assertNotEquals(atHalfway, arrivalShown(bar, route));
        assertEquals(app.navview.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY));
        // The home view holds the route as active, so the route bar itself shows.
        assertEquals(Boolean.TRUE, bar.mEtaModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE));
        assertEquals(NavHomeView.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
    }

    @Test
    public void aChangedRoutePlanningSettingPlansTheRouteAgainToTheSameDestination() throws InterruptedException {
        final WelneNixTrips.RouteState first = navigateHereAndAgree();
        final View decor = activity.getWindow().getDecorView();
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // Avoid ferries set to always (the level's ordinal, as stored) plans the route again ...
        ((MapScreen) activity.appContext).systemPort.getSettings("com.obsatro.navui.settings")
                .putString("com.obsatro.navui.settings.avoid.ferries.criteria.level", "2");
        waitFor(() -> WelneNixTrips.activeRoute != first && WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        assertNotSame(first, WelneNixTrips.activeRoute);
        // ... to the same destination.
        final WelneNixTrips.Point to = WelneNixTrips.activeRoute.points.get(WelneNixTrips.activeRoute.points.size() - 1);
        assertEquals(first.points.get(first.points.size() - 1).latitude, to.latitude, 1e-9);
        assertEquals(first.points.get(first.points.size() - 1).longitude, to.longitude, 1e-9);
    }

    @Test
    public void recentreAfterMovingTheMapShowsTheRouteBar() throws InterruptedException {
        start();
        fix(52.0, 5.0);
        final MapScreenController home = (MapScreenController) current();
        final View decor = activity.getWindow().getDecorView();
        MapTapTest.longPress(home, decor, 250, 100);
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        waitFor(() -> current() instanceof LegalNoticeScreenImpl);
        Steps.click(decor, "Button agree");
        waitFor(() -> current() instanceof HomeScreen2);
        final MainHomeScreen shown = (MainHomeScreen) current();
        final RouteBarController bar = shown.routeBar;
        waitFor(() -> bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY) == NavHomeView.Visibility2.VISIBLE);
        // The user moves the map with a finger, through the window (a view lying over the map would
        // take the touch): the map is free, the route bar hides and the recentre button shows. The
        // map moves with the finger: the place under it at the start is under it at the end.
        final GeoPoint under = shown.mapContext.mapSession.toGeoPoint(160, 200);
        final int[] position = onScreen(shown, new GeoPoint2(52.0, 5.0));
        drag(decor, 160, 200, 100, 100);
        assertArrayEquals(new int[] {100, 100}, onScreen(shown, under));
        final View recentre = shown.homeScreenView.getView().findViewById(R.id.navui_recentre);
        Steps.runFrames(recentre::isShown);
        assertTrue(shown.isInteractiveMode());
        assertEquals(NavHomeView.Visibility2.GONE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
        // Its press brings the map back to navigation mode, with the route bar.
        press(recentre);
        Steps.runFrames(() -> bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY) == NavHomeView.Visibility2.VISIBLE);
        assertFalse(shown.isInteractiveMode());
        assertEquals(NavHomeView.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
        assertFalse(recentre.isShown());
        // The map follows the position again: at once it looks at the position (the last fix), as
        // when home's map starts to follow after the fix, and the next fix is shown where the position was.
        assertArrayEquals(position, onScreen(shown, new GeoPoint2(52.0, 5.0)));
        fix(52.001, 5.0);
        assertArrayEquals(position, onScreen(shown, new GeoPoint2(52.001, 5.0)));
    }

    /** The user's finger moves over the window from one point to the other. */
    private static void drag(final View decor, final int x, final int y, final int toX, final int toY) {
        final long time = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            DeviceServices.idle(16);
            decor.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** A finger's tap on the view through the window: the view is enabled, shown whole and inside the window. */
    private void press(final View view) {
        assertTrue(MapRegionsTest.press(view));
    }

    /** A finger's tap on the list's row where the list shows it. */
    private static void pressRow(final ListView list, final int row) throws InterruptedException {
        Steps.runFrames(() -> MapRegionsTest.pressable(list.getChildAt(row - list.getFirstVisiblePosition())));
        assertTrue(MapRegionsTest.press(list.getChildAt(row - list.getFirstVisiblePosition())));
    }

    @Test
    public void withTripsGuidanceOffTheDriveShowsTheRouteBar() throws InterruptedException {
        // A fresh install: the trips-and-guidance feature is off, so the route goes through route info (124).
        start(false);
        fix(52.0, 5.0);
        final MapScreenController home = (MapScreenController) current();
        final View decor = activity.getWindow().getDecorView();
        MapTapTest.longPress(home, decor, 250, 100);
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState route = WelneNixTrips.activeRoute;
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        waitFor(() -> screens.getCurrentScreen() instanceof LegalNoticeScreenImpl);
        Steps.click(decor, "Button agree");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        final RouteBarController bar = ((MainHomeScreen) screens.getCurrentScreen()).routeBar;
        halfway(route);
        waitFor(() -> "Distance unit kilometer".equals(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_UNIT)));
        assertEquals(String.valueOf(Math.round((route.lengthInCm - WelneNixGuidance.travelledInCm(route.handle)) / 1e4) / 10.0),
                bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE));
        assertFalse(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE).isEmpty());
        assertEquals(NavHomeView.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
    }

    @Test
    public void withNoPositionDriveThereIsRefused() throws InterruptedException {
        final MapScreenController home = start();
        final View decor = activity.getWindow().getDecorView();
        MapTapTest.longPress(home, decor, 250, 100);
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
        // The drive reaches the planning on the home screen it forwards to (a new one), which has
        // no departure without a position: no trip, and no notice.
        waitFor(() -> current() instanceof HomeScreen2 && current() != home);
        assertTrue(current() instanceof HomeScreen2 && current() != home);
        DeviceServices.idle(3000);
        assertTrue(WelneNixTrips.trips.isEmpty());
        assertNull(WelneNixTrips.activeRoute);
    }

    @Test
    public void driveToAFoundPlaceFromTheSearchsMapPlansTheRouteToIt() throws InterruptedException {
        start();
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
    }

    @Test
    public void aDriveToWithNoScreenToForwardToPlansTheRouteToItsDestination() throws InterruptedException {
        start();
        fix(52.0, 5.0);
        // A drive to a place asked for with no screen to forward to (as a destination suggestion's
        // accept asks for it) runs DriveTo at once, with the place as its destination.
        final TaskContext tasks = (TaskContext) ((DelegatingMapService) ((MykonosApp) activity.getApplication()).appKit.getTaskKit()).base;
        final Location2 place = ((MapManagerCoordinator) tasks.taskRegistry).getManager(LocationInfoManager.class)
                .createPoiFromParams(1L, null, new GeoPoint2(52005000, 5005000), null, null, null, Collections.emptyList(), 0L);
        final ActionHost drive = ((MapScreen) activity.appContext).resolveItem(Uri.parse("action://StartDriveTo"));
        drive.setValue(StartDriveToAction.destinationLocationKey, place.toPersistentString());
        assertTrue(drive.isEnabled());
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState route = WelneNixTrips.activeRoute;
        assertEquals(52.005, route.points.get(route.points.size() - 1).latitude, 1e-6);
        assertEquals(5.005, route.points.get(route.points.size() - 1).longitude, 1e-6);
    }

    @Test
    public void aStopAddedFromThePopupGivesANewRouteThroughItAndThePopupOpensAgain() throws InterruptedException {
        final MapScreenController again = planThroughAStop();
        final View decor = activity.getWindow().getDecorView();
        final WelneNixTrips.RouteState through = WelneNixTrips.activeRoute;
        assertEquals(3, through.points.size());
        assertEquals(stop.getLatitudeMicro(), Math.round(through.points.get(1).latitude * 1e6), 1);
        assertEquals(stop.getLongitudeMicro(), Math.round(through.points.get(1).longitude * 1e6), 1);
        assertEquals(first.points.get(1).latitude, through.points.get(2).latitude, 1e-9);
        // The stop comes back to a new home screen (the action's forward screen), whose map opens
        // the popup again at the next long press, with the route's items.
        MapTapTest.longPress(again, decor, 100, 200);
        assertTrue(MapTapTest.offered(decor).toString(), MapTapTest.offered(decor).contains(activity.getString(R.string.navui_address_option_add_stop_short)));
    }

    @Test
    public void aLongPressOnTheStopOffersItsItemsAndSkipPlansTheTripWithoutIt() throws InterruptedException {
        final MapScreenController home = planThroughAStop();
        final View decor = activity.getWindow().getDecorView();
        final WelneNixTrips.RouteState through = WelneNixTrips.activeRoute;
        // A long press on the stop's marker (the engine reports the route's stop before the map's
        // point) opens the stop's popup: Skip waypoint plans the trip again from the position to
        // its destination, without the stop.
        final int[] onStop = onScreen(home, stop);
        MapTapTest.longPress(home, decor, onStop[0], onStop[1]);
        assertTrue(MapTapTest.offered(decor).toString(), MapTapTest.offered(decor).contains(activity.getString(R.string.navui_order_stops)));
        MapTapTest.choose(decor, activity.getString(R.string.navui_skip_waypoint));
        Steps.runFrames(() -> WelneNixTrips.activeRoute != through && WelneNixTrips.activeRoute != null
                && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState without = WelneNixTrips.activeRoute;
        assertEquals(2, without.points.size());
        assertEquals(through.points.get(2).latitude, without.points.get(1).latitude, 1e-9);
        assertEquals(through.points.get(2).longitude, without.points.get(1).longitude, 1e-9);
        // The user long-presses the destination's marker where the map shows it: the destination's
        // popup, whose Search near here opens the search near the destination.
        waitFor(() -> current() instanceof HomeScreen2);
        final MapScreenController shown = (MapScreenController) current();
        final GeoPoint destination = new GeoPoint2(without.points.get(1).latitude, without.points.get(1).longitude);
        final int[] onDestination = onScreen(shown, destination);
        MapTapTest.longPress(shown, decor, onDestination[0], onDestination[1]);
        assertEquals(Arrays.asList(activity.getString(R.string.navui_add_to_my_places), activity.getString(R.string.navui_search_near_here)),
                MapTapTest.offered(decor));
        MapTapTest.choose(decor, activity.getString(R.string.navui_search_near_here));
        // The search's area is near the destination.
        waitFor(() -> current() instanceof SearchScreenImpl && ((SearchScreenImpl) current()).getSearchInputModel()
                .getEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER) != null);
        assertEquals(SearchOptions.SearchArea.NEAR_DESTINATION, ((SearchScreenImpl) current()).getSearchInputModel()
                .getEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER));
    }

    @Test
    public void orderStopsChosenOnTheReorderingScreenKeepTheRouteInTheNewOrder() throws InterruptedException {
        final MapScreenController home = planThroughAStop();
        final View decor = activity.getWindow().getDecorView();
        final WelneNixTrips.RouteState through = WelneNixTrips.activeRoute;
        // The stop's popup: Order stops opens the reordering screen, its title counting the stops
        // chosen of the two (the stop and the destination).
        final int[] onStop = onScreen(home, stop);
        MapTapTest.longPress(home, decor, onStop[0], onStop[1]);
        MapTapTest.choose(decor, activity.getString(R.string.navui_order_stops));
        final String none = activity.getString(R.string.navui_waypointreordering_setstops_title_dynamic, 0, 2);
        waitFor(() -> current() instanceof WaypointReorderingPopup && Steps.labelled(decor, none) != null);
        assertTrue(Steps.labelled(decor, none).isShown());
        // The user presses the destination's marker, where the map shows it: it is the first stop
        // chosen.
        final MapScreenController reorder = (MapScreenController) current();
        final WelneNixTrips.Point destination = WelneNixTrips.activeRoute.points.get(2);
        hold(reorder, onScreen(reorder, new GeoPoint2(destination.latitude, destination.longitude)));
        final String one = activity.getString(R.string.navui_waypointreordering_setstops_title_dynamic, 1, 2);
        waitFor(() -> Steps.labelled(decor, one) != null);
        assertTrue(Steps.labelled(decor, one).isShown());
        // Then the stop's marker: with every stop chosen the trip is planned in the new order, and
        // home shows that route, the destination first and the stop last.
        final WelneNixTrips.Point via = through.points.get(1);
        hold(reorder, onScreen(reorder, new GeoPoint2(via.latitude, via.longitude)));
        Steps.runFrames(() -> current() instanceof HomeScreen2 && WelneNixTrips.activeRoute != through
                && WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        final RouteBarController bar = ((MainHomeScreen) current()).routeBar;
        final WelneNixTrips.RouteState reordered = WelneNixTrips.activeRoute;
        waitFor(() -> Boolean.TRUE.equals(bar.mEtaModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE)));
        assertEquals(reordered, WelneNixTrips.activeRoute);
        assertNotNull(reordered);
        assertTrue(reordered.active);
        assertEquals(3, reordered.points.size());
        assertEquals(destination.latitude, reordered.points.get(1).latitude, 1e-9);
        assertEquals(destination.longitude, reordered.points.get(1).longitude, 1e-9);
        assertEquals(via.latitude, reordered.points.get(2).latitude, 1e-9);
        assertEquals(via.longitude, reordered.points.get(2).longitude, 1e-9);
        // Home is in navigation mode, with the route bar.
        Steps.runFrames(() -> bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY) == NavHomeView.Visibility2.VISIBLE);
        assertFalse(((MainHomeScreen) current()).isInteractiveMode());
        assertEquals(NavHomeView.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
    }

    @Test
    public void withAStopTheEtaPanelShowsTheArrivalAtTheStop() throws InterruptedException {
        planThroughAStop();
        final RouteBarController bar = ((MainHomeScreen) current()).routeBar;
        // The next fix, a step along the route: the ETA panel names the stop, its arrival time now
        // plus the travel time to the stop (the route's, in the share of its length before the stop).
        final WelneNixTrips.Point from = WelneNixTrips.activeRoute.points.get(0), via = WelneNixTrips.activeRoute.points.get(1);
        fix(from.latitude + (via.latitude - from.latitude) / 100, from.longitude + (via.longitude - from.longitude) / 100);
        waitFor(() -> bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_SUBMODE) == NavEtaPanelView.SubMode.ARRIVALTIME_WITH_WAYPOINT);
        final WelneNixTrips.RouteState through = WelneNixTrips.activeRoute;
        final long toStop = through.travelTimeInSeconds * (through.legEnds[0] - WelneNixGuidance.travelledInCm(through.handle)) / through.lengthInCm;
        final long arrival = System.currentTimeMillis() / 1000 + toStop;
        final DateTimeFormatter clock = DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(activity) ? "H:mm" : "h:mm")
                .withZone(ZoneId.systemDefault());
        final String shown = bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE);
        assertTrue(shown + " for " + clock.format(Instant.ofEpochSecond(arrival)), Arrays.asList(clock.format(Instant.ofEpochSecond(arrival - 60)),
                clock.format(Instant.ofEpochSecond(arrival)), clock.format(Instant.ofEpochSecond(arrival + 60))).contains(shown));
        // Its remaining time (shown in the time mode) is the travel time to the stop.
        assertEquals(toStop, bar.waypointEta.timeRemaining, 10);
    }

    /** After a first start with a fix, Navigate here on a long-pressed map point and the legal notice agreed: the planned route. */
    private WelneNixTrips.RouteState navigateHereAndAgree() throws InterruptedException {
        start();
        fix(52.0, 5.0);
        final MapScreenController home = (MapScreenController) current();
        final View decor = activity.getWindow().getDecorView();
        MapTapTest.longPress(home, decor, 250, 100);
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState first = WelneNixTrips.activeRoute;
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        waitFor(() -> screens.getCurrentScreen() instanceof LegalNoticeScreenImpl);
        Steps.click(decor, "Button agree");
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        return first;
    }

    /** A long press on the screen's map at the point, then its release. */
    private static void hold(final MapScreenController screen, final int[] at) {
        final MapInputControl input = (MapInputControl) screen.mapContext.mapSession.getGestureHandler();
        final long time = SystemClock.uptimeMillis();
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        DeviceServices.idle(ViewConfiguration.getLongPressTimeout() + 100);
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    @Test
    public void startFromHereInThePopupPlansTheRouteFromThePointPressed() throws InterruptedException {
        final WelneNixTrips.RouteState first = navigateHereAndAgree();
        final View decor = activity.getWindow().getDecorView();
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // With the route, a long press on another point and the popup's Start from here
        // (action://SetDeparturePoint): the route is planned again from that point to its destination.
        final GeoPoint from = MapTapTest.longPress((MapScreenController) screens.getCurrentScreen(), decor, 160, 160);
        MapTapTest.choose(decor, activity.getString(R.string.navui_start_from_here));
        Steps.runFrames(() -> WelneNixTrips.activeRoute != first && WelneNixTrips.activeRoute != null);
        final WelneNixTrips.RouteState again = WelneNixTrips.activeRoute;
        assertEquals(from.getLatitudeMicro(), Math.round(again.points.get(0).latitude * 1e6), 1);
        assertEquals(from.getLongitudeMicro(), Math.round(again.points.get(0).longitude * 1e6), 1);
        assertEquals(first.points.get(1).latitude, again.points.get(again.points.size() - 1).latitude, 1e-9);
        assertEquals(first.points.get(1).longitude, again.points.get(again.points.size() - 1).longitude, 1e-9);
        // The route bar's ETA panel shows the new route's length, from the point pressed.
        // (in tenths of a kilometre under 10 km, in kilometres above)
        final double km = again.lengthInCm / 1e5;
        final String length = km < 10 ? String.valueOf(Math.round(km * 10) / 10.0) : String.valueOf(Math.round(km));
        waitFor(() -> current() instanceof MainHomeScreen && ((MainHomeScreen) current()).routeBar.mEtaModel != null
                && length.equals(((MainHomeScreen) current()).routeBar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE)));
        assertEquals(length, ((MainHomeScreen) current()).routeBar.mEtaModel.getString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE));
        // Home shows the start navigating button and the mute button, each shown whole where a finger reaches it.
        // The button's row grows to its place as home's route bar shows (a bounds transition): the user waits for it.
        waitFor(() -> Steps.shown(decor, R.id.navui_driveButton) != null && Steps.shownWhole(Steps.shown(decor, R.id.navui_driveButton))
                && Steps.shown(decor, R.id.navui_muteVolumeButton) != null);
        final Rect drive = new Rect(), mute = new Rect();
        assertTrue(Steps.shownWhole(Steps.shown(decor, R.id.navui_driveButton)) && Steps.shown(decor, R.id.navui_driveButton).getGlobalVisibleRect(drive));
        assertTrue(Steps.shownWhole(Steps.shown(decor, R.id.navui_muteVolumeButton)) && Steps.shown(decor, R.id.navui_muteVolumeButton).getGlobalVisibleRect(mute));
        // It lies above the mute button, whatever its label's width (a long label spans the window).
        assertTrue(drive + " lies over " + mute, drive.bottom <= mute.top);
        // Its press (action://ConvertDeparturePointToWaypoint) makes the point pressed the first
        // stop: the route is planned again from the position through it to the destination, which
        // home shows in navigation mode with the route bar.
        assertTrue(MapRegionsTest.press(Steps.shown(decor, R.id.navui_driveButton)));
        Steps.runFrames(() -> WelneNixTrips.activeRoute != again && WelneNixTrips.activeRoute != null);
        final WelneNixTrips.RouteState driven = WelneNixTrips.activeRoute;
        assertEquals(3, driven.points.size());
        assertEquals(52.0, driven.points.get(0).latitude, 1e-6);
        assertEquals(5.0, driven.points.get(0).longitude, 1e-6);
        assertEquals(again.points.get(0).latitude, driven.points.get(1).latitude, 1e-9);
        assertEquals(again.points.get(0).longitude, driven.points.get(1).longitude, 1e-9);
        assertEquals(first.points.get(1).latitude, driven.points.get(2).latitude, 1e-9);
        assertEquals(first.points.get(1).longitude, driven.points.get(2).longitude, 1e-9);
        final MainHomeScreen shown = (MainHomeScreen) current();
        Steps.runFrames(() -> shown.routeBar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY) == NavHomeView.Visibility2.VISIBLE);
        assertFalse(shown.isInteractiveMode());
        assertEquals(Boolean.TRUE, shown.homeViewModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE));
        assertEquals(NavHomeView.Visibility2.VISIBLE, shown.routeBar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
        // The departure point is gone: the route is planned from the position and the engine drives it.
        assertTrue(driven.active);
        assertEquals(RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION, ((MapScreen) activity.appContext).getTaskKit()
                .getService(CurrentRouteTask.class).getRouteData().getRequestType());
    }

    /** The first route's stop, as planThroughAStop adds it, and the route before it. */
    private GeoPoint stop;
    private WelneNixTrips.RouteState first;

    /**
     * From the start with a fix: a long press and the popup's drive, the legal notice agreed to, then
     * a second long press on another point and the popup's Add stop (action://AddWayPoint): the trip
     * is planned again through the stop, before its destination. The home screen it comes back to
     * (the action's forward screen, a new one).
     */
    private MapScreenController planThroughAStop() throws InterruptedException {
        return planThroughAStop(160, 160);
    }

    /** As planThroughAStop, with the stop long-pressed at the screen point. */
    private MapScreenController planThroughAStop(final int x, final int y) throws InterruptedException {
        start();
        fix(52.0, 5.0);
        waitFor(() -> current() instanceof HomeScreen2);
        final MapScreenController home = (MapScreenController) current();
        final View decor = activity.getWindow().getDecorView();
        MapTapTest.longPress(home, decor, 250, 100);
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        first = WelneNixTrips.activeRoute;
        waitFor(() -> current() instanceof LegalNoticeScreenImpl);
        Steps.click(decor, "Button agree");
        waitFor(() -> current() instanceof HomeScreen2);
        final MapScreenController shown = (MapScreenController) current();
        stop = MapTapTest.longPress(shown, decor, x, y);
        MapTapTest.choose(decor, activity.getString(R.string.navui_address_option_add_stop_short));
        Steps.runFrames(() -> WelneNixTrips.activeRoute != first && WelneNixTrips.activeRoute != null
                && WelneNixTrips.activeRoute.active);
        waitFor(() -> current() instanceof HomeScreen2 && current() != shown);
        return (MapScreenController) current();
    }

    /** Where the screen's map shows the point (its map is north-up, so two steps give the scale). */
    static int[] onScreen(final MapScreenController screen, final GeoPoint point) {
        final GeoPoint origin = screen.mapContext.mapSession.toGeoPoint(0, 0);
        final GeoPoint right = screen.mapContext.mapSession.toGeoPoint(100, 0);
        final GeoPoint down = screen.mapContext.mapSession.toGeoPoint(0, 100);
        return new int[] {
                (int) Math.round(100.0 * (point.getLongitudeMicro() - origin.getLongitudeMicro()) / (right.getLongitudeMicro() - origin.getLongitudeMicro())),
                (int) Math.round(100.0 * (point.getLatitudeMicro() - origin.getLatitudeMicro()) / (down.getLatitudeMicro() - origin.getLatitudeMicro()))};
    }

    @Test
    public void aLongPressOnThePlannedRouteOffersTheRoutesItemsAndEachRuns() throws InterruptedException {
        final WelneNixTrips.RouteState first = navigateHereAndAgree();
        final View decor = activity.getWindow().getDecorView();
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // A long press on the route's line opens the route's popup: Clear route, and the group
        // that holds Change route type and Avoid part of route.
        final int[] onRoute = onTheRoute((MapScreenController) screens.getCurrentScreen());
        MapTapTest.longPress((MapScreenController) screens.getCurrentScreen(), decor, onRoute[0], onRoute[1]);
        assertTrue(MapTapTest.offered(decor).toString(), MapTapTest.offered(decor).contains(activity.getString(R.string.navui_cancelroute)));
        MapTapTest.choose(decor, activity.getString(R.string.navui_category_alternative_route));
        Steps.runFrames(() -> MapTapTest.offered(decor).contains(activity.getString(R.string.navui_change_route_type)));
        assertTrue(MapTapTest.offered(decor).toString(), MapTapTest.offered(decor).contains(activity.getString(R.string.navui_change_route_type)));
        // Avoid part of route lists the route's instructions to choose the part from: the
        // stand-in's straight route has only its departure and arrival, which the list disables.
        MapTapTest.choose(decor, activity.getString(R.string.navui_avoid_part_of_route));
        Steps.runFrames(() -> current() instanceof ListInstructionsPresenter && ((ListView) decor.findViewById(R.id.navui_list)).getCount() > 0);
        assertNotNull(Steps.labelled(decor, activity.getString(R.string.navui_avoid_part_of_route)));
        final ListView instructions = decor.findViewById(R.id.navui_list);
        for (int i = 0; i < instructions.getCount(); i++) {
            assertEquals(NavListItem.State.DISABLED, ((InstructionsListBinder) instructions.getAdapter().getItem(i)).getModel()
                    .getEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE));
        }
        Steps.back(decor);
        Steps.runFrames(() -> current() instanceof HomeScreen2);
        // Change route type: the list's Shortest plans the route again as the shortest.
        final CurrentRouteTask route = ((MapScreen) activity.appContext).getTaskKit().getService(CurrentRouteTask.class);
        assertEquals(RouteRequest.RouteOptions.RouteCriterion.FASTEST, route.getRouteData().getRouteOptions().getSettings().getRouteType());
        // The popup's open menu made it taller, and its nudge moved the map: the route lies elsewhere now.
        final int[] nudged = onTheRoute((MapScreenController) screens.getCurrentScreen());
        MapTapTest.longPress((MapScreenController) screens.getCurrentScreen(), decor, nudged[0], nudged[1]);
        MapTapTest.choose(decor, activity.getString(R.string.navui_category_alternative_route));
        MapTapTest.choose(decor, activity.getString(R.string.navui_change_route_type));
        final String shortest = activity.getString(R.string.navui_routeplanning_always_shortest);
        Steps.runFrames(() -> current() instanceof ChangeRouteTypeScreen && Steps.labelled(decor, shortest) != null);
        final ListView types = decor.findViewById(R.id.navui_list);
        final int row = types.getPositionForView(Steps.labelled(decor, shortest));
        pressRow(types, row);
        Steps.runFrames(() -> WelneNixTrips.activeRoute != first && WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active
                && current() instanceof HomeScreen2);
        waitFor(() -> route.getRouteData() != null
                && route.getRouteData().getRouteOptions().getSettings().getRouteType() == RouteRequest.RouteOptions.RouteCriterion.SHORTEST);
        // ... to the same destination.
        final WelneNixTrips.Point to = WelneNixTrips.activeRoute.points.get(WelneNixTrips.activeRoute.points.size() - 1);
        assertEquals(first.points.get(1).latitude, to.latitude, 1e-9);
        assertEquals(first.points.get(1).longitude, to.longitude, 1e-9);
        // Clear route ends the route: the trip is deleted.
        final int[] onShortest = onTheRoute((MapScreenController) screens.getCurrentScreen());
        MapTapTest.longPress((MapScreenController) screens.getCurrentScreen(), decor, onShortest[0], onShortest[1]);
        MapTapTest.choose(decor, activity.getString(R.string.navui_cancelroute));
        Steps.runFrames(() -> WelneNixTrips.activeRoute == null);
        assertTrue(WelneNixTrips.trips.isEmpty());
        // A drive again from the popup: its route comes after the home screen it comes back to has
        // attached, and the route bar shows it.
        final Object cleared = current();
        MapTapTest.longPress((MapScreenController) cleared, decor, 250, 100);
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
        Steps.runFrames(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active && current() != cleared);
        final RouteBarController bar = ((MainHomeScreen) current()).routeBar;
        waitFor(() -> bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY) == NavHomeView.Visibility2.VISIBLE);
        assertEquals(NavHomeView.Visibility2.VISIBLE, bar.mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY));
    }

    @Test
    public void theAvoidedSegmentsPreviewAvoidsItWithItsButton() throws InterruptedException {
        // A stop east of the position: the route turns there.
        planThroughAStop(280, 160);
        final View decor = activity.getWindow().getDecorView();
        final WelneNixTrips.RouteState through = WelneNixTrips.activeRoute;
        final String avoid = activity.getString(R.string.navui_avoid_short);
        for (int pass = 0; pass < 2; pass++) {
            // Avoid part of route from the route's popup (pressed halfway to the stop): the stop's
            // turn is the list's enabled row, which opens the segment's preview.
            final MapScreenController home = (MapScreenController) current();
            final int[] onRoute = onTheRoute(home);
            MapTapTest.longPress(home, decor, onRoute[0], onRoute[1]);
            MapTapTest.choose(decor, activity.getString(R.string.navui_category_alternative_route));
            MapTapTest.choose(decor, activity.getString(R.string.navui_avoid_part_of_route));
            Steps.runFrames(() -> current() instanceof ListInstructionsPresenter && ((ListView) decor.findViewById(R.id.navui_list)).getCount() > 2);
            final ListView instructions = decor.findViewById(R.id.navui_list);
            int turn = 0;
            while (((InstructionsListBinder) instructions.getAdapter().getItem(turn)).getModel()
                    .getEnum(NavListInstructionsItemView.ListInstructionsItemAttribute.STATE) == NavListItem.State.DISABLED) {
                turn++;
            }
            pressRow(instructions, turn);
            // The preview's one button shows its label; it avoids the segment: the trip is planned
            // again, on the avoid screen.
            Steps.runFrames(() -> current() instanceof AvoidSegmentPreviewScreen && MapTapTest.offered(decor).contains(avoid));
            assertEquals(Arrays.asList(avoid), MapTapTest.offered(decor));
            final WelneNixTrips.RouteState before = WelneNixTrips.activeRoute;
            MapTapTest.choose(decor, avoid);
            Steps.runFrames(() -> current() instanceof NorteFenBlockScreen && WelneNixTrips.activeRoute != before);
            assertTrue(current() instanceof NorteFenBlockScreen);
            assertEquals(3, WelneNixTrips.activeRoute.points.size());
            final WelneNixTrips.RouteState planned = WelneNixTrips.activeRoute;
            if (pass == 0) {
                // Back leaves the avoid screen for the segment's preview, and back again for home.
                Steps.back(decor);
                Steps.runFrames(() -> current() instanceof AvoidSegmentPreviewScreen);
                Steps.back(decor);
            } else {
                // Its route button 1 takes the user home with the route.
                Steps.runFrames(() -> decor.findViewById(R.id.navui_bottomRoadBlock1Button).isShown());
                press(decor.findViewById(R.id.navui_bottomRoadBlock1Button));
            }
            // Home, with the route through the stop kept, and nothing thrown.
            Steps.runFrames(() -> current() instanceof MainHomeScreen);
            final MainHomeScreen shown = (MainHomeScreen) current();
            waitFor(() -> Boolean.TRUE.equals(shown.homeViewModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE)));
            Steps.runFrames(() -> false);
            assertEquals(Boolean.TRUE, shown.homeViewModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE));
            assertNotNull(((MapScreen) activity.appContext).getTaskKit().getService(CurrentRouteTask.class).getRouteData());
            assertEquals(planned, WelneNixTrips.activeRoute);
            assertEquals(through.points.size(), WelneNixTrips.activeRoute.points.size());
            for (int i = 0; i < through.points.size(); i++) {
                assertEquals(through.points.get(i).latitude, WelneNixTrips.activeRoute.points.get(i).latitude, 1e-9);
                assertEquals(through.points.get(i).longitude, WelneNixTrips.activeRoute.points.get(i).longitude, 1e-9);
            }
        }
    }

    /**
     * A screen point of the active route's line on its first leg: halfway along it, or the point nearest
     * halfway that the map shows in the window where no panel lies over it (the user presses what is
     * shown); where the map shows none of that leg so, a later leg's.
     */
    private static int[] onTheRoute(final MapScreenController screen) throws InterruptedException {
        final List<WelneNixTrips.Point> points = WelneNixTrips.activeRoute.points;
        final Rect map = screen.mapContextController.popupHost.getVisibleBounds();
        // With the route home shows the ETA panel and the route bar; they lie over the map's lower
        // part and take a press there: the point lies above the higher of them.
        final View home = ((MainHomeScreen) screen).homeScreenView.getView();
        final int[] panels = {R.id.navui_etaPanel, R.id.navui_routeBarContainer};
        Steps.runFrames(() -> home.findViewById(panels[0]).isShown() && home.findViewById(panels[1]).isShown() && !home.isLayoutRequested());
        int free = map.bottom;
        for (final int panel : panels) {
            final Rect shown = new Rect();
            if (home.findViewById(panel).getGlobalVisibleRect(shown)) {
                free = Math.min(free, shown.top);
            }
        }
        for (int leg = 0; leg + 1 < points.size(); leg++) {
            final WelneNixTrips.Point from = points.get(leg), to = points.get(leg + 1);
            for (int step = 0; step < 100; step++) {
                final double along = 0.5 + (step % 2 == 0 ? step : -step - 1) / 200.0;
                final int[] point = onScreen(screen, new GeoPoint2(from.latitude + along * (to.latitude - from.latitude), from.longitude + along * (to.longitude - from.longitude)));
                if (point[0] > map.left + 10 && point[0] < map.right - 10 && point[1] > map.top + 10 && point[1] < free - 10) {
                    return point;
                }
            }
        }
        return onScreen(screen, new GeoPoint2((points.get(0).latitude + points.get(1).latitude) / 2, (points.get(0).longitude + points.get(1).longitude) / 2));
    }

    /**
     * The ETA panel's arrival time, once it shows now plus the route's travel time still ahead (in
     * the share of its length that remains), to the minute.
     */
    private String arrivalShown(final RouteBarController bar, final WelneNixTrips.RouteState route) throws InterruptedException {
        final long arrival = System.currentTimeMillis() / 1000
                + route.travelTimeInSeconds * (route.lengthInCm - WelneNixGuidance.travelledInCm(route.handle)) / route.lengthInCm;
        final DateTimeFormatter clock = DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(activity) ? "H:mm" : "h:mm")
                .withZone(ZoneId.systemDefault());
        final List<String> around = Arrays.asList(clock.format(Instant.ofEpochSecond(arrival - 60)),
                clock.format(Instant.ofEpochSecond(arrival)), clock.format(Instant.ofEpochSecond(arrival + 60)));
        waitFor(() -> around.contains(bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE)));
        final String shown = bar.mEtaModel.getString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE);
        assertTrue(shown + " for " + around, around.contains(shown));
        return shown;
    }

    /** The device's fix halfway along the route's first leg. */
    private void halfway(final WelneNixTrips.RouteState route) throws InterruptedException {
        fix((route.points.get(0).latitude + route.points.get(1).latitude) / 2, (route.points.get(0).longitude + route.points.get(1).longitude) / 2);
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
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        final CurrentPositionTask position = ((TaskContext) ((DelegatingMapService) ((MykonosApp) activity.getApplication()).appKit
                .getTaskKit()).base).getService(CurrentPositionTask.class);
        DeviceServices.fix(fix, () -> position.getPositionData() != null
                && position.getPositionData().getLatitudeMicro() == Math.round(latitude * 1e6));
        dayTheme();
    }

    static void dayTheme() throws InterruptedException {
        // The first live fix turns the theme from night to day (DayNightController) and the screen
        // shown is rebuilt for it (its view leaves the window, which cancels a finger's press on
        // it): the user goes on once home shows the day theme.
        waitFor(() -> FirstStart.settings().contains("com.obsatro.navui.setting.CurrentNightMode")
                && !FirstStart.settings().getBoolean("com.obsatro.navui.setting.CurrentNightMode", true));
        assertFalse(FirstStart.settings().getBoolean("com.obsatro.navui.setting.CurrentNightMode", true));
        DeviceServices.idle(1000);
    }

    /**
     * From the home screen's search bar, the found place's row, and drive in the popup of the
     * search's map: the route the drive plans, once active.
     */
    private WelneNixTrips.RouteState driveToFound(final String query, final String name) throws InterruptedException {
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // A notice lies over the search bar for its duration: the user waits for it to go.
        waitFor(() -> Steps.shown(decor, R.id.navui_notification) == null);
        assertTrue(MapRegionsTest.press(decor.findViewById(R.id.navui_searchBar)));
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null && screens.getCurrentScreen() instanceof SearchScreenImpl);
        final SearchScreenImpl search = (SearchScreenImpl) screens.getCurrentScreen();
        Steps.type(decor.findViewById(R.id.navui_inputField), query);
        // The user presses the row the list shows once the search has ended: while it runs, its
        // loading row lies above the first results, and when it goes the rows below move up.
        final String loading = activity.getString(R.string.navui_search_loadingsearchresults);
        waitFor(() -> shownRow(decor, loading) == null && MapRegionsTest.pressable(shownRow(decor, name)));
        assertTrue(MapRegionsTest.press(shownRow(decor, name)));
        final View popup = decor.findViewById(R.id.navui_mapCtxPopup);
        Steps.runFrames(() -> SearchTest.shows(popup, name));
        MapTapTest.choose(decor, label(R.attr.navui_product_addressOptionNavigateHereString));
        Steps.runFrames(() -> !(screens.getCurrentScreen() instanceof SearchScreenImpl));
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        return WelneNixTrips.activeRoute;
    }

    /** The shown result list's row whose name (its primary text) is the given one, or null. */
    private static View shownRow(final View decor, final String name) {
        final ListView list = (ListView) Steps.shown(decor, R.id.navui_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            final TextView label = list.getChildAt(i).findViewById(R.id.navui_searchResultPrimaryText);
            if (label != null && label.isShown() && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The popup item's label that the theme gives. */
    private String label(final int attribute) {
        return NavUtils.getAttrStringOrDefault(activity.getWindow().getDecorView().getContext(), attribute, "");
    }
}
