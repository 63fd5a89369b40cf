/*
 * Ties the custom panel to the home view's animation: the panel is collapsed when the animation
 * starts and expanded when it ends, and a shown event is recorded first if action logging is on.
 */
package app.navui.binding;

import android.view.animation.Animation;

import app.util.ActionStats;
import app.util.AnalyticsEvent;

import com.obsatro.navui.sigviewkit.SigHomeView;

public class HomeAnimationListener implements Animation.AnimationListener {
    public final SigHomeView view;

    public HomeAnimationListener(SigHomeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The event is recorded only when logging is enabled, and always before the panel expands.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.CUSTOMPANEL_SHOWN);
        }
        this.view.customPanel.expandPanel();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No implementation needed
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.customPanel.collapsePanel();
    }

}
