/*
 * Consumer that receives a clicked grid menu item and hands its ID string to every menu listener
 * registered on the grid action menu's model.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigGridActionMenuView;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuView;

import app.data.ValueConsumer;
import app.navview.SearchInputListener;

public final class GridMenuItemClickListener implements ValueConsumer {
    public final SigGridActionMenuView actionMenuView;

    public GridMenuItemClickListener(SigGridActionMenuView gridActionMenuView) {
        this.actionMenuView = gridActionMenuView;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        NavActionMenuItemView navActionMenuItemView = (NavActionMenuItemView) value;
        // Each registered callback must be a SearchInputListener; the item's ID reaches it as a
        // query change, and with no callbacks nothing happens.
        for (Object callback : this.actionMenuView.getModel().getModelCallbacks(NavActionMenuView.MenuField.MENU_LISTENER)) {
            ((SearchInputListener) callback).onQueryChanged(navActionMenuItemView.getModel().getString(NavActionMenuItemView.ItemField.ID));
        }
    }
}
