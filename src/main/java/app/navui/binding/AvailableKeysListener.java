/*
 * On each model change, copies the set of available keys from the model into the address search
 * view, then redraws its key buttons.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import java.util.Set;

public final class AvailableKeysListener implements Model.Listener {
    public final SigHierarchicalAddressSearchView addressView;

    public final Model model;

    public AvailableKeysListener(SigHierarchicalAddressSearchView addressView, Model model) {
        this.addressView = addressView;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        // The field is set before updateKeyButtons runs. A null value passes the unchecked cast
        // and is stored as it is.
        addressView.availableKeys = (Set) model.getObject(NavHierarchicalAddressSearchView.Attribute.AVAILABLE_KEYS);
        addressView.updateKeyButtons();
    }
}
