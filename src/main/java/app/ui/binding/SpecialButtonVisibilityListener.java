/*
 * Applies a target visibility to a special button at the matching end of an animation. A button
 * being shown becomes visible when the animation starts, and a button being hidden becomes gone
 * only when it ends, so it stays drawn for the whole animation. Any other target, such as
 * INVISIBLE, is never applied.
 */
package app.ui.binding;

import android.view.View;
import android.view.animation.Animation;

import com.obsatro.navui.stockcontrolport.StockSpecialButton;

public class SpecialButtonVisibilityListener implements Animation.AnimationListener {

    public final StockSpecialButton button;

    public final int visibility;

    public SpecialButtonVisibilityListener(final StockSpecialButton button, final int visibility) {
        this.button = button;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (this.visibility == View.GONE) {
            this.button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // not used
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (this.visibility == View.VISIBLE) {
            this.button.setVisibility(View.VISIBLE);
        }
    }
}
