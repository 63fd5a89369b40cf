/*
 * A view model that adds nothing to BaseSearchViewModel and only passes its model to the base
 * constructor.
 */
package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class ModelSearchController extends BaseSearchViewModel {

    public ModelSearchController(Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }

}
