/*
 * Adapts a Function1 to the AnimatorUpdateListener interface, passing the animator itself on each
 * frame; the callback's return value is dropped.
 */
package app.ui.animbutton;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

/**
 * Forwards animation updates to a Kotlin callback.
 */
public final class CallbackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final Function1 callback;

   public CallbackUpdateListener(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      this.callback.invoke(animation);
   }
}
