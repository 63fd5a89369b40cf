package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import d.a.a.route.menu.MenuItem;
import com.obsatro.gplay.navapp.nds.R;
import android.widget.ListAdapter;
import java.util.ArrayList;
import java.util.List;
import app.screens2.HomeScreen2;

import java.util.concurrent.TimeUnit;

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
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
        final CustomMapMarker pin = (CustomMapMarker) screen.mapInteractionController.mapView.pushPin;
        assertTrue(pin.isHighlighted());
        assertEquals(tapped.getLatitudeMicro(), pin.coordinate.getLatitudeMicro());
        assertEquals(tapped.getLongitudeMicro(), pin.coordinate.getLongitudeMicro());
    }

    @Test
    public void aLongPressOnTheHomeMapOpensItsPopupWithThePlacesItems() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreenController screen = (MapScreenController) FirstStart.answer(activity);
        DeviceServices.surfaces(activity.getWindow().getDecorView());
        press(screen);
        waitFor(() -> screen.mapScreenModel.getObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER) != null);
        // The popup offers the place's items, and not the location selection's (set home, ...).
        final ListAdapter menu = (ListAdapter) screen.mapScreenModel.getObject(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER);
        final List<Integer> items = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            final Object item = ((ListItemHolder) menu.getItem(i)).getTag();
            items.add(item == null ? 0 : ((MenuItem) item).getId());
        }
        assertTrue(items.contains(R.id.navui_directive_add_to_my_places_id));
        assertTrue(items.contains(R.id.navui_directive_search_near_point_on_map_id));
        assertFalse(items.contains(R.id.navui_directive_set_home_id));
    }

    /**
     * A long press at the middle of the map, the finger held there (its release, as the engine's
     * stand-in reports it, closes the popup: BaseContextPopupController.onFlagsChanged).
     */
    static void press(final MapScreenController screen) {
        final MapInputControl input = (MapInputControl) screen.mapContext.mapSession.getGestureHandler();
        final long time = SystemClock.uptimeMillis();
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 100, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
    }
}
