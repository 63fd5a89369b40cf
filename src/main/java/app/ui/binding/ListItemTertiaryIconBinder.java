/*
 * Sets a list item's tertiary icon from TERTIARY_ICON_DRAWABLE on each model change, creating the
 * icon view on first use and switching its visibility to match.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

import app.screen.NavUtils;

public final class ListItemTertiaryIconBinder implements Model.Listener {
    public final StockListItem listItem;

    public ListItemTertiaryIconBinder(StockListItem stockListItem) {
        this.listItem = stockListItem;
    }

    @Override
    public final void onChanged() {
        int visibility;
        Drawable drawable = this.listItem.model.getDrawable(NavListItem.Attribute.TERTIARY_ICON_DRAWABLE, this.listItem.getContext());
        // The icon is found or inflated once and cached on the item, so later changes reuse the
        // same view.
        if (this.listItem.tertiaryIcon == null) {
            StockListItem stockListItem = this.listItem;
            stockListItem.tertiaryIcon = (NavImage) stockListItem.findOrInflate(R.id.navui_listItemTertiaryIcon);
        }
        this.listItem.tertiaryIcon.setImageDrawable(drawable);
        View view = this.listItem.tertiaryIcon.getView();
        if (drawable != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a missing drawable takes the icon out of
            // the layout instead of leaving an empty gap.
            visibility = 0;
        } else {
            visibility = 8;
        }
        NavUtils.setVisibilityIfChanged(view, visibility);
    }
}
