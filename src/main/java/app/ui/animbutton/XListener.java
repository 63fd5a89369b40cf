/*
 * Sets the label view's x position, in pixels relative to its parent, from the animated float on
 * each frame.
 */
package app.ui.animbutton;

import android.animation.ValueAnimator;

public final class XListener implements ValueAnimator.AnimatorUpdateListener {

  public final AnimatedButton button;

  public XListener(AnimatedButton button) {
    this.button = button;
  }

  @Override
  final public void onAnimationUpdate(ValueAnimator animator) {
    button.labelView.setX((Float) animator.getAnimatedValue());
  }
}
