package app.hearing.anim;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Convenience [Animation.AnimationListener] which will only invoke [onAnimationEnd] once the<br/>
 * animation has ended.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Called once every time the animation ends, including each end when the animation is
     * restarted.
     */
    public final Function0<Unit> onAnimationEnd;

    /**
     * Creates an [AnimationEndListener] from an [onAnimationEnd] listener.
     */
    public AnimationEndListener(Function0<Unit> onAnimationEnd) {
        Intrinsics.checkNotNullParameter(onAnimationEnd, "onAnimationEnd");

        this.onAnimationEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Intentionally empty.
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Start and repeat are ignored, so only the end of the animation reaches the callback.
        this.onAnimationEnd.invoke();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Intentionally empty.
    }
}
