/*
 * Final BaseSearchViewModel that adds nothing and only wraps the given search-view property model.
 */
package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class SearchViewModel extends BaseSearchViewModel {
    public SearchViewModel(final Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }
}
