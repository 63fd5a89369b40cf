/*
 * A view model whose setSearchText override writes only the hint into the LOCATION_MODIFIER_INFO
 * property and discards the text, keyboard flag and length.
 */
package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class LocationModifierSearchController2 extends BaseSearchViewModel {
    @Override
    public void setSearchText(String text, String hint, boolean showKeyboard, int length) {
        viewModel.putString(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO, hint);
    }

    public LocationModifierSearchController2(Model<NavBaseSearchView.BaseSearchProperty> viewModel) {
        super(viewModel);
    }
}
