/*
 * Per-frame update that applies one animated alpha, 0 to 255, to the button's background drawable
 * and to every state of the label's text colors, keeping the two fades in step.
 */
package app.ui.animbutton;

import android.animation.ValueAnimator;

import com.obsatro.navui.controlport.NavLabel;

public final class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {

  public final AnimatedButton button;

  public BackgroundAlphaListener(AnimatedButton button) {
    this.button = button;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    Integer alpha = (Integer) animator.getAnimatedValue();
    button.buttonView.getBackground().setAlpha(alpha);
    NavLabel label = button.label;
    label.setTextColor(label.getTextColors().withAlpha(alpha.intValue()));
  }
}
