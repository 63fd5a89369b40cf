/*
 * Finishes a route list item's focus transition: it applies the stored focus state to the drive
 * button, jumps the animator to its end, and then moves focus onto the drive button when the item
 * is selected or focused.
 */
package app.navui.binding;

import android.animation.ValueAnimator;

import app.navview.Visibility2;

import com.obsatro.navui.sigviewkit.SigRouteListItemView;

public final class FocusAnimationRunnable implements Runnable {

    public final SigRouteListItemView view;

    public final Visibility2 focusState;

    public final ValueAnimator animator;

    public FocusAnimationRunnable(SigRouteListItemView view, Visibility2 focusState, ValueAnimator animator) {
        super();
        this.view = view;
        this.focusState = focusState;
        this.animator = animator;
    }

    @Override
    public void run() {
        this.focusState.applyTo(this.view.driveButton);
        this.animator.end();
        if(this.view.isSelected() || this.view.hasFocus()) {
            this.view.driveButton.getView().requestFocus();
        }
    }
}
