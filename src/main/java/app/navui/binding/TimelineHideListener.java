/*
 * On each model change, asks the timeline view to refresh its elements with false as the argument,
 * and reads nothing from the model itself.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigTimelineView;

/**
 * Refreshes the timeline elements when the model changes.
 */
public final class TimelineHideListener implements Model.Listener {
    public final SigTimelineView timelineView;

    @Override
    public final void onChanged() {
        timelineView.refreshElements(false);
    }

    public TimelineHideListener(SigTimelineView timelineView) {
        this.timelineView = timelineView;
    }
}
