package app.ui.nip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Makes sure a callback is called when an animation has finished.
 */
public class AnimatorEndRunner extends AnimatorListenerAdapter {

    public final Action callback;

    public AnimatorEndRunner(final Action callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // The callback runs only after the superclass has handled the end.
        super.onAnimationEnd(animation);
        this.callback.perform();
    }
}
