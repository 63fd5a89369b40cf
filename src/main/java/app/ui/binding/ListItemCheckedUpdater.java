/*
 * Model listener that passes the list item's checked flag and item type to the item each time the
 * model changes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemCheckedUpdater implements Model.Listener {
    public final StockListItem target;

    public ListItemCheckedUpdater(StockListItem listItem) {
        target = listItem;
    }

    /**
     * Called when the attributes in the model have changed.
     */
    @Override
    public void onChanged() {
        Boolean checked = target.model.getBoolean(NavListItem.Attribute.CHECKED);
        NavListItem.Type type = (NavListItem.Type) target.model.getEnum(NavListItem.Attribute.TYPE);
        // Both values are needed to choose how the check is shown, so the update is skipped until
        // the model holds both.
        if (type == null || checked == null) {
            return;
        }

        target.setCheckedForType(type, checked);
    }
}
