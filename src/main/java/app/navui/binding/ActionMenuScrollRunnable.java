package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigActionMenuView;
import com.obsatro.navui.sigviewkit.SigActionMenuView$FocusListener;

/**
 * Scrolls the {@link SigActionMenuView} in which a view is displayed if that view is not yet completely visible.
 */
public final class ActionMenuScrollRunnable implements Runnable {

    public final SigActionMenuView$FocusListener holder;

    public final View view;

    public ActionMenuScrollRunnable(SigActionMenuView$FocusListener holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void run() {
        final SigActionMenuView menuView = holder.this$0;
        View target = view;
        final int index = menuView.indexOfItem(target);
        // Scrolling applies only to items in the menu and only when there is more than one column.
        if (index != -1 && menuView.columnCount > 1) {
            int scrollDelta = 0;
            if (menuView.isVertical()) {
                // Items past the visible count sit in the overflow row, so that row is scrolled
                // into view.
                if (index >= menuView.visibleItemCount) {
                    target = menuView.overflowRow;
                }
                if (target.getTop() - menuView.verticalScroller.getScrollY() - menuView.scrollMargin < 0) {
                    // Negative delta scrolls up so the target top sits scrollMargin below the
                    // viewport top.
                    scrollDelta = target.getTop() - menuView.scrollMargin - menuView.verticalScroller.getScrollY();
                } else if (target.getBottom() + menuView.scrollMargin - menuView.verticalScroller.getScrollY()
                        > menuView.verticalScroller.getHeight()) {
                    scrollDelta = target.getBottom() + menuView.scrollMargin - menuView.verticalScroller.getScrollY()
                            - menuView.verticalScroller.getHeight();
                }
            } else {
                // Page is 0 or 1; with 3 columns, index 1 gives page 0 and index 2 or more gives
                // page 1.
                int page = Math.min(1, index / (menuView.columnCount - 1));
                if (menuView.isRtl()) {
                    // In right-to-left layouts the pages swap, so 0 becomes 1 and 1 becomes 0.
                    page = Math.abs(page - 1);
                }
                scrollDelta = page * menuView.pageWidth - menuView.horizontalScroller.getScrollX();
            }
            menuView.scrollMenuBy(scrollDelta);
        }
    }

}
