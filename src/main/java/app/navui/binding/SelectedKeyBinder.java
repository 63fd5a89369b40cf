/*
 * Mirrors the SELECTED_KEY enum from the model into the hierarchical address search view's pressed
 * key, then updates its key buttons.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.search.hierarchical.DialKey;

import java.util.Objects;

public final class SelectedKeyBinder implements Model.Listener {

    public final SigHierarchicalAddressSearchView view;

    public final Model model;

    public SelectedKeyBinder(SigHierarchicalAddressSearchView view, Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onChanged() {
        SigHierarchicalAddressSearchView view = this.view;
        Model model = this.model;
        Objects.requireNonNull(view);
        // Set before updateKeyButtons runs; a value that is not a DialKey throws
        // ClassCastException.
        view.pressedKey = (DialKey) model.getEnum(NavHierarchicalAddressSearchView.Attribute.SELECTED_KEY);
        view.updateKeyButtons();
    }
}
