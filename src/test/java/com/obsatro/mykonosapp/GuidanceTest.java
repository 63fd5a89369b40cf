package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.tts.Voice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.sigviewkit.SigAnimatedPanelView;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavArrivalPanelView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.map.events.MapManagerCoordinator;
import app.mapinfo.DelegatingMapService;
import app.nav.ui.NextInstructionPresenter;
import app.reporting.ScreenHost;
import app.route.manager.NavigationManager;
import app.screen.NavUtils;
import app.screens.ListInstructionsPresenter;
import app.screens.MainHomeScreen;
import app.screens.MapScreenController;
import app.screens2.HomeScreen2;
import app.screens2.LegalNoticeScreenImpl;
import app.screens2.MapScreen;
import app.tasks.TaskContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    private MykonosAppScreenActivity activity;
    private ScreenHost screens;
    private CurrentRouteTask route;
    /** The point pressed for the drive, the route's destination. */
    private GeoPoint destination;

    /**
     * From the start, with the device's fix at 52.0, 5.0, a drive from the map's popup to a point
     * about 670 m away; the first planned route brings the legal notice, which the user agrees to.
     */
    private MapScreen planRoute() throws InterruptedException {
        FirstStart.registered();
        // The product's trips-and-guidance configuration, as a product config would set it.
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.enable_navcl_trips_guidance", true).commit();
        // The device's text-to-speech engine holds an English voice.
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-local", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false,
                Collections.emptySet()));
        activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final MapScreen context = (MapScreen) activity.appContext;
        screens = context.getSystemPort().getViewModel(ScreenHost.class);
        final TaskContext tasks = (TaskContext) ((DelegatingMapService) ((MykonosApp) activity.getApplication()).appKit.getTaskKit()).base;
        final NavigationManager navigation = ((MapManagerCoordinator) tasks.taskRegistry).getManager(NavigationManager.class);
        // The device's GPS gives its fix (the departure), which the map follows; the user
        // long-presses the point about 670 m away where the map shows it and chooses drive in the
        // popup.
        final View decor = activity.getWindow().getDecorView();
        DeviceServices.surfaces(decor);
        fix(52.0, 5.0, () -> navigation.getCurrentLocation() != null);
        DriveToTest.dayTheme();
        final MapScreenController home = (MapScreenController) screens.getCurrentScreen();
        final int[] shown = DriveToTest.onScreen(home, new GeoPoint2(51994870, 4994870));
        destination = MapTapTest.longPress(home, decor, shown[0], shown[1]);
        MapTapTest.choose(decor, NavUtils.getAttrStringOrDefault(decor.getContext(), R.attr.navui_product_addressOptionNavigateHereString, ""));
        Steps.waitFor(() -> screens.getCurrentScreen() instanceof LegalNoticeScreenImpl);
        Steps.click(activity.getWindow().getDecorView(), "Button agree");
        Steps.waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        route = context.getTaskKit().getService(CurrentRouteTask.class);
        assertNotNull(route.getRouteData());
        return context;
    }

    /** The device's GPS gives a fix at the point (degrees), until the app has taken it. */
    private void fix(final double latitude, final double longitude, final BooleanSupplier taken) throws InterruptedException {
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        DeviceServices.fix(fix, taken);
    }

    /** The home screen's next instruction's distance, or null while it shows none. */
    private Integer nextDistance() {
        final Object home = screens.getCurrentScreen();
        final NextInstructionPresenter next = home instanceof MainHomeScreen ? ((MainHomeScreen) home).nextInstruction : null;
        final String distance = next == null || next.instructionModel == null ? null
                : next.instructionModel.getString(NextInstructionPresenter.NextInstructionField.DISTANCE_VALUE);
        return distance == null || distance.isEmpty() ? null : Integer.parseInt(distance);
    }

    /** Whether the home screen shows its next instruction, with a size on the screen. */
    private boolean nextShown() {
        final View next = screens.getCurrentScreen() instanceof MainHomeScreen ? (View) ((MainHomeScreen) screens.getCurrentScreen())
                .homeScreenView.getNextInstructionContainerView().getNextInstructionView() : null;
        return next != null && next.isShown() && next.getWidth() > 0 && next.getHeight() > 0;
    }

    /**
     * The device's own fixes along the planned route (no route demo): the instruction list opened
     * from the next instruction lists the arrival, the next instruction's distance counts down with
     * the fixes, and the fix at the destination ends the route on the home screen.
     */
    @Test
    public void theDevicesFixesAlongTheRouteCountTheNextInstructionDownToArrival() throws InterruptedException {
        planRoute();
        // The home screen shows the next instruction; a tap on it opens the instruction list: the
        // departure, then the arrival.
        final View decor = activity.getWindow().getDecorView();
        Steps.waitFor(() -> nextDistance() != null && nextShown());
        assertTrue(nextShown());
        // A finger's tap on it, through the window.
        final Rect next = new Rect();
        ((View) ((MainHomeScreen) screens.getCurrentScreen()).homeScreenView.getNextInstructionContainerView().getNextInstructionView()).getGlobalVisibleRect(next);
        final long time = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, next.centerX(), next.centerY(), 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, next.centerX(), next.centerY(), 0));
        Steps.waitFor(() -> Steps.labelled(decor, activity.getString(R.string.navui_list_instructions_arrive)) != null);
        assertTrue(screens.getCurrentScreen() instanceof ListInstructionsPresenter);
        assertNotNull(Steps.labelled(decor, activity.getString(R.string.navui_depart_location)));
        // The departure's second line names the route's start; the device's position has no name,
        // so the row shows none (it read "null").
        assertNull(Steps.labelled(decor, "null"));
        assertNotNull(Steps.labelled(decor, activity.getString(R.string.navui_list_instructions_arrive)));
        Steps.back(decor);
        Steps.waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2 && nextDistance() != null);
        final List<Integer> distances = new ArrayList<>(Collections.singletonList(nextDistance()));
        for (int i = 1; i <= 10 && route.getRouteData() != null; i++) {
            final int last = distances.get(distances.size() - 1);
            fix(52.0 + (destination.getLatitudeMicro() / 1e6 - 52.0) * i / 10, 5.0 + (destination.getLongitudeMicro() / 1e6 - 5.0) * i / 10, () -> route.getRouteData() == null || nextDistance() != null && nextDistance() < last);
            if (route.getRouteData() != null) {
                distances.add(nextDistance());
            }
        }
        assertEquals(10, distances.size());
        assertEquals(700, (int) distances.get(0));
        assertNull(route.getRouteData());
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
        // Without the route the next instruction is hidden.
        Steps.waitFor(() -> !nextShown());
        assertFalse(nextShown());
    }

    /**
     * The fix at the destination arrives: the home screen shows the arrival panel, which names the
     * destination, and its close button closes it.
     */
    @Test
    public void theArrivalAtTheDestinationShowsTheArrivalPanelNamingTheDestination() throws InterruptedException {
        planRoute();
        Steps.waitFor(() -> nextDistance() != null);
        final View decor = activity.getWindow().getDecorView();
        final ViewGroup panel = decor.findViewById(R.id.navui_animatedPanelChildContainer);
        fix(destination.getLatitudeMicro() / 1e6, destination.getLongitudeMicro() / 1e6, () -> route.getRouteData() == null && panel.getChildCount() > 0 && panel.isShown());
        assertNull(route.getRouteData());
        assertTrue(panel.isShown());
        assertTrue(NavUtils.getInterface(panel.getChildAt(0)) instanceof NavArrivalPanelView);
        // The destination lies in Northfield, the map's place nearest to it.
        Steps.waitFor(() -> Steps.labelled(panel, "Northfield") != null && Steps.labelled(panel, "Northfield").getWidth() > 0);
        final View name = Steps.labelled(panel, "Northfield");
        assertTrue(name != null && name.isShown() && name.getWidth() > 0);
        // Its close button closes it.
        final View close = ((SigAnimatedPanelView) NavUtils.getInterface(decor.findViewById(R.id.navui_animatedPanelContainer))).cancelButton.getView();
        Steps.waitFor(() -> MapRegionsTest.pressable(close));
        assertTrue(MapRegionsTest.press(close));
        Steps.waitFor(() -> panel.getChildCount() == 0);
        assertEquals(0, panel.getChildCount());
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
    }

    /**
     * With a route, the home screen's mute button shows; a press mutes the spoken guidance to alerts
     * only, stores it, and the button says so.
     */
    @Test
    public void theMuteButtonShowsWithARouteAndAPressMutesTheGuidance() throws InterruptedException {
        planRoute();
        final View mute = activity.getWindow().getDecorView().findViewById(R.id.navui_muteVolumeView);
        Steps.waitFor(() -> mute.isShown() && Steps.shownWhole(mute.findViewById(R.id.navui_muteVolumeButton)));
        assertTrue(mute.isShown());
        assertFalse(FirstStart.settings().getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false));
        // A finger's tap on the button, through the window.
        final View decor = activity.getWindow().getDecorView();
        final Rect button = new Rect();
        assertTrue(Steps.shownWhole(mute.findViewById(R.id.navui_muteVolumeButton)));
        mute.findViewById(R.id.navui_muteVolumeButton).getGlobalVisibleRect(button);
        final long time = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY(), 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, button.centerX(), button.centerY(), 0));
        // Its label slides out with the new state's words, then goes; the guidance is muted to
        // alerts only, and that is stored.
        final TextView label = mute.findViewById(R.id.navui_muteVolumeText);
        final String alertsOnly = activity.getString(R.string.navui_mute_button_animation_label_alerts_only);
        Steps.runFrames(() -> Steps.shownWhole(label) && alertsOnly.contentEquals(label.getText()));
        assertTrue(Steps.shownWhole(label));
        assertEquals(alertsOnly, label.getText().toString());
        Steps.waitFor(() -> FirstStart.settings().getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false));
        assertTrue(FirstStart.settings().getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false));
        assertEquals(NavMuteVolumeView.MuteState.ALERTS_ONLY, ((MainHomeScreen) screens.getCurrentScreen()).homeViewModel
                .getEnum(NavHomeView.HomeViewAttribute.MUTE_BUTTON_DRAWABLE_LEVEL));
        Steps.runFrames(() -> !label.isShown());
        assertFalse(label.isShown());
    }

    /**
     * The mute button shows while the route runs; when the fix at the destination ends the route,
     * the home screen hides it again.
     */
    @Test
    public void theMuteButtonGoesWhenTheRouteEndsAtTheDestination() throws InterruptedException {
        planRoute();
        final View mute = activity.getWindow().getDecorView().findViewById(R.id.navui_muteVolumeView);
        Steps.waitFor(() -> mute.isShown() && Steps.shownWhole(mute.findViewById(R.id.navui_muteVolumeButton)));
        assertTrue(mute.isShown());
        fix(destination.getLatitudeMicro() / 1e6, destination.getLongitudeMicro() / 1e6, () -> route.getRouteData() == null);
        assertNull(route.getRouteData());
        Steps.waitFor(() -> !mute.isShown());
        assertFalse(mute.isShown());
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
    }

    /**
     * From the device's position, a drive to a place nearby (as the drive-to path plans it), then
     * the route demo along it: the home screen's next instruction counts its distance down, the
     * ongoing guidance notification shows it, a prompt is spoken through the device's text-to-speech,
     * and the route ends at the destination.
     */
    @Test
    public void theRouteDemoDrivesTheRouteWithTheNextInstructionCountingDownToArrival() throws InterruptedException {
        final MapScreen context = planRoute();
        Steps.waitFor(() -> nextDistance() != null);

        // What the home screen's next instruction and the ongoing guidance notification show, from
        // before the demo until the route ends.
        final List<Integer> distances = new ArrayList<>();
        final List<String> notified = new ArrayList<>();
        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final Runnable look = () -> {
            final Integer distance = nextDistance();
            if (distance != null && route.getRouteData() != null
                    && (distances.isEmpty() || !distances.get(distances.size() - 1).equals(distance))) {
                distances.add(distance);
            }
            final Notification guidance = Shadows.shadowOf(notifications).getNotification(1);
            final CharSequence title = guidance == null ? null : guidance.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null && !notified.contains(title.toString())) {
                notified.add(title.toString());
            }
        };
        look.run();

        // The route demo drives the route.
        assertTrue(context.resolveItem(Uri.parse("action://RoutePreview")).execute());
        for (int i = 0; i < 600 && route.getRouteData() != null; i++) {
            DeviceServices.idle(100);
            Thread.sleep(100);
            look.run();
        }
        // The distance to the arrival counts down as the demo drives, from the route's length.
        assertTrue(distances.toString(), distances.size() >= 5);
        for (int i = 1; i < distances.size(); i++) {
            assertTrue(distances.toString(), distances.get(i) < distances.get(i - 1));
        }
        assertEquals(700, (int) distances.get(0));
        // The ongoing guidance notification shows each distance to the next instruction, and goes
        // back to its idle form once the route has ended.
        for (int distance : distances) {
            assertTrue(notified.toString(), notified.contains(distance + " Distance unit meter"));
        }
        assertEquals("Ongoing Service Notification Title", notified.get(notified.size() - 1));
        // The guidance prompt was spoken through the device's text-to-speech, in the voice that a
        // fresh install selects from the device's voices: the distance to the arrival, then the arrival.
        final String spoken = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
        assertTrue(spoken, spoken.matches(Pattern.quote(activity.getString(R.string.navui_audio_msg_after_metres))
                .replace(activity.getString(R.string.navui_audio_msg_param_distance), "\\E[1-9][0-9]*\\Q")
                + Pattern.quote(activity.getString(R.string.navui_audio_msg_data_separator) + activity.getString(R.string.navui_audio_msg_arrive))));
        // At the destination the route ends, on the home screen.
        assertNull(route.getRouteData());
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
    }
}
