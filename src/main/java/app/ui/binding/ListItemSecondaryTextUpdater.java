/*
 * Model listener that shows the list item's secondary-text label while the model has secondary
 * text and hides it otherwise. The label is bound only once, the first time text appears.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

import app.model.ModelReader;
import app.screen.NavUtils;

public final class ListItemSecondaryTextUpdater implements Model.Listener {
    public final StockListItem target;

    public ListItemSecondaryTextUpdater(StockListItem listItem) {
        target = listItem;
    }

    /**
     * Called when the attributes in the model have changed.
     */
    @Override
    public void onChanged() {
        ModelReader<NavListItem.Attribute> model = target.model;
        if (NavUtils.hasText(model.getString(NavListItem.Attribute.SECONDARY_TEXT, target.getContext()))) {
            // The label is bound once, together with the secondary text attribute and its
            // localisation attribute, and then reused.
            if (target.secondaryLabel == null) {
                target.secondaryLabel = target.bindLabel(R.id.navui_listItemSecondaryText, NavListItem.Attribute.SECONDARY_TEXT,
                        NavListItem.Attribute.SECONDARY_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS);
            }
            // The visibility helper is used so that a label that is already visible is not set
            // again.
            NavUtils.setVisibilityIfChanged(target.secondaryLabel.getView(), View.VISIBLE);
        } else if (target.secondaryLabel != null) {
            // This runs only when a label already exists, so empty text never binds a label just
            // to hide it.
            NavUtils.setVisibilityIfChanged(target.secondaryLabel.getView(), View.GONE);
        }
    }

}
