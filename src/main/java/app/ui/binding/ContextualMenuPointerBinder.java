/*
 * Shows or hides a contextual menu's pointer view to match the boolean pointer property in the
 * menu's model, re-evaluated on every model change.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockContextualMenu;

public final class ContextualMenuPointerBinder implements Model.Listener
{

    public final StockContextualMenu menu;

    @Override
    public final void onChanged()
    {
        Boolean displayPointer = menu.getModel().getBoolean(NavContextualMenu.MenuProperty.POINTER);
        // A missing value counts as false, so the pointer stays hidden until the property is set
        // to true.
        boolean pointer = (displayPointer != null) && displayPointer.booleanValue();

        menu.pointer.setVisibility(pointer ? View.VISIBLE : View.GONE);
    }

    public ContextualMenuPointerBinder(StockContextualMenu menu)
    {
        this.menu = menu;
    }
}
