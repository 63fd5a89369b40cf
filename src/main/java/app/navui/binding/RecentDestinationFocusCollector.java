package app.navui.binding;

import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.sigviewkit.SigRecentDestinationBarView;

import app.focus.FocusableViewSet;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.screen.NavUtils;

/**
 * Static helper to collect the focusable views in the recent destination bar.
 */
public final class RecentDestinationFocusCollector {

    /**
     * Adds the focusable views of the children of a view group to the given set.
     * @param layout The bar layout.
     * @param group The set to add the views to.
     * @param layoutView The view group whose children are added.
     */
    public static void collectFocusables(
            SigRecentDestinationBarView.BarLayout layout,
            FocusableViewSet group,
            ViewGroup layoutView) {
        // Adds each child's own focusable views when it provides them, otherwise the child view
        // itself.
        int childCount = layoutView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutView.getChildAt(i);
            ViewWrapper wrapper = (ViewWrapper) NavUtils.getInterface(child);
            // Children without a wrapper give null, fail the instanceof check and are added
            // directly.
            if (wrapper instanceof FocusProvider) {
                group.addAll(((FocusProvider) wrapper).getFocusableViews());
            } else {
                group.addView(child);
            }
        }
    }
}
