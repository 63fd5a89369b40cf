package app.mapview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import o0.v.c.Intrinsics;

/**
 * After the watched animation ends, starts both animators at once.
 */
public final class ParallelAnimatorStarter extends AnimatorListenerAdapter {
    public final Animator first;
    public final Animator second;

    public ParallelAnimatorStarter(Animator first, Animator second) {
        this.first = first;
        this.second = second;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animation) {
        Intrinsics.e(animation, "animation");
        this.first.start();
        this.second.start();
    }
}
