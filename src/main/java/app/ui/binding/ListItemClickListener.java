/*
 * Forwards item clicks on a list's view to every callback registered under the list callback
 * attribute of its model. Each callback gets the clicked view, the adapter item at that position
 * and the position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AdapterView;

import app.text.ScrollListener;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.stockcontrolport.StockList;

import java.util.Iterator;

public final class ListItemClickListener implements AdapterView.OnItemClickListener
{

    public final StockList list;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        Iterator iterator = list.model.getModelCallbacks(NavList.Attribute.LIST_CALLBACK).iterator();

        while (iterator.hasNext()) {
            ScrollListener scrollListener = (ScrollListener) iterator.next();
            // The item comes from the list view's current adapter, not from the adapterView
            // argument, and is fetched again for each callback.
            scrollListener.onItemClicked(view, list.listView.getAdapter().getItem(position), position);
        }
    }

    public ListItemClickListener(StockList list)
    {
        this.list = list;
    }
}
