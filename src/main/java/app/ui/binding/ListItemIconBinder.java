/*
 * Tints a list item's primary icon with the color from its model, each time the model changes.
 */
package app.ui.binding;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemIconBinder implements Model.Listener {

    public final StockListItem view;

    public ListItemIconBinder(final StockListItem view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final StockListItem view = this.view;
        final Integer color = view.model.getInt(NavListItem.Attribute.PRIMARY_ICON_COLOR);

        // The icon is found or inflated only on first use and kept on the view, so later changes
        // reuse it. A null color from the model is passed to the filter unchanged.
        if (view.primaryIcon == null) {
            view.primaryIcon = (NavImage) view.findOrInflate(R.id.navui_listItemPrimaryIcon);
        }
        StockListItem.applyColorFilter(view.primaryIcon, color);
    }
}
