package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

/**
 * Concrete search view model with no behavior beyond the base class.
 */
public final class DefaultSearchViewModel extends BaseSearchViewModel {
    public DefaultSearchViewModel(Model<NavBaseSearchView.BaseSearchProperty> model) {
        super(model);
    }
}
