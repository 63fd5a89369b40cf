/*
 * Runnable that starts the given animator unless the route list item is in portrait with portrait
 * mode enabled.
 */
package app.navui.binding;

import android.animation.ValueAnimator;

import com.obsatro.navui.sigviewkit.SigRouteListItemView;

public final class RouteListItemAnimationRunnable implements Runnable {

    public final SigRouteListItemView view;
    public final ValueAnimator animator;


    /**
     * Creates new runnable.
     *
     * @param view View to animate.
     * @param animator Animator to start.
     */
    public RouteListItemAnimationRunnable(SigRouteListItemView view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void run() {
        SigRouteListItemView receiver = this.view;
        ValueAnimator animator = this.animator;
        // This reduces to "not (portrait and portraitModeEnabled)". Landscape starts, portrait
        // with the mode off starts, and portrait with the mode on skips.
        if (!receiver.portraitOrientation || receiver.portraitOrientation && !receiver.portraitModeEnabled) {
            animator.start();
        }
    }
}
