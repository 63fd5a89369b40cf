/*
 * Search view that overrides subcategories button visibility with an empty method, so such
 * requests have no effect; other behaviour is inherited.
 */
package app.search.view;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class VisibleSearchView extends BaseSearchView {

    public VisibleSearchView(Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }

    @Override public void setSubcategoriesButtonVisible(boolean visible) {}
}
