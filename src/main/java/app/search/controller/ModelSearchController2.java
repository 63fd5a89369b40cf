package app.search.controller;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavBaseSearchView;

public final class ModelSearchController2 extends BaseSearchViewModel {

    public ModelSearchController2(Model<NavBaseSearchView.BaseSearchProperty> model) {
        super(model);
    }


    // Search text updates are ignored by this view model
    @Override
    public void setSearchText(String text, String hint, boolean enableButton, int initialButtonText) {
    }
}
