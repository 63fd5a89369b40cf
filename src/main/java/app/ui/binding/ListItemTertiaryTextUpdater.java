/*
 * Model listener that shows the list item's tertiary-text label while the model has tertiary text
 * and hides it otherwise. The label is bound only once, the first time text appears.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

import app.model.ModelReader;
import app.screen.NavUtils;

public final class ListItemTertiaryTextUpdater implements Model.Listener {
    public final StockListItem target;

    public ListItemTertiaryTextUpdater(StockListItem listItem) {
        target = listItem;
    }

    /**
     * Called when the attributes in the model have changed.
     */
    @Override
    public void onChanged() {
        ModelReader<NavListItem.Attribute> model = target.model;
        if (NavUtils.hasText(model.getString(NavListItem.Attribute.TERTIARY_TEXT, target.getContext()))) {
            // The label is bound once, together with the tertiary text attribute and its
            // localisation attribute, and then reused.
            if (target.tertiaryLabel == null) {
                target.tertiaryLabel = target.bindLabel(R.id.navui_listItemTertiaryText, NavListItem.Attribute.TERTIARY_TEXT,
                        NavListItem.Attribute.TERTIARY_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS);
            }
            // Visibility goes through the helper so that it is only set when it changes.
            NavUtils.setVisibilityIfChanged(target.tertiaryLabel.getView(), View.VISIBLE);
        } else if (target.tertiaryLabel != null) {
            // GONE, so the hidden label does not keep its space. This only runs when a label was
            // bound before.
            NavUtils.setVisibilityIfChanged(target.tertiaryLabel.getView(), View.GONE);
        }
    }

}
