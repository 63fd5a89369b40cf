/*
 * Model listener that applies PRIMARY_TEXT_MAX_LINES to a list item's primary label.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemMaxLinesBinding implements Model.Listener
{
    public final StockListItem listItem;

    public ListItemMaxLinesBinding(StockListItem _strip)
    {
        this.listItem = _strip;
    }

    @Override
    public final void onChanged()
    {
        final Integer maxLines = listItem.model.getInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES);
        if (maxLines != null)
        {
            // Creates the label when it is missing, so a limit can be applied even before the
            // label exists.
            if (listItem.primaryTextLabel == null)
            {
                listItem.ensurePrimaryText();
            }
            listItem.primaryTextLabel.setMaxLines(maxLines);
        }
        else
        {
            // Clearing the limit sets Integer.MAX_VALUE, which removes the line cap. A label that
            // does not exist is not created just to clear it.
            if (listItem.primaryTextLabel != null)
            {
                listItem.primaryTextLabel.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

}
