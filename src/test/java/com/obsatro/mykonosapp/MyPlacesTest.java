package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.click;
import static com.obsatro.mykonosapp.Steps.runFrames;
import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DeletePlacesScreen;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.RenameLocationScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.welnenix.WelneNixTrips;
import com.obsatro.navui.taskkit.location.LocationStorageTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.mapinfo.DelegatingMapService;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.tasks.TaskContext;
import app.screens.LocationSelectionPopupScreen;
import app.screens.MapScreenController;
import app.mapview.MapController;
import org.robolectric.shadows.ShadowLooper;
import android.os.SystemClock;
import java.util.concurrent.TimeUnit;
import app.screens.MainMenuScreen2;
import app.screens.StoreLocationScreenImpl;
import app.screens.NavListItemType;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.screens2.MyPlacesScreen2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPlacesTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void myPlacesFromTheMainMenuListsThePlacesAndAddsANewOne() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        press(decor, R.id.navui_mainMenu);
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        // The user taps the main menu's My Places item.
        Steps.clickOption(decor, activity.getString(R.string.navui_myplaces));
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2);
        assertTrue(screens.getCurrentScreen() instanceof MyPlacesScreen2);
        // A first start has set no home: its row offers to add one, beside the recent destinations.
        final List<String> rows = rows(decor, NavListItem.Attribute.PRIMARY_TEXT);
        assertTrue(rows.toString(), rows.contains(activity.getString(R.string.navui_home_location_add)));
        // The contacts search provider has its row, with its name; no row is blank.
        assertTrue(rows.toString(), rows.contains(activity.getString(R.string.navui_address_search_provider_contacts))
                && !rows.contains(null) && !rows.contains(""));
        // Add new place starts the selection of the place's location.
        assertTrue(FirstStart.press(decor, R.id.navui_directive_add_new_place_id));
        waitFor(() -> screens.getCurrentScreen() instanceof LocationSelectionPopupScreen);
        assertTrue(screens.getCurrentScreen() instanceof LocationSelectionPopupScreen);
        // The user long-presses the selection's map: its popup opens there (nudging the map into
        // view, an animation that runs on the device's clock) and offers Add new place.
        final LocationSelectionPopupScreen selection = (LocationSelectionPopupScreen) screens.getCurrentScreen();
        DeviceServices.surfaces(decor);
        MapTapTest.longPress(selection, decor, 160, 100);
        MapTapTest.choose(decor, activity.getString(R.string.navui_add_location_short));
        // The place's location goes to the store screen, where the user names it.
        runFrames(() -> screens.getCurrentScreen() instanceof StoreLocationScreenImpl
                && decor.findViewById(R.id.navui_textInputInputField) != null);
        assertTrue(screens.getCurrentScreen() instanceof StoreLocationScreenImpl);
        Steps.type(decor.findViewById(R.id.navui_textInputInputField), "Mill");
        press(decor, R.id.navui_textInputDoneButton);
        waitFor(() -> !(screens.getCurrentScreen() instanceof StoreLocationScreenImpl));
        // The store forwards to My Places, which lists the place.
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2
                && rows(decor, NavListItem.Attribute.PRIMARY_TEXT).contains("Mill"));
        assertTrue(rows(decor, NavListItem.Attribute.PRIMARY_TEXT).contains("Mill"));
        // The user presses back: the forward's return token names the My Places that the main
        // menu opened without history, gone from the back stack, so the screens of the add come
        // back in turn (the store screen resumes, no longer a task-context listener), then the
        // main menu.
        Steps.back(activity.getWindow().getDecorView());
        waitFor(() -> screens.getCurrentScreen() instanceof StoreLocationScreenImpl);
        assertTrue(screens.getCurrentScreen() instanceof StoreLocationScreenImpl);
        Steps.back(activity.getWindow().getDecorView());
        runFrames(() -> screens.getCurrentScreen() instanceof LocationSelectionPopupScreen);
        Steps.back(activity.getWindow().getDecorView());
        runFrames(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        assertTrue(screens.getCurrentScreen() instanceof MainMenuScreen2);
    }

    @Test
    public void aPlaceNamedOnTheStoreLocationScreenIsStoredInTheEngineAndListed() throws InterruptedException {
        final MykonosAppScreenActivity activity = store("Harbour");
        assertTrue(listed(activity, "Harbour"));
    }

    @Test
    public void backFromTheStoreLocationScreenStoresNoPlace() throws InterruptedException {
        final MykonosAppScreenActivity activity = store();
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // The user names the place, then leaves with back instead of Done.
        Steps.type(storeScreen(activity, (MapScreenController) screens.getCurrentScreen()), "Pier");
        Steps.back(activity.getWindow().getDecorView());
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
        // The engine's store holds no place: neither the name typed nor the address (asked
        // again for a while, as an add would reach it by then).
        for (int i = 0; i < 10 && stored(activity).size() == 1; i++) {
            Thread.sleep(100);
        }
        assertTrue(stored(activity).toString(), stored(activity).equals(Arrays.asList((String) null)));
    }

    @Test
    public void aPlaceNamedHomeBecomesTheHomeEntryAndItsLauncherShortcut() throws InterruptedException {
        // Launcher shortcuts on, as the product's settings turn them on (nothing in the settings
        // tree offers the option).
        FirstStart.settings().edit().putBoolean("com.obsatro.mobile.setting.LAUNCHER_SHORTCUTS", true).commit();
        final MykonosAppScreenActivity activity = store(string(R.string.navui_home_location));
        // The home row no longer offers to add a home: it names the home stored.
        assertTrue(listed(activity, activity.getString(R.string.navui_home_location)));
        assertTrue(rows(activity.getWindow().getDecorView(), NavListItem.Attribute.SECONDARY_TEXT).get(0) != null);
        // The launcher offers search and My Places, and now drive home (dynamic shortcuts, whose
        // intents IntentRouter takes).
        final ShortcutManager launcher = activity.getSystemService(ShortcutManager.class);
        waitFor(() -> shortcuts(launcher).contains("com.obsatro.mobile.launchershortcuts.ACTION_HOME"));
        assertTrue(shortcuts(launcher).toString(), shortcuts(launcher).containsAll(Arrays.asList(
                "com.obsatro.mobile.launchershortcuts.ACTION_SEARCH", "com.obsatro.mobile.launchershortcuts.ACTION_MY_PLACES",
                "com.obsatro.mobile.launchershortcuts.ACTION_HOME")));
    }

    /** The actions of the app's dynamic launcher shortcuts. */
    private static List<String> shortcuts(final ShortcutManager launcher) {
        final List<String> actions = new ArrayList<>();
        for (ShortcutInfo shortcut : launcher.getDynamicShortcuts()) {
            actions.add(shortcut.getIntent().getAction());
        }
        return actions;
    }

    @Test
    public void placesDeletedOnTheDeleteScreenAreRemovedFromTheEngine() throws InterruptedException {
        final MykonosAppScreenActivity activity = store("Harbour", "Mill", "Quay");
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // The user opens My Places from the main menu.
        press(decor, R.id.navui_mainMenu);
        waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        Steps.clickOption(decor, activity.getString(R.string.navui_myplaces));
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2
                && rows(decor, NavListItem.Attribute.PRIMARY_TEXT).contains("Quay"));
        // My Places' Delete opens the delete screen; the user ticks two places and presses Delete.
        assertTrue(FirstStart.press(decor, R.id.navui_directive_delete_id));
        waitFor(() -> screens.getCurrentScreen() instanceof DeletePlacesScreen
                && rows(decor, NavListItem.Attribute.PRIMARY_TEXT).contains("Quay"));
        final ListView list = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        for (final String name : new String[] {"Harbour", "Mill"}) {
            final int row = rows(decor, NavListItem.Attribute.PRIMARY_TEXT).indexOf(name);
            pressRow(list, row);
            // The user sees the row ticked before the next tap (a tap before then drops its click).
            runFrames(() -> list.isItemChecked(row));
        }
        // Delete is enabled once the ticks are taken; the user presses it a moment later (the
        // store's changes reload the places at most once a second).
        waitFor(() -> decor.findViewById(R.id.navui_directive_delete_id).isEnabled());
        DeviceServices.idle(2000);
        assertTrue(FirstStart.press(decor, R.id.navui_directive_delete_id));
        // On a device the engine's answers to the delete (the store's change and the places
        // reload that it brings) come while the delete screen closes: the main looper runs them
        // as they come, for a second, the device's clock standing.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        waitFor(() -> !(screens.getCurrentScreen() instanceof DeletePlacesScreen));
        // The delete screen closes to the screen under My Places (opened without history, My
        // Places gave its place to the delete screen): the main menu.
        assertTrue(screens.getCurrentScreen() instanceof MainMenuScreen2);
        // The engine's store holds the third place only, as My Places lists it (the store's
        // reloads reach no closed screen).
        for (int i = 0; i < 30 && stored(activity).contains("Harbour"); i++) {
            Thread.sleep(100);
        }
        assertTrue(stored(activity).toString(), stored(activity).equals(Arrays.asList("Quay", null)));
        assertTrue(listed(activity, "Quay"));
        final List<String> rows = rows(decor, NavListItem.Attribute.PRIMARY_TEXT);
        assertTrue(rows.toString(), !rows.contains("Harbour") && !rows.contains("Mill"));
    }

    @Test
    public void aStoredPlaceTappedInMyPlacesOpensItsPreviewAndKeepsItsName() throws InterruptedException {
        final MykonosAppScreenActivity activity = store("Harbour");
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        // The preview shows the place by its name, and the store still holds it under that name
        // (the row's tap loads its details); a second preview opens the same way.
        for (int i = 0; i < 2; i++) {
            assertTrue(listed(activity, "Harbour"));
            preview(activity, "Harbour");
            assertTrue(SearchTest.shows(activity.getWindow().getDecorView().findViewById(R.id.navui_mapCtxPopup), "Harbour"));
            assertTrue(stored(activity).contains("Harbour"));
            // Back from the preview: My Places was opened without history, so back returns to the
            // screen it was opened from, the main menu.
            Steps.back(activity.getWindow().getDecorView());
            waitFor(() -> !(screens.getCurrentScreen() instanceof LocationPreviewScreen));
            assertTrue(screens.getCurrentScreen() instanceof MainMenuScreen2);
        }
    }

    @Test
    public void aPlaceRenamedFromItsPreviewIsRenamedInTheEngineAndListed() throws InterruptedException {
        final MykonosAppScreenActivity activity = store("Harbour");
        assertTrue(listed(activity, "Harbour"));
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // The preview's popup menu offers Rename (RenameLocationHandler opens the rename screen).
        preview(activity, "Harbour");
        MapTapTest.choose(decor, activity.getString(R.string.navui_rename_favorite_place));
        waitFor(() -> screens.getCurrentScreen() instanceof RenameLocationScreen
                && decor.findViewById(R.id.navui_textInputDoneButton) != null);
        assertTrue(screens.getCurrentScreen() instanceof RenameLocationScreen);
        Steps.type(decor.findViewById(R.id.navui_textInputInputField), "Quay");
        press(decor, R.id.navui_textInputDoneButton);
        // Done renames the place in the store and returns to the preview, which shows the place
        // under its new name once the rename's answer is in (in the engine's time, which the frames'
        // count does not wait for) and the map has nudged it into view.
        waitFor(() -> screens.getCurrentScreen() instanceof LocationPreviewScreen
                && SearchTest.shows(decor.findViewById(R.id.navui_mapCtxPopup), "Quay"));
        runFrames(() -> screens.getCurrentScreen() instanceof LocationPreviewScreen
                && SearchTest.shows(decor.findViewById(R.id.navui_mapCtxPopup), "Quay")
                && ((MapScreenController) screens.getCurrentScreen()).mapInteractionController.activeNudge == null);
        // Its menu opens above it, and the map nudges the taller popup into view.
        final long shown = SystemClock.uptimeMillis();
        runFrames(() -> SystemClock.uptimeMillis() > shown + 1000
                && ((MapScreenController) screens.getCurrentScreen()).mapInteractionController.activeNudge == null);
        assertTrue(SearchTest.shows(decor.findViewById(R.id.navui_mapCtxPopup), "Quay"));
        assertTrue(stored(activity).contains("Quay"));
        assertTrue(listed(activity, "Quay"));
    }

    @Test
    public void driveFromAPlacesPreviewPlansARouteToThePlace() throws InterruptedException {
        final MykonosAppScreenActivity activity = store("Harbour");
        assertTrue(listed(activity, "Harbour"));
        final View decor = activity.getWindow().getDecorView();
        preview(activity, "Harbour");
        // The device's GPS gives a fix by Southfield, where the place was stored, as the preview shows.
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.0);
        fix.setLongitude(5.0);
        final CurrentPositionTask position = ((TaskContext) ((DelegatingMapService)
                ((MykonosApp) activity.getApplication()).appKit.getTaskKit()).base).getService(CurrentPositionTask.class);
        DeviceServices.fix(fix, () -> position.getPositionData() != null && position.getPositionData().getLatitudeMicro() == 52000000);
        assertTrue(position.getPositionData() != null && position.getPositionData().getLatitudeMicro() == 52000000);
        // The preview's popup offers drive (its button or its menu's row); the user presses it.
        final String drive = NavUtils.getAttrStringOrDefault(decor.getContext(), R.attr.navui_product_addressOptionNavigateHereString, "");
        // Its nudge (after the fix the map follows the position) runs frame by frame.
        Steps.runFrames(() -> MapTapTest.offered(decor).contains(drive));
        assertTrue(MapTapTest.offered(decor).toString(), MapTapTest.offered(decor).contains(drive));
        MapTapTest.choose(decor, drive);
        // A route from the position to the place is planned and active.
        waitFor(() -> WelneNixTrips.activeRoute != null && WelneNixTrips.activeRoute.active);
        final WelneNixTrips.RouteState route = WelneNixTrips.activeRoute;
        assertTrue(route.points.toString(), Math.abs(route.points.get(0).latitude - 52.0) < 1e-6);
        assertTrue(route.points.toString(), Math.abs(route.points.get(route.points.size() - 1).latitude - 52.01) < 1e-3);
    }

    @Test
    public void theHomeDeletedFromItsPreviewIsRemovedFromTheEngine() throws InterruptedException {
        final MykonosAppScreenActivity activity = store(string(R.string.navui_home_location));
        assertTrue(listed(activity, activity.getString(R.string.navui_home_location)));
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // The home row opens the home's preview, whose popup menu offers Remove location.
        preview(activity, activity.getString(R.string.navui_home_location));
        MapTapTest.choose(decor, activity.getString(R.string.navui_remove_location));
        // The preview closes to the screen under My Places (the main menu), and once its
        // last holder lets go the engine's store no longer holds the home: My Places offers to add
        // one again.
        runFrames(() -> !(screens.getCurrentScreen() instanceof LocationPreviewScreen));
        assertTrue(screens.getCurrentScreen() instanceof MainMenuScreen2);
        for (int i = 0; i < 30 && stored(activity).size() > 1; i++) {
            Thread.sleep(100);
        }
        assertTrue(stored(activity).toString(), stored(activity).size() == 1);
        assertTrue(listed(activity, activity.getString(R.string.navui_home_location_add)));
    }

    @Test
    public void editLocationInTheHomesPreviewStartsTheSelectionOfANewHome() throws InterruptedException {
        final MykonosAppScreenActivity activity = store(string(R.string.navui_home_location));
        assertTrue(listed(activity, activity.getString(R.string.navui_home_location)));
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // The home row of My Places opens the home's preview, whose popup menu offers Edit
        // location: it starts the selection of the home's new location.
        preview(activity, activity.getString(R.string.navui_home_location));
        MapTapTest.choose(decor, activity.getString(R.string.navui_editlocation));
        runFrames(() -> screens.getCurrentScreen() instanceof LocationSelectionPopupScreen);
        assertTrue(screens.getCurrentScreen() instanceof LocationSelectionPopupScreen);
        assertEquals(SearchScreen.SearchAction.SET_HOME, ((LocationSelectionPopupScreen) screens.getCurrentScreen()).searchVerb);
    }

    /** A finger's tap on the shown view with the id, through the window, once it is laid out. */
    private static void press(final View decor, final int id) throws InterruptedException {
        waitFor(() -> MapRegionsTest.pressable(Steps.shown(decor, id)));
        assertTrue(MapRegionsTest.press(Steps.shown(decor, id)));
    }

    /**
     * A finger's tap on the list's row at the position, where it is shown; the list runs its click
     * once the row has shown itself pressed, a moment later (a tap before then drops it).
     */
    private static void pressRow(final ListView list, final int position) throws InterruptedException {
        waitFor(() -> MapRegionsTest.pressable(list.getChildAt(position - list.getFirstVisiblePosition())));
        assertTrue(MapRegionsTest.press(list.getChildAt(position - list.getFirstVisiblePosition())));
        final long tapped = SystemClock.uptimeMillis();
        runFrames(() -> SystemClock.uptimeMillis() > tapped + 200);
    }

    private static String string(final int name) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(name);
    }

    /**
     * From the home screen of a first start, the user long-presses the map and chooses Add to my
     * places in its popup: the store screen opens with the place's address as its name; the user
     * names it there and presses Done; so for each name in turn.
     */
    private static MykonosAppScreenActivity store(final String... names) throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreenController home = (MapScreenController) FirstStart.answer(activity);
        assertTrue(home instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        DeviceServices.surfaces(decor);
        // The user moves the map so that the point pressed is among its places, by Southfield
        // (the home map's camera starts at 0,0).
        final GeoPoint offset = home.mapContext.mapSession.toGeoPoint(160, 100);
        final MapController map = home.mapContext.mapSession.getMapController();
        map.moveCameraTo(new GeoPoint2(52010000 - offset.getLatitudeMicro(), 5010000 - offset.getLongitudeMicro()),
                map.getZoom(), null);
        DeviceServices.idle(1000);
        for (final String name : names) {
            Steps.type(storeScreen(activity, home), name);
            press(decor, R.id.navui_textInputDoneButton);
            // The store screen closes once the place is stored.
            waitFor(() -> !(screens.getCurrentScreen() instanceof StoreLocationScreenImpl));
            // The popup's nudge (its menu opened) may have moved the map: the user moves it back.
            map.moveCameraTo(new GeoPoint2(52010000 - offset.getLatitudeMicro(), 5010000 - offset.getLongitudeMicro()),
                    map.getZoom(), null);
            DeviceServices.idle(1000);
        }
        return activity;
    }

    /** Long-presses the home map and chooses Add to my places: the store screen's name field. */
    private static TextView storeScreen(final MykonosAppScreenActivity activity, final MapScreenController home)
            throws InterruptedException {
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        MapTapTest.longPress(home, decor, 160, 100);
        // A notice (the voice check's) lies over the popup's menu at the top for its time, and a tap
        // there is the notice's: the user waits for it to go.
        waitFor(() -> Steps.shown(decor, R.id.navui_notification) == null);
        MapTapTest.choose(decor, activity.getString(R.string.navui_add_to_my_places));
        waitFor(() -> screens.getCurrentScreen() instanceof StoreLocationScreenImpl
                && decor.findViewById(R.id.navui_textInputInputField) != null);
        // The engine's address there (its nearest place, Southfield) names it at first.
        final TextView field = decor.findViewById(R.id.navui_textInputInputField);
        assertTrue(field.getText().toString(), field.getText().toString().contains("Southfield"));
        return field;
    }

    /**
     * Taps the My Places row of the place: its preview opens, and the camera moves there and shows
     * its popup, which nudges the map into view (an animation that posts itself each frame: the
     * frames run with the device's clock going on until it ends).
     */
    private static void preview(final MykonosAppScreenActivity activity, final String name) throws InterruptedException {
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        final ListView list = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        final int row = rows(decor, NavListItem.Attribute.PRIMARY_TEXT).indexOf(name);
        pressRow(list, row);
        // The preview opens on the engine's answer to the row's tap (the home row asks for its
        // folder), which comes in its own time: the frames below would run out before a slow one.
        waitFor(() -> screens.getCurrentScreen() instanceof LocationPreviewScreen);
        runFrames(() -> screens.getCurrentScreen() instanceof LocationPreviewScreen
                && SearchTest.shows(decor.findViewById(R.id.navui_mapCtxPopup), name)
                && ((MapScreenController) screens.getCurrentScreen()).mapInteractionController.activeNudge == null);
        final long shown = SystemClock.uptimeMillis();
        runFrames(() -> SystemClock.uptimeMillis() > shown + 1000
                && ((MapScreenController) screens.getCurrentScreen()).mapInteractionController.activeNudge == null);
        assertTrue(screens.getCurrentScreen() instanceof LocationPreviewScreen);
    }

    /** The names of the places in the store's root folder, as the program asks the engine for them. */
    private static List<String> stored(final MykonosAppScreenActivity activity) throws InterruptedException {
        final List<String> names = new ArrayList<>();
        ((MapScreen) activity.appContext).getTaskKit().getService(LocationStorageTask.class).findLocation("/", new LocationStorageTask.LocationListener2() {
            @Override
            public void onLocationsLoaded(final List<Location2> locations) {
                for (final Location2 location : locations) {
                    names.add(location.getName());
                }
                names.add(null);
            }

            @Override
            public void onChanged(final boolean changed, final Location2 location) {
            }

            @Override
            public void onComplete() {
            }
        });
        waitFor(() -> names.contains(null));
        return names;
    }

    /**
     * Whether My Places, opened again from the main menu (the device's back key brings the home
     * screen or the main menu back), lists a row of that text (waits a while for it).
     */
    private static boolean listed(final MykonosAppScreenActivity activity, final String text) throws InterruptedException {
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 5 && !(screens.getCurrentScreen() instanceof HomeScreen2 || screens.getCurrentScreen() instanceof MainMenuScreen2); i++) {
            final Object shown = screens.getCurrentScreen();
            Steps.back(decor);
            waitFor(() -> screens.getCurrentScreen() != shown);
        }
        if (screens.getCurrentScreen() instanceof HomeScreen2) {
            press(decor, R.id.navui_mainMenu);
            waitFor(() -> screens.getCurrentScreen() instanceof MainMenuScreen2);
        }
        Steps.clickOption(decor, activity.getString(R.string.navui_myplaces));
        waitFor(() -> screens.getCurrentScreen() instanceof MyPlacesScreen2
                && rows(decor, NavListItem.Attribute.PRIMARY_TEXT).contains(text));
        return rows(decor, NavListItem.Attribute.PRIMARY_TEXT).contains(text);
    }

    /** The texts of the list's rows. */
    private static List<String> rows(final View decor, final NavListItem.Attribute text) {
        final List<String> rows = new ArrayList<>();
        final View view = decor.findViewById(R.id.navui_siglistview);
        final ListView list = view == null ? null : view.findViewById(R.id.navui_list);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            rows.add(((NavListItemType) list.getItemAtPosition(i)).getModel().getString(text, decor.getContext()));
        }
        return rows;
    }
}
