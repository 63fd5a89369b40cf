/*
 * Shows a list item's secondary icon from the SECONDARY_ICON_DRAWABLE attribute on each model
 * change, creating the icon view on first use.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemSecondaryIconBinder implements Model.Listener {
    public final StockListItem listItem;

    public ListItemSecondaryIconBinder(StockListItem stockListItem) {
        this.listItem = stockListItem;
    }

    @Override
    public final void onChanged() {
        Drawable drawable = this.listItem.model.getDrawable(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, this.listItem.getContext());
        // The icon is found or inflated once and cached on the item, so later changes reuse it.
        if (this.listItem.secondaryIcon == null) {
            StockListItem stockListItem = this.listItem;
            stockListItem.secondaryIcon = (NavImage) stockListItem.findOrInflate(R.id.navui_listItemSecondaryIcon);
        }
        this.listItem.secondaryIcon.setImageDrawable(drawable);
        // A null drawable clears the image and hides the slot.
        this.listItem.setSecondaryIconShown(drawable != null);
    }
}
