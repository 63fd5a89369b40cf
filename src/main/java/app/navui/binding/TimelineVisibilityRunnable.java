/*
 * Runnable that applies a stored visibility to the timeline's next-element distance view. For the
 * condensed variant it also adjusts the container's bottom margin to match.
 */
package app.navui.binding;

import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.sigviewkit.SigTimelineView;

public final class TimelineVisibilityRunnable implements Runnable {
    public final SigTimelineView timelineView;
    public final int visibility;

    public TimelineVisibilityRunnable(SigTimelineView sigTimelineView, int visibility) {
        this.timelineView = sigTimelineView;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        SigTimelineView sigTimelineView = this.timelineView;
        // Any View visibility constant is accepted, but only GONE changes the margin.
        int visibility = this.visibility;
        sigTimelineView.nextElementDistance.getView().setVisibility(visibility);
        View view = sigTimelineView.timelineContainer;
        // Other variants, or a missing container, get only the visibility change.
        if (sigTimelineView.variant == SigTimelineView.TimelineVariant.CONDENSED && view != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // When the distance is GONE, the bottom margin takes over its space using the
            // element top offset.
            if (visibility == View.GONE) {
                marginLayoutParams.bottomMargin = sigTimelineView.elementTopOffset;
            } else {
                // VISIBLE and INVISIBLE both clear the margin, because the view still occupies its
                // space.
                marginLayoutParams.bottomMargin = 0;
            }
            // Reassigning the params makes Android request a new layout pass, so the margin takes
            // effect.
            view.setLayoutParams(marginLayoutParams);
        }
    }
}
