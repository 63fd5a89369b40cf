/*
 * Per-frame update that copies the animated integer alpha into all states of the label's text
 * colors and leaves the background untouched; AnimatedButton uses it to fade text from 255 to 0.
 */
package app.ui.animbutton;

import android.animation.ValueAnimator;

import com.obsatro.navui.controlport.NavLabel;

public final class TextAlphaListener implements ValueAnimator.AnimatorUpdateListener {

  public final AnimatedButton button;

  public TextAlphaListener(AnimatedButton button) {
    this.button = button;
  }

  @Override
  final public void onAnimationUpdate(ValueAnimator animator) {
    Integer alpha = (Integer) animator.getAnimatedValue();
    NavLabel label = this.button.label;
    label.setTextColor(label.getTextColors().withAlpha(alpha.intValue()));
  }
}
