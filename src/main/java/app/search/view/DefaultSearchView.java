/*
 * Concrete search view that keeps all BaseSearchViewModel behaviour unchanged, overriding nothing.
 */
package app.search.view;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class DefaultSearchView extends BaseSearchView {

    public DefaultSearchView(Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }
}
