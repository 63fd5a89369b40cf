/*
 * Model listener that shows or hides a list item's sub-text quantity view, reading the quantity
 * descriptor from the item's model each time the model reports a change.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigAsrListItem;

import app.navview.ListItemModelKey;
import app.text.quantity.QuantityDescriptor;

public final class AsrListItemSubTextVisibility implements Model.Listener {
    public final SigAsrListItem view;

    public AsrListItemSubTextVisibility(final SigAsrListItem view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        QuantityDescriptor quantity = (QuantityDescriptor) view.model.getObject(ListItemModelKey.SUB_TEXT_QUANTITY);
        // An empty descriptor collapses the view with GONE, so it takes no layout space.
        int visibility = QuantityDescriptor.isEmpty(quantity, view.context)
                ? View.GONE : View.VISIBLE;
        view.subTextQuantity.getView().setVisibility(visibility);
    }
}
