/*
 * Model listener that resolves the primary icon drawable from the list item's model and sets it on
 * the item's primary icon image.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemPrimaryIconUpdater implements Model.Listener {
    public final StockListItem target;

    public ListItemPrimaryIconUpdater(StockListItem listItem) {
        target = listItem;
    }

    /**
     * Called when the attributes in the model have changed.
     */
    @Override
    public void onChanged() {
        Drawable drawable = target.model.getDrawable(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, target.getContext());

        // The image view is looked up or inflated only once and then kept on the item.
        if (target.primaryIcon == null) {
            target.primaryIcon = (NavImage) target.findOrInflate(R.id.navui_listItemPrimaryIcon);
        }

        // The resolved drawable is set even when null, so an empty model value clears the icon.
        target.primaryIcon.setImageDrawable(drawable);
    }
}
