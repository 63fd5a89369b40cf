/*
 * Model change listener that keeps a SearchPresenter in step with its search model, with the id
 * choosing the reaction. Id 0 refreshes the text. Id 1 refreshes it and then reloads the filter
 * icon through a SearchDrawableCallback. Id 2 first copies the map-code match flag into the
 * presenter and then refreshes the text.
 */
package unnamed;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.search.controller.SearchDrawableCallback;
import app.search.controller.SearchPresenter;

public final class SearchStateLoader implements Model.Listener {
    public final int id;
    public final Object target;

    public SearchStateLoader(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        int i = this.id;
        if (i != 0) {
            boolean mapCodeMatched = false;
            if (i == 1) {
                SearchPresenter.refreshText((SearchPresenter) this.target);
                SearchPresenter searchPresenter = (SearchPresenter) this.target;
                searchPresenter.loadFilterIcon(new SearchDrawableCallback(searchPresenter));
            } else if (i == 2) {
                SearchPresenter searchPresenter = (SearchPresenter) this.target;
                // A missing MAPCODE_MATCHED value counts as false, because the local flag keeps
                // its false default unless a non-null Boolean is read.
                Boolean matched = searchPresenter.searchController.viewModel.getBoolean(NavBaseSearchView.BaseSearchProperty.MAPCODE_MATCHED);
                if (matched != null) {
                    mapCodeMatched = matched.booleanValue();
                }
                searchPresenter.mapCodeMatched = mapCodeMatched;
                SearchPresenter.refreshText((SearchPresenter) this.target);
            } else {
                // Ids above 2 throw a NullPointerException.
                throw null;
            }
        } else {
            SearchPresenter.refreshText((SearchPresenter) this.target);
            ((SearchPresenter) this.target).searchController.getSearchString();
        }
    }
}
