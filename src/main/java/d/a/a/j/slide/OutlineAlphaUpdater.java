/*
 * Copies each animated float frame into the alpha of the view's OutlineProvider and invalidates
 * the outline so it redraws. The view's provider must be an app.util.OutlineProvider, or the cast
 * throws.
 */
package d.a.a.j.slide;

import android.animation.ValueAnimator;
import android.view.View;

import app.util.OutlineProvider;

public final class OutlineAlphaUpdater implements
    ValueAnimator.AnimatorUpdateListener {

    public final View view;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        ((OutlineProvider) this.view.getOutlineProvider()).alpha = (Float) animation.getAnimatedValue();
        this.view.invalidateOutline();
    }

    public OutlineAlphaUpdater(final View view) {
        this.view = view;
    }
}
