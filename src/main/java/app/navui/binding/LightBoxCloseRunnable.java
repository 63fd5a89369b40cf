package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.CartesianLayout;
import com.obsatro.navui.sigviewkit.SigLightBoxView;
import com.obsatro.navui.sigviewkit.SigTimelineView;
import com.obsatro.navui.viewkit.NavLightBoxView;

import app.navview.ViewHost2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

/**
 * Runs at the end of the light box close animation and puts the view hierarchy and model back into
 * the closed state.
 */
public final class LightBoxCloseRunnable implements Runnable {
    public final SigLightBoxView.CloseAnimationListener animationListener;

    public LightBoxCloseRunnable(SigLightBoxView.CloseAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public final void run() {
        // Read the scroll before any view is moved, since removing views can change the scroller's
        // position.
        int scrollY = this.animationListener.this$0.scroller.getScrollY();
        // Move the element views back into the content host, compensating for the current scroll position
        for (ViewHost2 contentElement : this.animationListener.this$0.layoutElements) {
            for (View contentElement2 : contentElement.getViews()) {
                this.animationListener.this$0.elementsLayout.removeView(contentElement2);
                CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams) contentElement2.getLayoutParams();
                // Elements were laid out inside the scrolled list, so subtracting the scroll keeps
                // them on screen where they were, e.g. top 500 at scroll 120 becomes 380.
                layoutParams.topOffset -= scrollY;
                contentElement2.setLayoutParams(layoutParams);
                this.animationListener.this$0.contentHost.addView(contentElement2);
            }
        }
        SigTimelineView.bringElementsToFront(this.animationListener.this$0.elementList, this.animationListener.this$0.selectedElement);
        this.animationListener.this$0.backgroundView.setVisibility(4);
        // Clearing after the loop keeps the list intact while it is still being walked.
        this.animationListener.this$0.layoutElements.clear();
        this.animationListener.this$0.isOpen = false;
        // The model is updated last so listeners see the views already back in the content host.
        this.animationListener.this$0.model.putEnum(NavLightBoxView.LightBoxAttribute.STATE, NavLightBoxView.LightBoxState.CLOSED);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.LIGHTBOX_CLOSED);
        }
    }
}
