/*
 * Thin search view model that passes the given search-property model to BaseSearchViewModel and
 * adds nothing else.
 */
package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class DefaultSearchController extends BaseSearchViewModel {
    public DefaultSearchController(Model<NavBaseSearchView.BaseSearchProperty> model) {
        super(model);
    }
}
