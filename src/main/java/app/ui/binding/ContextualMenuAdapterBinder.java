/*
 * Installs the list adapter held in a contextual menu's model whenever the model changes, and
 * shows it in the list view the switcher currently displays.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockContextualMenu;

public final class ContextualMenuAdapterBinder implements Model.Listener
{

    public final StockContextualMenu menu;

    @Override
    public final void onChanged()
    {
        // Overwrites the cached largest item width before the adapter changes, so no width
        // measured for the previous adapter is kept.
        menu.largestItemWidthCache = -2147483647;

        ListAdapter adapter = (ListAdapter) menu.model.getObject(NavContextualMenu.MenuProperty.LIST_ADAPTER);

        // Clearing first leaves the new adapter as the stack's only entry, even when that adapter
        // is null.
        menu.adapterStack.clear();
        menu.adapterStack.add(adapter);

        ((ListView) menu.listSwitcher.getCurrentView()).setAdapter(adapter);
        menu.baseStrip.setVisibility((adapter == null || adapter.isEmpty()) ? View.GONE : View.VISIBLE);
        // The list height is updated last, after the adapter is on the view and the strip
        // visibility is set.
        menu.updateListHeight(adapter);
    }

    public ContextualMenuAdapterBinder(StockContextualMenu menu)
    {
        this.menu = menu;
    }
}
