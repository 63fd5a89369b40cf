/*
 * Refreshes the swipe view's background on each model change it is registered for, leaving all the
 * work to updateBackground.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSwipeView;

public final class SwipeViewScrollBinder implements Model.Listener {
    public final MobileSwipeView view;

    public SwipeViewScrollBinder(MobileSwipeView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        MobileSwipeView view = this.view;

        view.updateBackground();
    }
}
