/*
 * Shared click listener for the dial key buttons of the hierarchical address search view. It finds
 * which key's button owns the clicked view and forwards that key to each key-click callback
 * registered on the view's model.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;

import app.search.hierarchical.DialKey;
import app.text.ClickListener;

import java.util.Map;

public final class HierarchicalAddressClickListener implements ClickListener {
    public final SigHierarchicalAddressSearchView searchView;

    public HierarchicalAddressClickListener(SigHierarchicalAddressSearchView sigHierarchicalAddressSearchView) {
        this.searchView = sigHierarchicalAddressSearchView;
    }

    @Override
    public final void onClick(View view) {
        for (Map.Entry<DialKey, NavButton> entry : this.searchView.keyButtons.entrySet()) {
            DialKey dialKey = entry.getKey();
            // Matched by view identity; a view that belongs to no key button is ignored.
            if (entry.getValue().getView() == view) {
                // Each callback is cast to KeyClickListener, so a callback of another type throws
                // ClassCastException.
                for (Object listener : this.searchView.getModel().getModelCallbacks(NavHierarchicalAddressSearchView.Attribute.KEY_CLICK_LISTENER)) {
                    ((NavHierarchicalAddressSearchView.KeyClickListener) listener).onKeySelected(dialKey);
                }
                // Stops after the first match, so one click notifies the callbacks once.
                return;
            }
        }
    }
}
