/*
 * Concrete search view model that adds nothing to BaseSearchViewModel and only passes it the
 * property model.
 */
package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class DefaultSearchViewModel extends BaseSearchViewModel {
    public DefaultSearchViewModel(final Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }
}
