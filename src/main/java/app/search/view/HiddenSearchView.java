/*
 * Search view whose empty override makes subcategories button visibility requests do nothing;
 * everything else comes from the base model.
 */
package app.search.view;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class HiddenSearchView extends BaseSearchView {

    public HiddenSearchView(Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }

    @Override public void setSubcategoriesButtonVisible(boolean visible) {}
}
