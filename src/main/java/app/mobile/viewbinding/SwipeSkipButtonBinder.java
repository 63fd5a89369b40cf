/*
 * Copies the swipe model's SKIP_BUTTON_VISIBILITY value into a skip button's filter model on each
 * change, but only while the swipe view is not on its last panel.
 */
package app.mobile.viewbinding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mobileviewkit.MobileSwipeView;
import com.obsatro.navui.viewkit.NavSwipeView;

public final class SwipeSkipButtonBinder implements Model.Listener {
    public final MobileSwipeView view;
    public final FilterModel filter;
    public final Model model;

    public SwipeSkipButtonBinder(MobileSwipeView view, FilterModel filter, Model model) {
        this.view = view;
        this.filter = filter;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        MobileSwipeView view = this.view;
        FilterModel filter = this.filter;
        Model model = this.model;

        // On the last panel, for example index 2 of 3, the button's visibility is left unchanged.
        // With zero panels the bound is -1, so nothing is copied at index 0.
        if (view.currentIndex < view.panels.size() - 1) {
            filter.putObject(NavButton.ButtonProperty.VISIBILITY, model.getObject(NavSwipeView.SwipeProperty.SKIP_BUTTON_VISIBILITY));
        }
    }
}
