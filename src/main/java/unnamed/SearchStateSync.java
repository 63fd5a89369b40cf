/*
 * Model listener that writes the model's SEARCH_IS_STARTED flag from
 * FullTextSearchScreen.hasSearchInput for the screen in searchView. Case 1 also resets the
 * screen's categorySelected flag to false after writing; case 0 only writes the flag.
 */
package unnamed;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.search.screen.FullTextSearchScreen;

public final class SearchStateSync implements Model.Listener {
    public final int caseIndex;
    public final Object model;
    public final Object searchView;

    @Override
    public final void onChanged() {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                Model model = (Model) this.model;
                FullTextSearchScreen fullTextSearchScreen = (FullTextSearchScreen) this.searchView;
                // The model is updated before categorySelected is reset, so the flag is written
                // even though the screen state changes right after.
                model.putBoolean(NavBaseSearchView.BaseSearchProperty.SEARCH_IS_STARTED, FullTextSearchScreen.hasSearchInput(fullTextSearchScreen));
                ((FullTextSearchScreen) this.searchView).categorySelected = false;
                return;
            }
            // Any caseIndex other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        Model model = (Model) this.model;
        FullTextSearchScreen fullTextSearchScreen = (FullTextSearchScreen) this.searchView;
        model.putBoolean(NavBaseSearchView.BaseSearchProperty.SEARCH_IS_STARTED, FullTextSearchScreen.hasSearchInput(fullTextSearchScreen));
    }

    /**
     * model must be a Model and searchView a FullTextSearchScreen, and both are cast on every
     * change.
     */
    public SearchStateSync(int caseIndex, Object model, Object searchView) {
        this.caseIndex = caseIndex;
        this.model = model;
        this.searchView = searchView;
    }
}
