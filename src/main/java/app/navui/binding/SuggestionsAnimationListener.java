package app.navui.binding;

import android.view.View;
import android.view.animation.Animation;

import com.obsatro.navui.sigviewkit.SigSuggestionsView;

/**
 * Custom {@link android.view.animation.Animation.AnimationListener} implementation that hides the target view
 * when the animation ends and notifies the suggestions view.
 */
public class SuggestionsAnimationListener implements Animation.AnimationListener {

    public final View target;

    public final SigSuggestionsView suggestionsView;

    public final long startTime;

    public SuggestionsAnimationListener(SigSuggestionsView suggestionsView, View target, long startTime) {
        this.suggestionsView = suggestionsView;
        this.target = target;
        this.startTime = startTime;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    /**
     * Hides the target with GONE, so it no longer takes up layout space, before notifying the
     * suggestions view. Passes false with the start time given at construction.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.GONE);
        suggestionsView.notifyVisibilityChanged(false, startTime);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }
}
