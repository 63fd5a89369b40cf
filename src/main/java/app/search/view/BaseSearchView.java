/*
 * Abstract base for the search views that passes the search property model straight to
 * BaseSearchViewModel, adding no behaviour.
 */
package app.search.view;

import app.search.controller.BaseSearchViewModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public abstract class BaseSearchView extends BaseSearchViewModel {

    public BaseSearchView(Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }
}
