/*
 * Runnable that unregisters a list's adapter data set observer if one was registered, then clears
 * the registered flag.
 */
package app.ui.binding;

import android.widget.ListAdapter;

import com.obsatro.navui.stockcontrolport.StockList;

public final class ListObserverRemover implements Runnable
{

    public final StockList list;

    @Override
    public final void run()
    {
        if (list.observerRegistered) {
            ListAdapter adapter = list.listView.getAdapter();

            if (adapter != null) {
                adapter.unregisterDataSetObserver(list.adapterObserver);
            }
        }

        // The flag is cleared even when the list view has no adapter, so a later run does not try
        // to unregister again.
        list.observerRegistered = false;
    }

    public ListObserverRemover(StockList list)
    {
        this.list = list;
    }
}
