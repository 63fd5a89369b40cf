/*
 * Model listener that makes sure the list item's modify button exists and is visible. On the first
 * change it creates the primary text container and binds the button.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLinearLayout;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

import app.screen.NavUtils;

public final class ListItemModifyButtonUpdater implements Model.Listener {
    public final StockListItem target;

    public ListItemModifyButtonUpdater(StockListItem listItem) {
        target = listItem;
    }

    /**
     * Called when the attributes in the model have changed.
     */
    @Override
    public void onChanged() {
        // The button is set up only once. After the first change each later change only makes it
        // visible.
        if (target.button == null) {
            // The container is found or inflated, then aligned, before the button is bound.
            if (target.primaryTextContainer == null) {
                target.primaryTextContainer = (NavLinearLayout) target.findOrInflate(R.id.navui_listItemPrimaryTextContainer);
                target.alignPrimaryTextLeftOf(target.primaryTextAnchorId);
            }

            target.button = target.bindButton(R.id.navui_listItemModifyButton, NavListItem.Attribute.MODIFY_BUTTON_TEXT,
                    NavListItem.Attribute.MODIFY_BUTTON_CLICK_LISTENER);
        }
        // This runs on every change, so the button is made visible even if something else hid it.
        NavUtils.setVisibilityIfChanged(target.button.getView(), View.VISIBLE);
    }
}
