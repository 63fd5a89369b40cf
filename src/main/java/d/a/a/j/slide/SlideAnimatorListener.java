/*
 * When the animator it listens to starts, this listener starts a second float animator with the
 * same duration and interpolator, which fades the view's outline alpha through
 * OutlineAlphaUpdater. reverse picks the direction of the fade. equals and hashCode let two
 * listeners built for the same view and timing compare equal.
 */
package d.a.a.j.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import app.data.BiMapper;

import java.util.Objects;

public class SlideAnimatorListener extends AnimatorListenerAdapter {

    public static final int NO_FLAGS;

    /**
     * Whether the animation goes forward (TRUE) or backward (FALSE)
     */
    public final boolean reverse;

    /**
     * The duration of the animation
     */
    public final long duration;

    /**
     * The view to animate
     */
    public final View view;

    /**
     * The interpolator
     */
    public final TimeInterpolator interpolator;

    /**
     * Creates the animator for the outline value
     */
    public final BiMapper<Integer, Integer, ValueAnimator> slideFunction;

    static {
        NO_FLAGS = 0;
    }

    /**
     * slideFunction is left out of equality because the constructor always sets it to the same
     * shared instance.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o != null && SlideAnimatorListener.class == o.getClass()) {
            SlideAnimatorListener casted = (SlideAnimatorListener) o;
            return this.reverse == casted.reverse
                && this.duration == casted.duration
                && Objects.equals(this.view, casted.view)
                && Objects.equals(this.interpolator, casted.interpolator);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.view, this.reverse, this.duration, this.interpolator);
    }

    public SlideAnimatorListener(
        final View view,
        final boolean reverse,
        final long duration,
        final TimeInterpolator interpolator
    ) {
        super();
        this.view = view;
        this.reverse = reverse;
        this.duration = duration;
        this.interpolator = interpolator;
        this.slideFunction = FloatAnimatorFactory.INSTANCE;
    }

    /**
     * offset picks the endpoints. With reverse true, offset is 1 and alpha runs from 0 to 1; with
     * reverse false, offset is 0 and alpha runs from 1 to 0. A new animator is made on each start.
     */
    @Override
    public void onAnimationStart(final Animator animation) {
        int offset = this.reverse
            ? 1
            : 0;
        ValueAnimator animator = this.slideFunction.apply(1 - offset, offset + 0);
        animator.addUpdateListener(new OutlineAlphaUpdater(this.view));
        animator.setDuration(this.duration);
        animator.setInterpolator(this.interpolator);
        animator.start();
    }
}
