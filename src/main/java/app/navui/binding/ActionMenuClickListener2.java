/*
 * Handles a click on an action menu item and does nothing while the menu's interactive flag is
 * off. A fully visible item is sent, by its edit mode, to the menu's SearchInputListener
 * callbacks, sometimes with a selection change first. A partially visible item scrolls the menu
 * instead. The item's hit rect is moved into the same coordinates as the scroll view's hit rect,
 * so the code can tell whether the item is cut by the leading edge (top when vertical, left when
 * horizontal).
 */
package app.navui.binding;

import android.graphics.Rect;
import android.view.View;

import app.navview.SearchInputListener;
import app.screen.NavUtils;
import com.obsatro.navui.sigviewkit.SigActionMenuView;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuView;

import java.util.Collection;

public final class ActionMenuClickListener2 implements View.OnClickListener {

    public final SigActionMenuView actionMenu;

    @Override
    public final void onClick(View itemView) {
        SigActionMenuView actionMenu = this.actionMenu;
        
        // Returning early means a click made while the menu is not interactive neither selects nor
        // scrolls.
        if (!actionMenu.interactive) {
            return;
        }

        // The item's position in the menu is used both for selection and for looking up its hit
        // rect.
        int menuIndex = actionMenu.indexOfView(itemView);
        NavActionMenuItemView item = (NavActionMenuItemView) NavUtils.getInterface(itemView);
        
        // The flag must be set for every item, because it is unboxed by the test below and a null
        // value would throw NullPointerException there.
        Boolean partial = item.getModel().getBoolean(NavActionMenuItemView.ItemField.PARTIALLY_VISIBLE);
        NavActionMenuItemView.ItemEditMode editMode = (NavActionMenuItemView.ItemEditMode) item.getModel().getEnum(NavActionMenuItemView.ItemField.EDIT_MODE);

        if (!partial) {
            Collection listeners = actionMenu.getModel().getModelCallbacks(NavActionMenuView.MenuField.MENU_LISTENER);
            // The branch is chosen by ordinal position. Ordinals 2 and 3 select the item and
            // report its ID through onTextChanged. Ordinal 4 clears the selection with -1 and
            // reports null. Any other ordinal reports the ID through onQueryChanged and leaves the
            // selection as it is.
            switch (editMode.ordinal()) {
                case 2:
                case 3:
                    actionMenu.selectItem(menuIndex);
                    for (SearchInputListener listener : (Collection<SearchInputListener>) listeners) {
                        listener.onTextChanged(item.getModel().getString(NavActionMenuItemView.ItemField.ID));
                    }
                    break;
                case 4:
                    actionMenu.selectItem(-1);
                    for (SearchInputListener listener : (Collection<SearchInputListener>) NavUtils.orEmpty(listeners)) {
                        listener.onTextChanged(null);
                    }
                    break;
                default:
                    for (SearchInputListener listener : (Collection<SearchInputListener>) listeners) {
                        listener.onQueryChanged(item.getModel().getString(NavActionMenuItemView.ItemField.ID));
                    }
                    break;
            }
            // Returning here keeps fully visible items from ever reaching the scrolling code
            // below.
            return;
        }

        // A partially visible item scrolls the menu instead of being selected.
        Rect hitRect = actionMenu.getItemHitRect(menuIndex);
        // This stays false when no hit rect is found, and the menu then pages forward.
        boolean isItemCoveringEdge = false;

        if (hitRect != null) {
            boolean isVertical = actionMenu.isVertical();
            if (isVertical) {
                // The scroll view's bounds are written into parentHitRect, and the item rect is
                // then shifted by the scroll view's position minus its scroll. For example, an
                // item top of 200 with the view top at 50 and scrollY at 180 gives 70.
                actionMenu.verticalScrollView.getHitRect(actionMenu.parentHitRect);
                // Into the scroll view's parent's coordinates, as its hit rect.
                hitRect.offset(actionMenu.verticalScrollView.getLeft(), actionMenu.verticalScrollView.getTop() - actionMenu.verticalScrollView.getScrollY());
            } else {
                actionMenu.horizontalScrollView.getHitRect(actionMenu.parentHitRect);
                // Into the scroll view's parent's coordinates, as its hit rect.
                hitRect.offset(actionMenu.horizontalScrollView.getLeft() - actionMenu.horizontalScrollView.getScrollX(), actionMenu.horizontalScrollView.getTop());
            }

            // This is true only when the item starts before the visible leading edge and ends
            // after it. For example, with the edge at 50, an item spanning 30 to 90 crosses it.
            boolean crossesTop = isVertical && hitRect.top < actionMenu.parentHitRect.top && hitRect.bottom > actionMenu.parentHitRect.top;
            boolean crossesLeft = !isVertical && hitRect.left < actionMenu.parentHitRect.left && hitRect.right > actionMenu.parentHitRect.left;

            isItemCoveringEdge = crossesTop || crossesLeft;
        }

        // An item cut at the leading edge brings the previous page into view. Any other partial
        // item, including one with no hit rect, posts a scroll by pageSize.
        if (isItemCoveringEdge) {
            actionMenu.scrollToPrevious();
        } else {
            actionMenu.postScroll(actionMenu.pageSize);
        }
    }

    public ActionMenuClickListener2(SigActionMenuView actionMenu) {
        this.actionMenu = actionMenu;
    }
}
