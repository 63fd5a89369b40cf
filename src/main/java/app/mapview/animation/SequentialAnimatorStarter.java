/*
 * Animator listener that starts two animators, first and then second, as soon as the animation it
 * watches finishes.
 */
package app.mapview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SequentialAnimatorStarter extends AnimatorListenerAdapter {
    public final Animator first;
    public final Animator second;

    public SequentialAnimatorStarter(Animator first, Animator second) {
        this.first = first;
        this.second = second;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // A cancelled animation also reaches onAnimationEnd, so both animators start after a
        // cancel too.
        this.first.start();
        this.second.start();
    }
}
