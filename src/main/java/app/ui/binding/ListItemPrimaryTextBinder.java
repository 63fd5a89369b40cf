/*
 * Shows a list item's primary text label when the model holds primary text for the item's context
 * and hides it otherwise. The label is created lazily, on first use.
 */
package app.ui.binding;

import android.view.View;

import app.screen.NavUtils;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemPrimaryTextBinder implements Model.Listener
{

    public final StockListItem listItem;

    @Override
    public final void onChanged()
    {
        String primaryText = listItem.model.getString(NavListItem.Attribute.PRIMARY_TEXT, listItem.getContext());

        if (NavUtils.hasText(primaryText)) {
            if (listItem.primaryTextLabel == null) {
                // The label is dereferenced right after this, so this call must leave
                // primaryTextLabel set.
                listItem.ensurePrimaryText();
            }

            NavUtils.setVisibilityIfChanged(listItem.primaryTextLabel.getView(), View.VISIBLE);
        } else if (listItem.primaryTextLabel != null) {
            NavUtils.setVisibilityIfChanged(listItem.primaryTextLabel.getView(), View.GONE);
        }
    }

    public ListItemPrimaryTextBinder(StockListItem listItem)
    {
        this.listItem = listItem;
    }
}
