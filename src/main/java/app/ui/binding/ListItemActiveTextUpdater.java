/*
 * Model listener that shows the list item's active-text label while the model has active text and
 * hides it otherwise. The label is bound only once, the first time text appears.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

import app.model.ModelReader;
import app.screen.NavUtils;

public final class ListItemActiveTextUpdater implements Model.Listener {
    public final StockListItem target;

    public ListItemActiveTextUpdater(StockListItem listItem) {
        target = listItem;
    }

    @Override
    public void onChanged() {
        ModelReader<NavListItem.Attribute> model = target.model;
        if (NavUtils.hasText(model.getString(NavListItem.Attribute.ACTIVE_TEXT, target.getContext()))) {
            // The label is bound only once, on first use; later changes reuse the same bound
            // label.
            if (target.extraLabel == null) {
                target.extraLabel = target.bindLabel(R.id.navui_listItemActiveText, NavListItem.Attribute.ACTIVE_TEXT,
                        NavListItem.Attribute.ACTIVE_TEXT_SHOULD_LOCALISE_NUMBERS_IN_STRINGS);
            }
            NavUtils.setVisibilityIfChanged(target.extraLabel.getView(), View.VISIBLE);
            // The primary text is aligned to the left of the active label, so that the two do not
            // overlap.
            target.alignPrimaryTextLeftOf(target.extraLabel.getView().getId());
        } else if (target.extraLabel != null) {
            NavUtils.setVisibilityIfChanged(target.extraLabel.getView(), View.GONE);
        }
    }

}
