/*
 * Shared singleton that builds a ValueAnimator running float values between two integer endpoints;
 * SlideAnimatorListener uses it with 0 and 1.
 */
package d.a.a.j.slide;

import android.animation.ValueAnimator;

import app.data.BiMapper;

import java.io.Serializable;

public final class FloatAnimatorFactory implements BiMapper<Integer, Integer, ValueAnimator>, Serializable {

    public static final FloatAnimatorFactory INSTANCE = new FloatAnimatorFactory();

    @Override
    public final ValueAnimator apply(final Integer from, final Integer to) {
        return ValueAnimator.ofFloat(from, to);
    }
}
