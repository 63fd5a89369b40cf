/*
 * On a model change, reads the user's numeric input string. The string goes through
 * Result2.ofNullable and ifPresent to a new SearchQueryListener built for the same view and model,
 * so a null string leads to no call.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.data.Result2;

public final class NumericInputListener implements Model.Listener {
    public final SigHierarchicalAddressSearchView addressView;

    public final Model model;

    public NumericInputListener(SigHierarchicalAddressSearchView addressView, Model model) {
        this.addressView = addressView;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        // A new SearchQueryListener is created on every change; no instance is kept between calls.
        Result2.ofNullable(model.getString(NavHierarchicalAddressSearchView.Attribute.USER_NUMERIC_INPUT))
                .ifPresent(new SearchQueryListener(addressView, model));
    }
}
