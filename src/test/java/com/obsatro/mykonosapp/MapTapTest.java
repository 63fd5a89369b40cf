package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import static com.obsatro.mykonosapp.Steps.waitFor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.GeoPoint;
import app.map.marker.CustomMapMarker;
import app.map.v2.MapInputControl;
import app.screens.MapScreenController;
import app.context.ListItemHolder;
import com.obsatro.gplay.navapp.nds.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockContextualMenu;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import app.screens2.HomeScreen2;
import app.screen.NavUtils;

import java.util.concurrent.TimeUnit;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionSourceHandler.PositionSource;
import app.mapinfo.DelegatingMapService;
import app.tasks.TaskContext;

@RunWith(RobolectricTestRunner.class)
public class MapTapTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void aTapOnTheHomeMapDropsThePinWhereTheMapShowsThePointTapped() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final Object home = FirstStart.answer(activity);
        assertTrue(home instanceof HomeScreen2);
        final MapScreenController screen = (MapScreenController) home;
        final MapInputControl input = (MapInputControl) screen.mapContext.mapSession.getGestureHandler();
        // The map view's touch listener hands each touch to the map's gesture detector, whose
        // confirmed tap goes to the home screen's interaction controller with its tap flags.
        assertSame(screen.mapInteractionController, input.listener);
        assertEquals(4, screen.mapInteractionController.interactionProperties.getSecond());
        DeviceServices.surfaces(activity.getWindow().getDecorView());
        // The renderer gives the map's position under a screen point.
        final GeoPoint tapped = screen.mapContext.mapSession.toGeoPoint(160, 100);
        assertNotNull(tapped);
        final long time = SystemClock.uptimeMillis();
        assertTrue(input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 100, 0)));
        assertTrue(input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 160, 100, 0)));
        assertTrue(input.gestureDetector.tap().isWaitingForDoubleTap());
        // Confirmed, the tap drops the home map's pin at that position.
        DeviceServices.idle(ViewConfiguration.getDoubleTapTimeout() + 50);
        final CustomMapMarker pin = (CustomMapMarker) screen.mapInteractionController.mapView.pushPin;
        assertTrue(pin.isHighlighted());
        assertEquals(tapped.getLatitudeMicro(), pin.coordinate.getLatitudeMicro());
        assertEquals(tapped.getLongitudeMicro(), pin.coordinate.getLongitudeMicro());
    }

    @Test
    public void aLongPressOnTheHomeMapOpensItsPopupWithDriveAndThePlacesItems() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreenController screen = (MapScreenController) FirstStart.answer(activity);
        final View decor = activity.getWindow().getDecorView();
        DeviceServices.surfaces(decor);
        longPress(screen, decor, 160, 100);
        // With no route the popup's button is drive; its menu offers plan and the place's items,
        // and not the location selection's (set home, ...) nor add stop.
        final List<String> items = offered(decor);
        assertEquals(NavUtils.getAttrStringOrDefault(decor.getContext(), R.attr.navui_product_addressOptionNavigateHereString, ""), items.get(0));
        assertTrue(items.toString(), items.contains(NavUtils.getAttrStringOrDefault(decor.getContext(), R.attr.navui_product_addressOptionPlanHereString, "")));
        assertTrue(items.toString(), items.contains(activity.getString(R.string.navui_add_to_my_places)));
        assertTrue(items.toString(), items.contains(activity.getString(R.string.navui_search_near_here)));
        assertFalse(items.toString(), items.contains(activity.getString(R.string.navui_set_home_location)));
        assertFalse(items.toString(), items.contains(activity.getString(R.string.navui_address_option_add_stop_short)));
        // A choice in its menu closes it: Start from here, which leaves home on screen.
        choose(decor, activity.getString(R.string.navui_start_from_here));
        Steps.runFrames(() -> offered(decor).isEmpty());
        assertTrue(offered(decor).toString(), offered(decor).isEmpty());
    }

    @Test
    public void aLongPressOnTheDevicesPositionOpensThePositionsPopupWithoutReportsUnsubscribed() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreenController screen = (MapScreenController) FirstStart.answer(activity);
        final View decor = activity.getWindow().getDecorView();
        DeviceServices.surfaces(decor);
        // The device's fix: the map's marker of the position is there.
        final GeoPoint there = screen.mapContext.mapSession.toGeoPoint(160, 100);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(there.getLatitudeMicro() / 1e6);
        fix.setLongitude(there.getLongitudeMicro() / 1e6);
        final CurrentPositionTask position = ((TaskContext) ((DelegatingMapService) ((MykonosApp) activity.getApplication()).appKit
                .getTaskKit()).base).getService(CurrentPositionTask.class);
        // The app has the position (its source the device's GPS) before the user presses its marker.
        DeviceServices.fix(fix, () -> position.getPositionSource() == PositionSource.GPS);
        // The map follows the position: the user presses its marker where the map shows it, once home
        // shows the day theme and the map has settled.
        DriveToTest.dayTheme();
        final int[] shown = DriveToTest.onScreen(screen, there);
        longPress(screen, decor, shown[0], shown[1]);
        // The popup is the position's (its address, which the user waits for), not the pressed
        // point's (no drive); with the information sharing agreed but no speed-camera subscription
        // it offers no report.
        final TextView label = popup(decor).findViewById(R.id.navui_mapContextPopupLabel);
        // Loading shows until the lookup's answer comes (on a slow machine after longPress's frames
        // have ended); then the popup is laid out for the address.
        final String loading = activity.getString(R.string.navui_loading);
        waitFor(() -> label.isShown() && label.length() > 0 && !loading.contentEquals(label.getText()) && !popup(decor).isLayoutRequested());
        // Its name and address line lie whole in the popup (an empty menu on top once cut them).
        assertTrue(Steps.shownWhole(label));
        assertTrue(Steps.shownWhole(popup(decor).findViewById(R.id.navui_mapContextPopupSubLabel)));
        assertEquals(activity.getString(R.string.navui_unnamed_road), label.getText().toString());
        final List<String> items = offered(decor);
        assertFalse(items.toString(), items.contains(NavUtils.getAttrStringOrDefault(decor.getContext(), R.attr.navui_product_addressOptionNavigateHereString, "")));
        assertFalse(items.toString(), items.contains(activity.getString(R.string.navui_report_speedcam)));
        assertFalse(items.toString(), items.contains(activity.getString(R.string.navui_report_riskzone)));
    }

    @Test
    public void theZoomBarsZoomInButtonZoomsTheHomeMapIn() throws InterruptedException {
        FirstStart.registered();
        // The zoom buttons are shown, as a product config sets them.
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.display.ShowZoomButtons", true).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreenController screen = (MapScreenController) FirstStart.answer(activity);
        final View zoomIn = activity.getWindow().getDecorView().findViewById(R.id.navui_zoomIn);
        waitFor(() -> Steps.shownWhole(zoomIn));
        assertTrue(Steps.shownWhole(zoomIn));
        // The user presses zoom in: the home map's camera zooms in (its scale gets smaller).
        final int zoom = screen.mapContext.mapSession.getMapController().getZoom();
        assertTrue(MapRegionsTest.press(zoomIn));
        DeviceServices.idle(500);
        final int zoomed = screen.mapContext.mapSession.getMapController().getZoom();
        assertTrue(zoom + " -> " + zoomed, zoomed > 0 && zoomed < zoom);
    }

    /**
     * A long press on the map at the screen point, as a finger gives it through the window: held past
     * the long-press time until the popup shows, then lifted. Then the user waits until the popup
     * shows the place (past "Loading") with the map nudged into view: the looper's tasks run frame by
     * frame (Steps.runFrames), as the popup's nudge animation posts itself each frame. The point must
     * lie where no view lies over the map (that view would take the press).
     */
    static GeoPoint longPress(final MapScreenController screen, final View decor, final int x, final int y) throws InterruptedException {
        assertTrue("the press at " + x + "," + y + " lies outside the window", x >= 0 && y >= 0 && x < decor.getWidth() && y < decor.getHeight());
        // The screen's view is in the window, laid out, before a finger presses its map.
        Steps.runFrames(() -> popup(decor) != null && Steps.shownWhole((View) popup(decor).getParent()));
        final GeoPoint point = screen.mapContext.mapSession.toGeoPoint(x, y);
        final View popup = popup(decor);
        final long time = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        Steps.runFrames(() -> SystemClock.uptimeMillis() > time + ViewConfiguration.getLongPressTimeout() && popup.isShown());
        decor.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        final TextView label = popup.findViewById(R.id.navui_mapContextPopupLabel);
        final long start = SystemClock.uptimeMillis();
        final BooleanSupplier settled = () -> popup.isShown() && !label.getText().toString().equals(decor.getContext().getString(R.string.navui_loading))
                && screen.mapInteractionController.activeNudge == null && !popup.isLayoutRequested()
                && SystemClock.uptimeMillis() > start + 1000;
        Steps.runFrames(settled);
        // On a slow machine the place's lookup answers after those frames: the user waits on for it.
        waitFor(settled);
        assertTrue("no popup open after the long press at " + x + "," + y + " and its lift", popup.isShown());
        return point;
    }

    /** The labels of the popup's buttons and of its menu's rows, as the user sees them. */
    static List<String> offered(final View decor) {
        final View popup = popup(decor);
        final List<String> labels = new ArrayList<>();
        if (popup == null) {
            return labels;
        }
        for (final int button : new int[] {R.id.navui_mapContextPopupPrimaryActionButton, R.id.navui_mapContextPopupSecondaryActionButton}) {
            final TextView view = popup.findViewById(button);
            if (view.isShown()) {
                labels.add(view.getText().toString());
            }
        }
        final ListView rows = menu(popup);
        for (int i = 0; rows != null && i < rows.getAdapter().getCount(); i++) {
            labels.add(text(rows, i));
        }
        return labels;
    }

    /**
     * Chooses the popup's item as the user does, a finger's tap through the window: its button, or,
     * through the popup's menu button, the menu's row that shows the label (a group's row first opens
     * its list).
     */
    static void choose(final View decor, final String label) throws InterruptedException {
        Steps.runFrames(() -> offered(decor).contains(label));
        final View popup = popup(decor);
        for (final int button : new int[] {R.id.navui_mapContextPopupPrimaryActionButton, R.id.navui_mapContextPopupSecondaryActionButton}) {
            final TextView view = popup.findViewById(button);
            if (view.isShown() && label.contentEquals(view.getText())) {
                // A popup that the map nudges into view moves frame by frame: the user presses its
                // button once it stands whole in the window.
                Steps.runFrames(() -> MapRegionsTest.pressable(view));
                assertTrue(label + " lies outside the window", MapRegionsTest.press(view));
                return;
            }
        }
        final View menuButton = popup.findViewById(R.id.navui_mapContextPopupContextualMenuButton);
        final View menu = popup.findViewById(R.id.navui_mapContextPopupContextualMenu);
        if (!menu.isShown()) {
            assertTrue("the popup's menu button lies outside the window", MapRegionsTest.press(menuButton));
            // The open menu makes the popup taller: its nudge moves the map frame by frame.
            final long pressed = SystemClock.uptimeMillis();
            Steps.runFrames(() -> SystemClock.uptimeMillis() > pressed + 500);
        }
        final ListView rows = menu(popup);
        assertNotNull(rows);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (label.equals(text(rows, i))) {
                final int at = i;
                Steps.runFrames(() -> rows.getChildAt(at - rows.getFirstVisiblePosition()) != null && Steps.shownWhole(rows.getChildAt(at - rows.getFirstVisiblePosition())));
                final View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
                assertTrue(label + " lies outside the window", MapRegionsTest.press(row));
                return;
            }
        }
        throw new AssertionError(label + " not offered: " + offered(decor));
    }

    /** The map popup of the screen shown (an earlier screen's view may still stand behind it). */
    private static View popup(final View view) {
        if (view.getId() == R.id.navui_mapCtxPopup && view.getParent() instanceof View && ((View) view.getParent()).isShown()) {
            return view;
        } else if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                final View found = popup(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String text(final ListView rows, final int row) {
        return String.valueOf(((Model<NavContextualMenuItem.MenuItemProperty>) ((ListItemHolder) rows.getAdapter().getItem(row))
                .getModel()).getCharSequence(NavContextualMenuItem.MenuItemProperty.TEXT));
    }

    /** The list that the popup's menu shows, or null without one. */
    private static ListView menu(final View popup) {
        final StockContextualMenu menu = popup.findViewById(R.id.navui_mapContextPopupContextualMenu);
        final ListView rows = menu == null ? null : (ListView) menu.listSwitcher.getCurrentView();
        return rows == null || rows.getAdapter() == null ? null : rows;
    }
}
