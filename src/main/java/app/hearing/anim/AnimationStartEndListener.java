package app.hearing.anim;

import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Convenience [Animation.AnimationListener] which will invoke [onAnimationStart] and [onAnimationEnd]<br/>
 * once the corresponding stage of the animation has passed.
 */
public final class AnimationStartEndListener implements Animation.AnimationListener {
    /**
     * Run when the animation starts; start offsets delay this call.
     */
    public final Function0<Unit> onAnimationStart;
    public final Function0<Unit> onAnimationEnd;

    /**
     * Creates an [AnimationStartEndListener] from an [onAnimationStart] and [onAnimationEnd] listeners.
     */
    public AnimationStartEndListener(Function0<Unit> onAnimationStart, Function0<Unit> onAnimationEnd) {
        Intrinsics.checkNotNullParameter(onAnimationStart, "onAnimationStart");
        Intrinsics.checkNotNullParameter(onAnimationEnd, "onAnimationEnd");

        this.onAnimationStart = onAnimationStart;
        this.onAnimationEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Repeat events are ignored; callers start a new animation per cycle instead of using the
        // animation's repeat.
        this.onAnimationStart.invoke();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.onAnimationEnd.invoke();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Intentionally empty.
    }
}
