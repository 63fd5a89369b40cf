/*
 * Starts a search around a suggested destination when clicked. It first clears the shared
 * suggestions and stops refreshing. It then builds a search request from the destination's
 * coordinates and a text chosen by suggestion type, with results shown as a list, and executes it.
 */
package app.search.screen;

import android.view.View;

import com.obsatro.navui.appkit.SearchScreen;

import app.action.SearchScreenUriBuilder;
import app.core.GeoPoint;
import app.screens.AppContext;
import app.text.ClickListener;
import app.trip.suggestion.ProposedDestination2;

public final class SearchNearbyClickListener implements ClickListener {
    public final SuggestionConfirmationScreen owner;

    public SearchNearbyClickListener(SuggestionConfirmationScreen suggestionConfirmationScreen) {
        this.owner = suggestionConfirmationScreen;
    }

    @Override
    public final void onClick(View view) {
        SuggestionConfirmationScreen screen = this.owner;
        screen.suggestions.reset();
        screen.stopRefreshing();
        SearchScreen.SearchArea searchArea;
        String searchText;
        // Scheduled events search the whole map using the sub-locality of their address. Every
        // other type searches near the fixed destination point using the suggestion title, which
        // falls back to the full address when the sub-locality is empty.
        if (screen.destination.getSuggestionType() == ProposedDestination2.SuggestionType.SCHEDULED_EVENT) {
            searchArea = SearchScreen.SearchArea.WHOLE_MAP;
            searchText = screen.destination.getTripInfo().address.getSubLocality();
        } else {
            searchArea = SearchScreen.SearchArea.NEAR_POINT_ON_MAP_FIXED;
            searchText = screen.getSuggestionTitle(screen.destination);
        }
        // The object returned by getMapStyle is cast to SearchScreenUriBuilder below, so any other
        // type fails with a ClassCastException.
        Object mapStyle = screen.appContext.getMapStyle();
        AppContext appContext = screen.appContext;
        SearchScreen.ResultsViewMode resultsView = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
        GeoPoint position = screen.destination.getTripInfo().coordinates;
        ((SearchScreenUriBuilder) mapStyle).buildSearchUri(appContext, searchArea, resultsView, null, null, position, searchText).execute();
    }
}
