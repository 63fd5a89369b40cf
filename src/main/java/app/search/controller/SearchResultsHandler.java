/*
 * Receives search suggestions, stores the second list as the controller's recent items, and pushes
 * the search parameters again.
 */
package app.search.controller;

import app.context.SearchOptions.SearchArea;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsHandler implements LocationSearchTask.SuggestionsListener {
    public final BaseResultsListSearchController controller;

    public SearchResultsHandler(BaseResultsListSearchController searchStateBase) {
        this.controller = searchStateBase;
    }

    @Override
    public final void onSuggestions(List list, List list2) {
        new ArrayList(list);
        // A copy is taken, so later changes to the caller's list do not alter recentItems.
        this.controller.recentItems = new ArrayList(list2);
        String fingerprint = this.controller.getLocationSearchTask().buildSearchText(this.controller.recentItems);
        // XOR with true negates the equality test; on the first call, with no stored fingerprint,
        // equals(null) is false, so changed is true.
        boolean changed = fingerprint.equals(this.controller.selectedAreasFingerprint) ^ true;
        this.controller.selectedAreasFingerprint = fingerprint;
        BaseSearchViewModel view = this.controller.view;
        if (view != null && changed && view.getCurrentLocationModifierMode() == SearchArea.IN_PRESPECIFIED_AREA) {
            this.controller.isSearchPaused();
        }
        // Runs on every suggestion update, whether or not the fingerprint changed.
        this.controller.pushSearchParams();
    }
}
