package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.runFrames;
import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.Location2;
import app.map.cache.MapStoreHost;
import app.map.listener2.MapKey;
import app.mapinfo.DelegatingMapService;
import app.reporting.ScreenHost;
import app.screens.SearchScreenImpl;
import app.screens.SearchSelectionScreen;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.search.mobile.ContactSearchProvider;
import app.tasks.TaskContext;


@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void theHomeScreensSearchBarOpensTheFreeTextSearch() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // The user taps the home screen's search bar: the search screen opens its free-text
        // sub-screen, whose header shows the field the query is typed into, and no safety-lock
        // hint while the safety lock is off.
        openSearch(decor);
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        assertTrue(screens.getCurrentScreen() instanceof SearchScreenImpl);
        assertTrue(decor.findViewById(R.id.navui_inputField).isShown());
        assertFalse(shows(decor, "Search safety lock alert hint"));
        // The user taps the categories grid's tourist attraction: the engine's categories of that
        // standard category (173) are searched (201), and the list shows their points of interest.
        press(decor.findViewById(R.id.navui_poiCategoryGridView), "Poi category label tourist attraction");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Old Windmill") >= 0);
        assertFalse(rowOf(results, "Mill Museum") >= 0);
    }

    @Test
    public void aTypedQueryListsTheEnginesMatchingPlace() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        openSearch(decor);
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        // The user types part of two places' names: the engine's free-text search (201) answers with
        // the places of its map whose names hold it, and the result list shows a row named for each
        // (as many as the search's result count, 40 by default).
        Steps.type(decor.findViewById(R.id.navui_inputField), "field");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Northfield") >= 0 && rowOf(results, "Southfield") >= 0);
        assertTrue(rowOf(results, "Northfield") >= 0);
        assertTrue(rowOf(results, "Southfield") >= 0);
        assertFalse(rowOf(results, "Eastbrook") >= 0);
        // A second query (a coordinate, which the free-text list answers with no results): the
        // My Places headers are not wrapped around the list's rows again (SearchController.onSearchStarted).
        Steps.type(decor.findViewById(R.id.navui_inputField), "52.01,5.01");
        waitFor(() -> rowOf(results, "Search nosearchresults") >= 0);
        assertTrue(rowsNamed(results, "Favourites") <= 1 && rowsNamed(results, "More recents") <= 1);
    }

    @Test
    public void choosingAFoundPlaceMakesItTheSearchArea() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        openSearch(decor);
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        Steps.type(decor.findViewById(R.id.navui_inputField), "brook");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Eastbrook") >= 0);
        // The user chooses the place's row: a place (a city, not a destination) is where the search
        // goes on (SearchController: a search area), and the header's location modifier shows it.
        press(results, "Eastbrook");
        final View area = decor.findViewById(R.id.navui_locationModifierView);
        waitFor(() -> shows(area, "Eastbrook"));
        assertTrue(shows(area, "Eastbrook"));
    }

    @Test
    public void choosingAFoundPointOfInterestPreviewsItOnTheMap() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        openSearch(decor);
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        final SearchScreenImpl screen = (SearchScreenImpl) screens.getCurrentScreen();
        // The user types part of a point of interest's name (201: FtsResultPois2) and chooses its
        // row: a destination on the active map is shown on the search's map.
        Steps.type(decor.findViewById(R.id.navui_inputField), "museum");
        // The row is pressed once the list shows it (laid out in the list the screen shows).
        waitFor(() -> shownLabel(decor.findViewById(R.id.navui_list), "Mill Museum") != null);
        press(decor.findViewById(R.id.navui_list), "Mill Museum");
        // The map holds it (its bounds from the engine's active map): the screen turns to its map,
        // focused on the place; the camera moves there and, once there, the map's popup previews
        // it (its nudge animation runs frame by frame).
        final Model<MapKey> map = screen.getFocusedLocationModel();
        runFrames(() -> shows(decor.findViewById(R.id.navui_mapCtxPopup), "Mill Museum"));
        assertTrue(shows(decor.findViewById(R.id.navui_mapCtxPopup), "Mill Museum"));
        // The device's first fix comes now: it turns the theme from night to day
        // (DayNightController), which rebuilds the shown screen; the preview stays.
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.0);
        fix.setLongitude(5.0);
        final CurrentPositionTask position = ((TaskContext) ((DelegatingMapService) ((MykonosApp) activity.getApplication()).appKit
                .getTaskKit()).base).getService(CurrentPositionTask.class);
        DeviceServices.fix(fix, () -> position.getPositionData() != null);
        waitFor(() -> !FirstStart.settings().getBoolean("com.obsatro.navui.setting.CurrentNightMode", true));
        DeviceServices.idle(1000);
        final View popup = decor.findViewById(R.id.navui_mapCtxPopup);
        runFrames(() -> shows(popup, "Mill Museum"));
        assertTrue(map.getBoolean(MapKey.MAP_ACTIVE, false));
        assertEquals("Mill Museum", ((Location2) map.getObject(MapKey.FOCUSED_LOCATION)).getName());
        assertSame(screen, screens.getCurrentScreen());
        assertTrue(shows(popup, "Mill Museum"));
        // With the popup open the main looper rests.
        runFrames(() -> Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        // With the popup open the user taps the zoom bar's zoom in, then its zoom out, with a finger
        // where they are shown (a view lying over them would take the touch), and the screen is
        // drawn for a second after each: each press zooms the map once about the place (the
        // engine's double tap and two-finger tap), the scale halved, then doubled.
        final int scale = screen.cameraControl.getZoom();
        assertTrue(MapRegionsTest.press(decor.findViewById(R.id.navui_zoomIn)));
        final long zoomedIn = SystemClock.uptimeMillis() + 1000;
        Steps.drawFrames(decor, () -> SystemClock.uptimeMillis() >= zoomedIn);
        assertEquals(scale / 2, screen.cameraControl.getZoom());
        assertTrue(MapRegionsTest.press(decor.findViewById(R.id.navui_zoomOut)));
        final long zoomedOut = SystemClock.uptimeMillis() + 1000;
        Steps.drawFrames(decor, () -> SystemClock.uptimeMillis() >= zoomedOut);
        assertEquals(scale, screen.cameraControl.getZoom());
    }

    @Test
    public void withHierarchicalSearchTheSearchBarOpensTheSearchSelection() throws InterruptedException {
        FirstStart.registered();
        // Hierarchical search is on, as a product config sets it.
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.hierarchical.search", true).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final ScreenHost screens = ((MapScreen) activity.appContext).getSystemPort().getViewModel(ScreenHost.class);
        final View decor = activity.getWindow().getDecorView();
        // The search bar opens the search selection, whose menu offers the four hierarchical
        // searches, each with its icons.
        openSearch(decor);
        waitFor(() -> shows(decor, "Hierarchical search latitude longitude"));
        assertTrue(screens.getCurrentScreen() instanceof SearchSelectionScreen);
        assertTrue(shows(decor, "Hierarchical search address"));
        assertTrue(shows(decor, "Hierarchical search poi name or category"));
        assertTrue(shows(decor, "Hierarchical search latitude longitude"));
        // The user chooses the phone number search and types a number: the engine's places hold
        // no phone numbers, so the list says no point of interest was found.
        swipeTo(decor, "Hierarchical search phone number");
        press(decor, "Hierarchical search phone number");
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        Steps.type(decor.findViewById(R.id.navui_inputField), "0301234567");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Search nopoiresults") >= 0);
        assertTrue(rowOf(results, "Search nopoiresults") >= 0);
    }

    @Test
    public void hierarchicalAddressSearchesInTheChosenCity() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.hierarchical.search", true).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        // The search selection's address: the country is the active map's (140), and the address
        // search opens.
        openSearch(decor);
        waitFor(() -> shows(decor, "Hierarchical search address"));
        press(decor, "Hierarchical search address");
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        // The user types part of a city's name and chooses it: the search goes on in that city.
        Steps.type(decor.findViewById(R.id.navui_inputField), "brook");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Eastbrook") >= 0);
        press(results, "Eastbrook");
        final View area = decor.findViewById(R.id.navui_locationModifierView);
        waitFor(() -> shows(area, "Eastbrook"));
        assertTrue(shows(area, "Eastbrook"));
        // The choice posts the list's reload (DeferredRefresh), whose search hides the soft input
        // and takes the focus from the field: the user types once it has run.
        final long chosen = SystemClock.uptimeMillis();
        runFrames(() -> SystemClock.uptimeMillis() > chosen + 500);
        // A street the city does not have: no results.
        Steps.type(decor.findViewById(R.id.navui_inputField), "Nowhere street");
        waitFor(() -> rowOf(results, "Search nosearchresults") >= 0);
        assertTrue(rowOf(results, "Search nosearchresults") >= 0);
        assertTrue(shows(area, "Eastbrook"));
    }

    @Test
    public void hierarchicalPoiCategoryListsItsPointsOfInterest() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.hierarchical.search", true).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        openSearch(decor);
        waitFor(() -> shows(decor, "Hierarchical search poi name or category"));
        // The search selection's POI search opens its category grid; the user taps tourist
        // attraction: its candidate list holds the engine's points of interest in it (201).
        // The option lies beyond the row's right edge: the user swipes the row to it.
        swipeTo(decor, "Hierarchical search poi name or category");
        press(decor, "Hierarchical search poi name or category");
        waitFor(() -> shows(decor, "Poi category label tourist attraction"));
        press(decor.findViewById(R.id.navui_hierarchicalPoiSearchGridView), "Poi category label tourist attraction");
        waitFor(() -> decor.findViewById(R.id.navui_candidate_panel_view) != null);
        final ListView candidates = decor.findViewById(R.id.navui_candidate_panel_view).findViewById(R.id.navui_list);
        waitFor(() -> shows(candidates, "Old Windmill"));
        assertTrue(shows(candidates, "Old Windmill"));
        assertFalse(rowOf(candidates, "Mill Museum") >= 0);
    }

    @Test
    public void browseCategoriesListsTheEnginesCategoriesTheirSubcategoriesAndAChosenOnesPointsOfInterest() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.hierarchical.search", true).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        openSearch(decor);
        waitFor(() -> shows(decor, "Hierarchical search poi name or category"));
        swipeTo(decor, "Hierarchical search poi name or category");
        press(decor, "Hierarchical search poi name or category");
        // The grid's Browse categories lists the engine's top-level categories (173): Library and
        // Sights, not Sights' subcategories.
        waitFor(() -> shows(decor, "Search browse categories"));
        press(decor, "Search browse categories");
        waitFor(() -> shows(decor.findViewById(R.id.navui_category_panel_view), "Sights")
                && shows(decor.findViewById(R.id.navui_category_panel_view), "Library"));
        final View categories = decor.findViewById(R.id.navui_category_panel_view);
        assertTrue(shows(categories, "Sights"));
        assertTrue(shows(categories, "Library"));
        assertFalse(shows(categories, "Windmill"));
        // The user chooses Sights, a category with subcategories: the list shows them (by their
        // ids, 173), Museum and Windmill.
        press(categories, "Sights");
        waitFor(() -> shows(decor.findViewById(R.id.navui_category_panel_view), "Windmill")
                && shows(decor.findViewById(R.id.navui_category_panel_view), "Museum"));
        final View subcategories = decor.findViewById(R.id.navui_category_panel_view);
        assertTrue(shows(subcategories, "Windmill"));
        assertTrue(shows(subcategories, "Museum"));
        assertFalse(shows(subcategories, "Library"));
        // The user chooses Windmill: its candidate list holds its points of interest (201).
        press(subcategories, "Windmill");
        waitFor(() -> decor.findViewById(R.id.navui_candidate_panel_view) != null);
        final ListView candidates = decor.findViewById(R.id.navui_candidate_panel_view).findViewById(R.id.navui_list);
        waitFor(() -> shows(candidates, "Old Windmill"));
        assertTrue(shows(candidates, "Old Windmill"));
        assertFalse(rowOf(candidates, "Mill Museum") >= 0);
        // Back to Sights' list, then to the top level, whose rows all fit: the list shows them
        // and the main looper rests (no layout asked for at every layout).
        Steps.back(decor);
        waitFor(() -> shows(decor.findViewById(R.id.navui_category_panel_view), "Windmill"));
        Steps.back(decor);
        // The top level comes back with the engine's answer (173), in its own time: a frame count
        // does not wait for a slow one.
        waitFor(() -> shows(decor.findViewById(R.id.navui_category_panel_view), "Library"));
        runFrames(() -> Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(Shadows.shadowOf(Looper.getMainLooper()).isIdle());
        assertTrue(shows(decor.findViewById(R.id.navui_category_panel_view), "Sights"));
    }

    @Test
    public void theAreaListsCoordinateEntryListsThePlaceAtATypedCoordinate() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        openSearch(decor);
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        // The user taps the header's location modifier: the search area list, where along the
        // route (no route yet) and the latitude/longitude entry are among the areas.
        final View modifier = decor.findViewById(R.id.navui_locationModifier);
        runFrames(() -> Steps.shownWhole(modifier));
        assertTrue(Steps.shownWhole(modifier));
        assertTrue(MapRegionsTest.press(modifier));
        waitFor(() -> shows(decor, "Location modifier latitude longitude"));
        assertTrue(shows(decor, "Location modifier along route"));
        press(decor.findViewById(R.id.navui_modifierListView), "Location modifier latitude longitude");
        waitFor(() -> decor.findViewById(R.id.navui_detailedSearchHint) != null);
        final ListView results = decor.findViewById(R.id.navui_listView).findViewById(R.id.navui_list);
        // A latitude beyond 90: the entry's hint says it is out of range, and nothing is listed.
        Steps.type(decor.findViewById(R.id.navui_inputField), "95.01, 5.01");
        waitFor(() -> shows(decor, "Location coordinate entry out of range er3"));
        assertTrue(shows(decor, "Location coordinate entry out of range er3"));
        assertFalse(rowOf(results, "Southfield") >= 0);
        // A coordinate on the map: the engine's location there (130), in its nearest place, is
        // listed; chosen, the search's map shows it in its popup.
        Steps.type(decor.findViewById(R.id.navui_inputField), "52.01, 5.01");
        waitFor(() -> rowOf(results, "Southfield") >= 0);
        press(results, "Southfield");
        final View popup = decor.findViewById(R.id.navui_mapCtxPopup);
        runFrames(() -> shows(popup, "Southfield, NLD"));
        assertTrue(shows(popup, "Southfield, NLD"));
    }

    @Test
    public void theAreaListsCoordinateEntryReadsACoordinateTypedWithSpacesAround() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        openSearch(decor);
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        final View modifier = decor.findViewById(R.id.navui_locationModifier);
        runFrames(() -> Steps.shownWhole(modifier));
        assertTrue(MapRegionsTest.press(modifier));
        waitFor(() -> shows(decor, "Location modifier latitude longitude"));
        press(decor.findViewById(R.id.navui_modifierListView), "Location modifier latitude longitude");
        waitFor(() -> decor.findViewById(R.id.navui_detailedSearchHint) != null);
        final ListView results = decor.findViewById(R.id.navui_listView).findViewById(R.id.navui_list);
        // Decimal degrees with a space before and after, as a pasted coordinate often has: the
        // place there (130) is listed as for the same coordinate without them.
        Steps.type(decor.findViewById(R.id.navui_inputField), " 52.01, 5.01 ");
        waitFor(() -> rowOf(results, "Southfield") >= 0);
        assertTrue(rowOf(results, "Southfield") >= 0);
    }

    @Test
    public void withTheContactsPermissionTheContactsSearchGetsReady() throws InterruptedException {
        FirstStart.registered();
        // The user has let the app read the device's contacts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        // The screen hands its context to the contacts search kit (MapStoreHost), which starts
        // with the engine's services and readies its contacts search controller for the providers.
        final ContactSearchProvider contacts = (ContactSearchProvider) ((MapScreen) activity.appContext).getTheme().getKit(MapStoreHost.class);
        waitFor(() -> !contacts.features.isEmpty() && contacts.features.get(0).isEnabled());
        assertTrue(contacts.active);
        assertTrue(contacts.features.get(0).isEnabled());
    }

    /**
     * Taps home's search bar with a finger once no notice lies over it: a notice shows at the top
     * over the search bar for its time, and a tap there is the notice's.
     */
    private static void openSearch(final View decor) throws InterruptedException {
        waitFor(() -> Steps.shown(decor, R.id.navui_notification) == null);
        assertTrue(MapRegionsTest.press(decor.findViewById(R.id.navui_searchBar)));
    }

    /**
     * Swipes the scrolling row that holds the label from right to left, as a finger does, until
     * the label lies whole inside the window once the row has come to rest: the screen is drawn
     * for a second after each swipe, as the device draws the row's snap to an option.
     */
    private static void swipeTo(final View decor, final String label) throws InterruptedException {
        final View shown = Steps.labelled(decor, label);
        View row = shown;
        while (!(row instanceof HorizontalScrollView)) {
            row = (View) row.getParent();
        }
        final Rect area = new Rect();
        for (int i = 0; i < 10 && !Steps.shownWhole(shown); i++) {
            row.getGlobalVisibleRect(area);
            final long time = SystemClock.uptimeMillis();
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, area.right - 10, area.centerY(), 0));
            for (int step = 1; step <= 10; step++) {
                decor.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE,
                        area.right - 10 - step * (area.width() / 2) / 10, area.centerY(), 0));
            }
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP,
                    area.right - 10 - area.width() / 2, area.centerY(), 0));
            final long rest = SystemClock.uptimeMillis() + 1000;
            Steps.drawFrames(decor, () -> SystemClock.uptimeMillis() >= rest);
        }
    }

    /**
     * Presses the shown view in the view that shows the label, as a finger does, through the window
     * at its middle: the button around it, or a list's row. The view must be shown whole and enabled.
     */
    static void press(final View view, final String label) {
        final View shown = shownLabel(view, label);
        if (shown == null) {
            throw new AssertionError("Not shown: " + label);
        }
        assertTrue(label, Steps.shownWhole(shown));
        View item = shown;
        while (!(item.getParent() instanceof AdapterView) && !item.isClickable()) {
            item = (View) item.getParent();
        }
        assertTrue(label, MapRegionsTest.press(item));
    }

    /** The shown text view in the view that shows the label, or null. */
    private static View shownLabel(final View view, final String label) {
        if (view instanceof TextView && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final View found = shownLabel(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the view, or a view in it, shows the text. */
    static boolean shows(final View view, final String text) {
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** How many of the result list's rows have the given name. */
    private static int rowsNamed(final ListView results, final String name) {
        int count = 0;
        for (int i = 0; results.getAdapter() != null && i < results.getAdapter().getCount(); i++) {
            final TextView label = results.getAdapter().getView(i, null, results).findViewById(R.id.navui_searchResultPrimaryText);
            count += label != null && name.equals(String.valueOf(label.getText())) ? 1 : 0;
        }
        return count;
    }

    /** The position of the result list's row whose name (its primary text) is the given one, or -1. */
    static int rowOf(final ListView results, final String name) {
        final ListAdapter rows = results.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            final TextView label = rows.getView(i, null, results).findViewById(R.id.navui_searchResultPrimaryText);
            if (label != null && name.equals(String.valueOf(label.getText()))) {
                return i;
            }
        }
        return -1;
    }
}
