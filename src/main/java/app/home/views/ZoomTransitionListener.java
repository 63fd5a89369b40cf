package app.home.views;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import app.util.ActionStats;
import app.util.AnalyticsEvent;

/**
 * Used to detect when the zoom buttons are displayed, so that we can record analytics event.
 */
public class ZoomTransitionListener extends TransitionListenerAdapter {

    public final MapControlsPanel owner;

    public ZoomTransitionListener(MapControlsPanel owner) {
        this.owner = owner;
    }

    /**
     * Checked when a transition starts; only logs while the zoom bar is actually on screen and
     * logging is enabled.
     */
    @Override
    public void onTransitionStart(Transition transition) {
        if (owner.zoomBar.isShown() && ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ZOOM_BUTTONS_DISPLAYED);
        }
    }
}
