/*
 * Model listener that applies the secondary icon color from the list item's model to the item's
 * secondary icon.
 */
package app.ui.binding;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemSecondaryIconColorUpdater implements Model.Listener {
    public final StockListItem target;

    public ListItemSecondaryIconColorUpdater(StockListItem listItem) {
        target = listItem;
    }

    /**
     * Called when the attributes in the model have changed.
     */
    @Override
    public void onChanged() {
        Integer color = target.model.getInt(NavListItem.Attribute.SECONDARY_ICON_COLOR);

        // The secondary icon is looked up or inflated on first use and then kept.
        if (target.secondaryIcon == null) {
            target.secondaryIcon = (NavImage) target.findOrInflate(R.id.navui_listItemSecondaryIcon);
        }

        // The color is passed on as a possibly null Integer, so the static helper decides what an
        // unset color does.
        StockListItem.applyColorFilter(target.secondaryIcon, color);
    }
}
