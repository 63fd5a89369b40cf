package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.navui.binding.ViewMarker;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

/**
 * ScrollView which informs listener when scrolled.
 */
public class ListenableScrollView extends ScrollView {

    /**
     * Listener to inform when view is scrolled.
     */
    public ViewMarker scrollListener;

    public ListenableScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldL, final int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        if (this.scrollListener != null) {
            // restart the light box's delayed callback on every scroll
            final SigLightBoxView lightBoxView = (SigLightBoxView) this.scrollListener;
            // Removing the pending callback before posting again keeps only one callback queued,
            // so each scroll restarts the full delay.
            lightBoxView.rootView.removeCallbacks(lightBoxView.layoutRunnable);
            lightBoxView.rootView.postDelayed(lightBoxView.layoutRunnable, lightBoxView.pageLimit);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.LIGHTBOX_SCROLLED);
            }
        }
    }

    /**
     * Set listener to inform when view is scrolled.
     *
     * @param viewMarker the listener to set.
     */
    public void setScrollListener(final ViewMarker viewMarker) {
        this.scrollListener = viewMarker;

    }

    public ListenableScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
