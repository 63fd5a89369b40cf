/*
 * A Fade that also fades the outline of a view whose outline provider is an
 * app.util.OutlineProvider. It attaches a SlideAnimatorListener to the animator the Fade creates,
 * so the outline alpha animation starts together with the fade and uses the same duration and
 * interpolator.
 */
package d.a.a.j.slide;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;

import app.util.OutlineProvider;

import androidx.transition.TransitionValues;

public class SlideFadeTransition extends Fade {

    public SlideFadeTransition() {
    }

    /**
     * The listener is added only when Fade produced an animator and the provider has the type that
     * OutlineAlphaUpdater casts to; reverse true makes the outline alpha run from 0 to 1.
     */
    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        Animator animator = super.onAppear(sceneRoot, view, startValues, endValues);
        if (animator != null && view.getOutlineProvider() instanceof OutlineProvider) {
            animator.addListener(new SlideAnimatorListener(view, true, getDuration(), getInterpolator()));
        }
        return animator;
    }

    /**
     * reverse false makes the outline alpha run from 1 to 0 while the view fades out.
     */
    @Override
    public Animator onDisappear(final ViewGroup sceneRoot, final View view, final TransitionValues startValues, final TransitionValues endValues) {
        Animator animator = super.onDisappear(sceneRoot, view, startValues, endValues);
        if (animator != null && view.getOutlineProvider() instanceof OutlineProvider) {
            animator.addListener(new SlideAnimatorListener(view, false, getDuration(), getInterpolator()));
        }
        return animator;
    }

    public SlideFadeTransition(final int fadingMode) {
        super(fadingMode);
    }
}
