/*
 * Notifies a list when its view loses focus by calling onFocusLost with a null argument; gaining
 * focus is ignored.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.navui.stockcontrolport.StockList;

public final class StockListFocusListener implements View.OnFocusChangeListener
{

    public final StockList list;

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus) {
            list.onFocusLost(null);
        }
    }

    public StockListFocusListener(StockList list) {
        this.list = list;
    }
}
