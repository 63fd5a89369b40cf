/*
 * Scrolls a menu view just far enough to bring one child view into sight, using the holder's own
 * scroll views, padding and page fields. Positions are read when run() executes, not when the
 * runnable is built.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigActionMenuView;

/**
 * Scrolls the {@link SigActionMenuView} in which a view is displayed if that view is not yet completely visible.
 */
public final class ActionMenuScrollRunnable implements Runnable {

    public final SigActionMenuView holder;

    public final View view;

    public ActionMenuScrollRunnable(SigActionMenuView holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void run() {
        final SigActionMenuView menuView = holder;
        View target = view;
        final int index = menuView.indexOfView(target);
        // Nothing happens when the view is not in the menu (index -1) or when the page count
        // estimate is 1 or less, so single-page menus never scroll.
        if (index != -1 && menuView.pageCountEstimate > 1) {
            int scrollDelta = 0;
            if (menuView.isVertical()) {
                // Items at or beyond primaryItemCount sit in the secondary container, so that
                // container's bounds are used instead of the item's.
                if (index >= menuView.primaryItemCount) {
                    target = menuView.secondaryItemContainer;
                }
                // Above the viewport, the delta is negative and leaves scrollPaddingVertical above
                // the top. For example, top 40, scrollY 100 and padding 8 give 40 - 8 - 100 = -68.
                // Below the viewport, the delta is positive and lines the bottom plus padding up
                // with the lower edge. A fully visible target keeps delta 0.
                if (target.getTop() - menuView.verticalScrollView.getScrollY() - menuView.scrollPaddingVertical < 0) {
                    scrollDelta = target.getTop() - menuView.scrollPaddingVertical - menuView.verticalScrollView.getScrollY();
                } else if (target.getBottom() + menuView.scrollPaddingVertical - menuView.verticalScrollView.getScrollY()
                        > menuView.verticalScrollView.getHeight()) {
                    scrollDelta = target.getBottom() + menuView.scrollPaddingVertical - menuView.verticalScrollView.getScrollY()
                            - menuView.verticalScrollView.getHeight();
                }
            } else {
                // Horizontal mode picks page 0 or 1, capped at 1. With an estimate of 3, index 1
                // gives 0 and index 2 gives 1. isVisible() flips the page, and the delta is
                // pageSize times the page minus the current scrollX.
                int page = Math.min(1, index / (menuView.pageCountEstimate - 1));
                if (menuView.isVisible()) {
                    page = Math.abs(page - 1);
                }
                scrollDelta = page * menuView.pageSize - menuView.horizontalScrollView.getScrollX();
            }
            menuView.scrollByDistance(scrollDelta);
        }
    }

}
