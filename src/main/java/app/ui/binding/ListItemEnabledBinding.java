/*
 * Model listener that enables or disables a list item from its STATE attribute.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemEnabledBinding implements Model.Listener
{
    public final StockListItem listItem;

    public ListItemEnabledBinding(final StockListItem listItem)
    {
        this.listItem = listItem;
    }

    @Override
    public final void onChanged()
    {
        final NavListItem.State state = (NavListItem.State) listItem.model.getEnum(NavListItem.Attribute.STATE);
        // An unset state leaves the enabled flag as it was.
        if (state != null)
        {
            // the states at ordinals 1 and 3 disable the item
            switch (state.ordinal())
            {
                case 1:
                    listItem.setEnabled(false);
                    break;
                case 3:
                    listItem.setEnabled(false);
                    break;
                default:
                    listItem.setEnabled(true);
                    break;
            }
        }
    }
}
