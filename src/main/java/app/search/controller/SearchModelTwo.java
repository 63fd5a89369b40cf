/*
 * Concrete BaseSearchViewModel that only passes the given view model to its superclass.
 */
package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class SearchModelTwo extends BaseSearchViewModel
{
    public SearchModelTwo(final Model<NavBaseSearchView.BaseSearchProperty> viewModel)
    {
        super(viewModel);
    }
}
