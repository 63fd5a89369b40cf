/*
 * On a long click of an action menu item, reads the item's model to see whether editing is allowed
 * and whether the item is only partly visible. It also checks that the menu has no focused view.
 * Only when all three conditions pass does it select the item by its index in the menu and pass
 * the item's id string to each menu listener through onTextChanged. The long click is reported as
 * handled in every case.
 */
package app.navui.binding;

import android.view.View;

import app.navview.SearchInputListener;
import app.screen.NavUtils;
import com.obsatro.navui.sigviewkit.SigActionMenuView;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuView;

/**
 * Selects a long clicked item of the {@link SigActionMenuView action menu} when its edit mode is
 * not disabled, and notifies the menu listeners with the id of the item.
 */
public final class ActionMenuLongClickListener implements View.OnLongClickListener {
    public final SigActionMenuView menuView;

    @Override
    public final boolean onLongClick(View v) {
        final SigActionMenuView menuView = this.menuView;
        // The clicked view must resolve to a NavActionMenuItemView, or the cast fails.
        final NavActionMenuItemView item = (NavActionMenuItemView) NavUtils.getInterface(v);
        boolean enabledForEdit = item.getModel().getEnum(NavActionMenuItemView.ItemField.EDIT_MODE) != NavActionMenuItemView.ItemEditMode.DISABLED;
        // When the partly visible flag is missing it reads as false, so such items count as fully
        // visible.
        final boolean partiallyVisibleElement = item.getModel().getBoolean(NavActionMenuItemView.ItemField.PARTIALLY_VISIBLE, false);
        if (enabledForEdit && menuView.focusedView == null && !partiallyVisibleElement) {
            int itemIndex = menuView.indexOfView(v);
            menuView.selectItem(itemIndex);
            // Selection happens before any listener is told, and each registered menu listener
            // receives the same item id once.
            for (SearchInputListener listener : menuView.getModel().<SearchInputListener>getModelCallbacks(NavActionMenuView.MenuField.MENU_LISTENER)) {
                listener.onTextChanged(item.getModel().getString(NavActionMenuItemView.ItemField.ID));
            }
        }
        // Returning true even when nothing was selected marks the long click as consumed, so the
        // platform does not also perform an ordinary click on release.
        return true;
    }

    public ActionMenuLongClickListener(SigActionMenuView menuView) {
        this.menuView = menuView;
    }
}
