/*
 * Makes a stock list focusable exactly when its model's FOCUS_MODE attribute is true, checked
 * again on each model change.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockList;

public final class ListFocusModeBinder implements Model.Listener {
    public final StockList list;

    public ListFocusModeBinder(StockList stockList) {
        this.list = stockList;
    }

    @Override
    public final void onChanged() {
        // An unset attribute defaults to false, so the list becomes non-focusable.
        this.list.setFocusable(this.list.model.getBoolean(NavList.Attribute.FOCUS_MODE, false));
    }
}
