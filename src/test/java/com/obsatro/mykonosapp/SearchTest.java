package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.runFrames;
import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGridItemView;
import com.obsatro.navui.viewkit.NavGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.core.Location2;
import app.map.cache.MapStoreHost;
import app.map.listener2.MapKey;
import app.reporting.ScreenHost;
import app.screens.SearchScreenImpl;
import app.screens.SearchSelectionScreen;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;
import app.search.mobile.ContactSearchProvider;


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
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        assertTrue(screens.getCurrentScreen() instanceof SearchScreenImpl);
        assertTrue(decor.findViewById(R.id.navui_inputField).isShown());
        assertFalse(shows(decor, "Search safety lock alert hint"));
        // The user taps the categories grid's tourist attraction: the engine's categories of that
        // standard category (173) are searched (201), and the list shows their points of interest.
        final NavGridView.GridAdapter grid = ((AdapterView<NavGridView.GridAdapter>) decor.findViewById(R.id.navui_poiCategoryGridView)).getAdapter();
        for (int i = 0; i < grid.getCount(); i++) {
            final View item = ((NavGridItemView) grid.getItem(i)).getView();
            if (Steps.labelled(item, "Poi category label tourist attraction") != null) {
                Steps.click(item, "Poi category label tourist attraction");
            }
        }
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
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        // The user types part of two places' names: the engine's free-text search (201) answers with
        // the places of its map whose names hold it, and the result list shows a row named for each
        // (as many as the search's result count, 40 by default).
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("field");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Northfield") >= 0 && rowOf(results, "Southfield") >= 0);
        assertTrue(rowOf(results, "Northfield") >= 0);
        assertTrue(rowOf(results, "Southfield") >= 0);
        assertFalse(rowOf(results, "Eastbrook") >= 0);
        // A second query (a coordinate, which the free-text list answers with no results): the
        // My Places headers are not wrapped around the list's rows again (SearchController.onSearchStarted).
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("52.01,5.01");
        waitFor(() -> rowOf(results, "Search nosearchresults") >= 0);
        assertTrue(rowsNamed(results, "Favourites") <= 1 && rowsNamed(results, "More recents") <= 1);
    }

    @Test
    public void choosingAFoundPlaceMakesItTheSearchArea() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("brook");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Eastbrook") >= 0);
        // The user chooses the place's row: a place (a city, not a destination) is where the search
        // goes on (SearchController: a search area), and the header's location modifier shows it.
        final int row = rowOf(results, "Eastbrook");
        results.performItemClick(results.getAdapter().getView(row, null, results), row, results.getAdapter().getItemId(row));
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
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        final SearchScreenImpl screen = (SearchScreenImpl) screens.getCurrentScreen();
        // The user types part of a point of interest's name (201: FtsResultPois2) and chooses its
        // row: a destination on the active map is shown on the search's map.
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("museum");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Mill Museum") >= 0);
        final int row = rowOf(results, "Mill Museum");
        results.performItemClick(results.getAdapter().getView(row, null, results), row, results.getAdapter().getItemId(row));
        // The map holds it (its bounds from the engine's active map): the screen turns to its map,
        // focused on the place; the camera moves there and, once there, the map's popup previews
        // it (its nudge animation runs frame by frame).
        final Model<MapKey> map = screen.getFocusedLocationModel();
        final View popup = decor.findViewById(R.id.navui_mapCtxPopup);
        runFrames(() -> shows(popup, "Mill Museum"));
        assertTrue(map.getBoolean(MapKey.MAP_ACTIVE, false));
        assertEquals("Mill Museum", ((Location2) map.getObject(MapKey.FOCUSED_LOCATION)).getName());
        assertSame(screen, screens.getCurrentScreen());
        assertTrue(shows(popup, "Mill Museum"));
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
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> shows(decor, "Hierarchical search latitude longitude"));
        assertTrue(screens.getCurrentScreen() instanceof SearchSelectionScreen);
        assertTrue(shows(decor, "Hierarchical search address"));
        assertTrue(shows(decor, "Hierarchical search poi name or category"));
        assertTrue(shows(decor, "Hierarchical search latitude longitude"));
        // The user chooses the phone number search and types a number: the engine's places hold
        // no phone numbers, so the list says no point of interest was found.
        Steps.click(decor, "Hierarchical search phone number");
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("0301234567");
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
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> shows(decor, "Hierarchical search address"));
        Steps.click(decor, "Hierarchical search address");
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        // The user types part of a city's name and chooses it: the search goes on in that city.
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("brook");
        final ListView results = decor.findViewById(R.id.navui_list);
        waitFor(() -> rowOf(results, "Eastbrook") >= 0);
        choose(results, "Eastbrook");
        final View area = decor.findViewById(R.id.navui_locationModifierView);
        waitFor(() -> shows(area, "Eastbrook"));
        assertTrue(shows(area, "Eastbrook"));
        // A street the city does not have: no results.
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("Nowhere street");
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
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> shows(decor, "Hierarchical search poi name or category"));
        // The search selection's POI search opens its category grid; the user taps tourist
        // attraction: its candidate list holds the engine's points of interest in it (201).
        Steps.click(decor, "Hierarchical search poi name or category");
        waitFor(() -> decor.findViewById(R.id.navui_hierarchicalPoiSearchGridView) != null);
        final NavGridView.GridAdapter grid = ((AdapterView<NavGridView.GridAdapter>) decor.findViewById(R.id.navui_hierarchicalPoiSearchGridView)).getAdapter();
        for (int i = 0; i < grid.getCount(); i++) {
            final View item = ((NavGridItemView) grid.getItem(i)).getView();
            if (Steps.labelled(item, "Poi category label tourist attraction") != null) {
                Steps.click(item, "Poi category label tourist attraction");
            }
        }
        waitFor(() -> decor.findViewById(R.id.navui_candidate_panel_view) != null);
        final ListView candidates = decor.findViewById(R.id.navui_candidate_panel_view).findViewById(R.id.navui_list);
        waitFor(() -> rowOf(candidates, "Old Windmill") >= 0);
        assertTrue(rowOf(candidates, "Old Windmill") >= 0);
        assertFalse(rowOf(candidates, "Mill Museum") >= 0);
    }

    @Test
    public void browseCategoriesListsTheEnginesCategoriesAndAChosenOnesPointsOfInterest() throws InterruptedException {
        FirstStart.registered();
        FirstStart.settings().edit().putBoolean("com.obsatro.navui.setting.feature.hierarchical.search", true).commit();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> shows(decor, "Hierarchical search poi name or category"));
        Steps.click(decor, "Hierarchical search poi name or category");
        // The grid's Browse categories lists the engine's top-level categories (173); the user
        // chooses Windmill: its candidate list holds its points of interest (201).
        waitFor(() -> shows(decor, "Search browse categories"));
        Steps.click(decor, "Search browse categories");
        waitFor(() -> decor.findViewById(R.id.navui_category_panel_view) != null);
        final ListView categories = decor.findViewById(R.id.navui_category_panel_view).findViewById(R.id.navui_list);
        waitFor(() -> rowOf(categories, "Windmill") >= 0);
        assertTrue(rowOf(categories, "Museum") >= 0);
        choose(categories, "Windmill");
        waitFor(() -> decor.findViewById(R.id.navui_candidate_panel_view) != null);
        final ListView candidates = decor.findViewById(R.id.navui_candidate_panel_view).findViewById(R.id.navui_list);
        waitFor(() -> rowOf(candidates, "Old Windmill") >= 0);
        assertTrue(rowOf(candidates, "Old Windmill") >= 0);
        assertFalse(rowOf(candidates, "Mill Museum") >= 0);
    }

    @Test
    public void theAreaListsCoordinateEntryListsThePlaceAtATypedCoordinate() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        final View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.navui_searchBar).performClick();
        waitFor(() -> decor.findViewById(R.id.navui_inputField) != null);
        // The user taps the header's location modifier: the search area list, where along the
        // route (no route yet) and the latitude/longitude entry are among the areas.
        decor.findViewById(R.id.navui_locationModifier).performClick();
        waitFor(() -> shows(decor, "Location modifier latitude longitude"));
        assertTrue(shows(decor, "Location modifier along route"));
        choose(decor.findViewById(R.id.navui_modifierListView).findViewById(R.id.navui_list), "Location modifier latitude longitude");
        waitFor(() -> decor.findViewById(R.id.navui_detailedSearchHint) != null);
        final ListView results = decor.findViewById(R.id.navui_listView).findViewById(R.id.navui_list);
        // A latitude beyond 90: the entry's hint says it is out of range, and nothing is listed.
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("95.01, 5.01");
        waitFor(() -> shows(decor, "Location coordinate entry out of range er3"));
        assertTrue(shows(decor, "Location coordinate entry out of range er3"));
        assertFalse(rowOf(results, "Southfield") >= 0);
        // A coordinate on the map: the engine's location there (130), in its nearest place, is
        // listed; chosen, the search's map shows it in its popup.
        ((TextView) decor.findViewById(R.id.navui_inputField)).setText("52.01, 5.01");
        waitFor(() -> rowOf(results, "Southfield") >= 0);
        choose(results, "Southfield");
        final View popup = decor.findViewById(R.id.navui_mapCtxPopup);
        runFrames(() -> shows(popup, "Southfield, NLD"));
        assertTrue(shows(popup, "Southfield, NLD"));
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

    /** Chooses the list's row that shows the label, as a tap on it does. */
    private static void choose(final ListView list, final String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final View row = list.getAdapter().getView(i, null, list);
            if (Steps.labelled(row, label) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("No row " + label);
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
