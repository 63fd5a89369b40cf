package app.nav.ui.animation;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Applies each animated colour of a pulse colour animator to the view's GradientDrawable
 * background, the way the list map item recolours its installation indicator.
 */
public final class PulseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public PulseAnimatorUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((GradientDrawable) view.getBackground()).setColor((Integer) animation.getAnimatedValue());
    }
}
