/*
 * Binds contextual menu item views for one control tag, reports the NavContextualMenuItem item
 * type, and on attach resets the item's model to a blank, enabled state.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.controlport.NavContextualMenuItem;
import com.obsatro.navui.core.Model;

import app.context.ModelViewBinder;
import app.context.ListItemHolder.ItemType;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.util.DebugFlags;

/**
 * View binder for {@link NavContextualMenuItem} component.
 */

public class ContextualMenuItemBinder extends ModelViewBinder<NavContextualMenuItem.MenuItemProperty> {

    public ContextualMenuItemBinder(final ControlTag viewType) {
        super(viewType, NavContextualMenuItem.MenuItemProperty.class, NavContextualMenuItem.class);
    }

    @Override
    public ItemType execute() {
        return ItemType.NavContextualMenuItem;
    }

    @Override
    public void attachView(View view) {
        // Views this binder is not bound to are left untouched.
        if (!isBoundTo(view)) {
            final boolean warnings = DebugFlags.WARNINGS_ENABLED;
            return;
        }
        // The view's interface is fetched through NavUtils and cast, so a bound view has to wrap a
        // NavContextualMenuItem.
        final NavContextualMenuItem viewInstance = (NavContextualMenuItem) NavUtils.getInterface(view);
        final Model<NavContextualMenuItem.MenuItemProperty> model = viewInstance.getModel();
        // Each managed property is reset, so a view reused from another item keeps no icon id,
        // sub-menu, text or check state, and it starts enabled.
        model.putInt(NavContextualMenuItem.MenuItemProperty.ICON_ID, 0);
        model.putBoolean(NavContextualMenuItem.MenuItemProperty.ENABLED, true);
        model.putObject(NavContextualMenuItem.MenuItemProperty.SUB_MENU, null);
        model.putCharSequence(NavContextualMenuItem.MenuItemProperty.TEXT, null);
        model.putEnum(NavContextualMenuItem.MenuItemProperty.CHECK_STATE, NavContextualMenuItem.CheckState.NOT_SET);
    }
}
