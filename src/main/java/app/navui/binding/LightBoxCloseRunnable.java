/*
 * Runnable that closes the light box. It moves each child view of the laid-out elements from the
 * elements layout back into the content host and restores the elements' stacking. It then hides
 * the root view, resets the layout bookkeeping, marks the model state CLOSED and, if logging is
 * on, records an event.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.CartesianLayout;
import com.obsatro.navui.sigviewkit.SigLightBoxView;
import com.obsatro.navui.sigviewkit.SigTimelineView;
import com.obsatro.navui.viewkit.NavLightBoxView;

import app.navview.ViewHost2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

public final class LightBoxCloseRunnable implements Runnable {
    public final SigLightBoxView lightBox;

    public LightBoxCloseRunnable(SigLightBoxView lightBox) {
        this.lightBox = lightBox;
    }

    @Override
    public final void run() {
        // Read once before the loop so every child gets the same correction; for example, scrollY
        // 120 turns a topOffset of 300 into 180.
        int scrollY = this.lightBox.scroller.getScrollY();
        // Move the element views back into the content host, compensating for the current scroll position
        for (ViewHost2 contentElement : this.lightBox.layoutElements) {
            for (View childView : contentElement.getChildViews()) {
                // The view is removed first because Android refuses to add a view that still has a
                // parent.
                this.lightBox.elementsLayout.removeView(childView);
                CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams) childView.getLayoutParams();
                layoutParams.topOffset -= scrollY;
                childView.setLayoutParams(layoutParams);
                this.lightBox.contentHost.addView(childView);
            }
        }
        SigTimelineView.bringElementsToFront(this.lightBox.elementList, this.lightBox.selectedElement);
        this.lightBox.rootView.setVisibility(View.INVISIBLE);
        // Cleared only after the loop, which iterates over this list.
        this.lightBox.layoutElements.clear();
        this.lightBox.layoutPending = false;
        // The state is published last, after the views have been rearranged and hidden.
        this.lightBox.model.putEnum(NavLightBoxView.LightBoxAttribute.STATE, NavLightBoxView.LightBoxState.CLOSED);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.LIGHTBOX_CLOSED);
        }
    }
}
