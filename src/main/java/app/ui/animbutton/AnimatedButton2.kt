/*
 * Plays a three-step width animation on a NavButton. The button widens from a fixed initial width
 * to its measured content width plus a left text margin, holds with the text shown, then narrows
 * back. Durations are read from AnimatedButtonParameters once, at construction. start() measures
 * the view and sets the width ranges before each run, and every frame of the widening and
 * narrowing steps goes through updateButtonWidth.
 */
package app.ui.animbutton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import com.obsatro.navui.controlport.NavButton

class AnimatedButton2(private val button: NavButton, private val animatedButtonParameters : AnimatedButtonParameters, private val callback : AnimationCallback?) {

    private val view = button.view

    private val hideTextAnimator = ValueAnimator.ofInt(0, 0)
    private val expandAnimator = ValueAnimator.ofInt(0, 0)
    private val collapseAnimator = ValueAnimator.ofInt(0, 0)
    /**
     * Animates no value. Its duration is the hold time, and its listener shows the text when the
     * hold begins and hides it when the hold ends.
     */
    private val fadeTextAnimator = ValueAnimator.ofInt(0, 0)

    private val callbackListener = object : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            callback?.onEnd()
        }

        override fun onAnimationEnd(animation: Animator) {
            callback?.onStart()
        }
    }

    private val textFadeListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            // Only the alpha changes; the RGB of the current text colour is kept.
            button.setTextColor(ColorStateList.valueOf(button.textColor).withAlpha(255))
        }

        override fun onAnimationEnd(animation: Animator) {
            button.setTextColor(ColorStateList.valueOf(button.textColor).withAlpha(0))
        }
    }

    private val textHideListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            button.setTextColor(ColorStateList.valueOf(button.textColor).withAlpha(0))
        }
    }

    init {
        hideTextAnimator.addListener(textHideListener)
        hideTextAnimator.duration = animatedButtonParameters.startDelayDurationInMs
        expandAnimator.addUpdateListener(CallbackUpdateListener(this::updateButtonWidth))
        expandAnimator.duration = animatedButtonParameters.expandDurationInMs
        collapseAnimator.addUpdateListener(CallbackUpdateListener(this::updateButtonWidth))
        collapseAnimator.duration = animatedButtonParameters.shrinkDurationInMs
        fadeTextAnimator.addListener(textFadeListener)
        fadeTextAnimator.duration = animatedButtonParameters.stayDurationInMs
    }

    private val animatorSet = AnimatorSet().apply {
        addListener(callbackListener)
        // The order is fixed: widen, hold with text, narrow.
        playSequentially(
                expandAnimator,
                fadeTextAnimator,
                collapseAnimator
        )
    }

    private fun updateButtonWidth(animation: ValueAnimator) {
        view.layoutParams.apply {
            // The width is written into the existing layout params and takes effect only through
            // requestLayout.
            width = animation.animatedValue as Int
        }
        view.requestLayout()
    }

    fun start() {

        // A run still in progress is ended first, which jumps it to its final values before the
        // new ranges are set.
        if (animatorSet.isStarted) {
            animatorSet.end()
        }

        // An UNSPECIFIED spec lets the button report its full content width, regardless of its
        // current animated width. The height spec of 0 is also UNSPECIFIED.
        val viewWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(viewWidth, 0)
        val originalWidth = view.measuredWidth

        // For example, a measured width of 120, a margin of 16 and an initialWidth of 48 give a
        // widening range of 48 to 136 and a narrowing range of 136 to 48.
        val animatedWidth = originalWidth + animatedButtonParameters.textLeftMargin
        expandAnimator.setIntValues(animatedButtonParameters.initialWidth, animatedWidth)
        collapseAnimator.setIntValues(animatedWidth, animatedButtonParameters.initialWidth)

        animatorSet.start()
    }
}
