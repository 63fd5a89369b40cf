/*
 * Jumps the swipe view's scroll view to the start of the current panel at currentIndex times
 * panelWidth; for index 2 with 1080-pixel panels that is 2160.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.mobileviewkit.MobileSwipeView;

import app.util.DebugFlags;

public final class SwipeViewScrollRunnable implements Runnable {
    public final MobileSwipeView view;

    public SwipeViewScrollRunnable(MobileSwipeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MobileSwipeView view = this.view;
        int x = view.currentIndex * view.panelWidth;

        if (DebugFlags.DEBUG_UI) {
            view.scrollView.getMaxScrollX();
        }

        view.scrollView.setScrollX(x);
    }
}
