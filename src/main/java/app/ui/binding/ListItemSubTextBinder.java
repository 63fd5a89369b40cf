/*
 * Shows a list item's sub-text quantity when the model's quantity descriptor is non-empty for the
 * item's context, and hides it otherwise. The quantity view is bound lazily on first use.
 */
package app.ui.binding;

import android.view.View;

import app.text.quantity.QuantityDescriptor;
import app.screen.NavUtils;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemSubTextBinder implements Model.Listener
{

    public final StockListItem listItem;

    @Override
    public final void onChanged()
    {
        final StockListItem item = listItem;
        QuantityDescriptor quantityDescriptor = (QuantityDescriptor) item.model.getObject(NavListItem.Attribute.SUB_TEXT_QUANTITY);

        if (!QuantityDescriptor.isEmpty(quantityDescriptor, item.getContext())) {
            if (item.subTextQuantity == null) {
                // bindSubText must leave subTextQuantity set, because its view id is read on the
                // next line.
                item.bindSubText();
            }

            // Anchors the primary text to the quantity view by its id each time the quantity is
            // shown. Hiding the quantity does not undo this anchoring.
            item.alignPrimaryTextLeftOf(item.subTextQuantity.getView().getId());
            NavUtils.setVisibilityIfChanged(item.subTextQuantity.getView(), View.VISIBLE);
        } else if (item.subTextQuantity != null) {
            NavUtils.setVisibilityIfChanged(item.subTextQuantity.getView(), View.GONE);
        }
    }

    public ListItemSubTextBinder(StockListItem listItem)
    {
        this.listItem = listItem;
    }
}
