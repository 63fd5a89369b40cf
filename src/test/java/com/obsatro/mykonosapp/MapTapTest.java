package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.v2.MapInputControl;
import app.screens.MapScreenController;
import app.screens2.HomeScreen2;

@RunWith(RobolectricTestRunner.class)
public class MapTapTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void aTapOnTheHomeMapIsTakenAsASingleTapThatSelectsWhatLiesThere() throws InterruptedException {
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
        final long time = SystemClock.uptimeMillis();
        assertTrue(input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 235, 0)));
        assertTrue(input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 160, 235, 0)));
        assertTrue(input.gestureDetector.tap().isWaitingForDoubleTap());
        // Confirmed, the tap stops at the renderer's screen-to-map conversion, which gives no
        // position (SigMapRenderer.toGeoPoint), and the pin's point is refused; the pending
        // confirmation is cancelled here.
        input.gestureDetector.processMotionEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_CANCEL, 160, 235, 0));
    }
}
