/*
 * Receives a list adapter value and, when the adapter holds items, registers the list's view with
 * the focusable view list.
 */
package app.ui.binding;

import android.widget.ListAdapter;

import com.obsatro.navui.stockcontrolport.StockList;

import app.data.ValueConsumer;
import app.focus.FocusableViewCollection;
import app.focus.FocusableViewList;

/**
 * Updates the focusable views when the list gets a non-empty adapter.
 */
public final class ListEmptyListener implements ValueConsumer {
    public final StockList list;
    public final FocusableViewList listener;

    public ListEmptyListener(StockList list, FocusableViewList listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public final void accept(Object adapter) {
        StockList list = this.list;
        FocusableViewCollection listener = this.listener;
        // The value is cast, so anything other than a ListAdapter fails here.
        ListAdapter listAdapter = (ListAdapter) adapter;
        // An empty adapter adds nothing and removes nothing; each non-empty value calls addView
        // again.
        if (!listAdapter.isEmpty()) {
            listener.addView(list.listView);
        }
    }
}
