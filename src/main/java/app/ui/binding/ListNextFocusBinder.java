/*
 * Applies the FocusIds stored under the list model's NEXT_FOCUS attribute to the inner listView
 * whenever the model changes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockList;

import app.text.FocusIds;

public final class ListNextFocusBinder implements Model.Listener {
    public final StockList list;

    public ListNextFocusBinder(StockList stockList) {
        this.list = stockList;
    }

    @Override
    public final void onChanged() {
        FocusIds focusIds = (FocusIds) this.list.model.getObject(NavList.Attribute.NEXT_FOCUS);
        // Nothing is changed when the attribute is unset.
        if (focusIds != null) {
            focusIds.applyNextFocusIds(this.list.listView);
        }
    }
}
