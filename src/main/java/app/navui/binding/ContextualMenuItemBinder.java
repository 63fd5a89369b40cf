/*
 * Binds contextual menu item views and names their list item type. When attaching a view it is
 * bound to, it resets the item model to fixed defaults: icon id 0, enabled, no sub menu, no text
 * and check state not set. As a result, nothing set earlier on that model carries over to the next
 * binding.
 */
package app.navui.binding;

import android.view.View;

import app.context.ListItemHolder;
import app.context.ModelViewBinder;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.util.DebugFlags;
import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.core.Model;

/**
 * Binds {@link NavContextualMenuItem} views and resets the model of a bound view to its defaults.
 */
public class ContextualMenuItemBinder extends ModelViewBinder<NavContextualMenuItem.MenuItemProperty> {
    public ContextualMenuItemBinder(ControlTag scope) {
        super(scope, NavContextualMenuItem.MenuItemProperty.class, NavContextualMenuItem.class);
    }

    /**
     * Always returns the contextual menu item type, whichever view is involved.
     */
    @Override
    public ListItemHolder.ItemType execute() {
        return ListItemHolder.ItemType.NavContextualMenuItem;
    }

    @Override
    public void attachView(View rootView) {
        // Views this binder is not bound to get no model changes.
        if (isBoundTo(rootView)) {
            NavContextualMenuItem item = (NavContextualMenuItem) NavUtils.getInterface(rootView);
            Model model = item.getModel();
            // Every property is overwritten in turn, so after attaching the model holds only these
            // five defaults.
            model.putInt(NavContextualMenuItem.MenuItemProperty.ICON_ID, 0);
            model.putBoolean(NavContextualMenuItem.MenuItemProperty.ENABLED, true);
            model.putObject(NavContextualMenuItem.MenuItemProperty.SUB_MENU, null);
            model.putCharSequence(NavContextualMenuItem.MenuItemProperty.TEXT, null);
            model.putEnum(NavContextualMenuItem.MenuItemProperty.CHECK_STATE, NavContextualMenuItem.CheckState.NOT_SET);
        } else {
            boolean verbose = DebugFlags.DEBUG_VERBOSE;
        }
    }
}
