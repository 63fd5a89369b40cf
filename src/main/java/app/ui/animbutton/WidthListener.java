/*
 * Writes the animated integer into the button's layout width in pixels; requestLayout is needed
 * because changing the params object in place does not remeasure the view.
 */
package app.ui.animbutton;

import android.animation.ValueAnimator;

public final class WidthListener implements ValueAnimator.AnimatorUpdateListener {

  public final AnimatedButton button;

  public WidthListener(AnimatedButton button) {
    this.button = button;
  }

  @Override
  final public void onAnimationUpdate(ValueAnimator animator) {
    button.buttonView.getLayoutParams().width = (Integer) animator.getAnimatedValue();
    button.buttonView.requestLayout();
  }
}
