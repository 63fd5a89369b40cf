/*
 * Animator update listener that forwards each animated value to the suggestion drive button as its
 * progress level.
 */
package app.navui.binding;

import android.animation.ValueAnimator;

import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;

public final class SuggestionProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final SigSuggestionConfirmationView view;

    public SuggestionProgressListener(final SigSuggestionConfirmationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Integer values, or the cast fails.
        view.driveButton.setProgressLevel((Integer) animation.getAnimatedValue());
    }
}
