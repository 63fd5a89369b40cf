/*
 * Runs a staged background transition inside a container: it inflates a background layout, adds a
 * hidden view built by the subclass, and fades a colored layer in. When the fade-in ends, the
 * subclass view is shown and animated by the subclass. When that animation ends, an optional
 * darkening transition runs and the colored layer fades out. The end of the fade-out calls the
 * completion runnable. Each step is started only from the end listener of the step before, so the
 * order is fixed by the listener chain, not by call order.
 */
package app.hearing.visualcue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.hearing.anim.AnimationEndListener
import app.transition.TransitionFactory
import app.transition.TransitionHost
import app.transition.TransitionHost.TransitionRunnable
import com.obsatro.gplay.navapp.nds.R

/**
 * Subclasses supply the view and its animation; useTint only takes effect when runTransition also
 * gets a non-null TransitionFactory.
 */
abstract class AnimatedBackgroundView<T : View>(private val useTint: Boolean) :
    TransitionHost {
    abstract fun createView(context: Context): T
    abstract fun animateView(backgroundView: T, animationDelay: Long, listener: Animation.AnimationListener?)
    final override fun runTransition(
        childContainer: ViewGroup,
        transition: TransitionFactory?,
        completionListener: TransitionRunnable
    ) {
        val context: Context = childContainer.context
        val parentLayout = LayoutInflater.from(context)
            .inflate(R.layout.navui_visualcue_background, childContainer) as ViewGroup
        val colorBackground = parentLayout.findViewById<View>(R.id.navui_visualcue_background_color)!!
        val backgroundView = createView(context)
        // Kept invisible until the colored fade-in ends, so it cannot show before its own
        // animation starts.
        backgroundView.visibility = View.INVISIBLE
        parentLayout.addView(backgroundView)

        // Colored background view fade-in
        val coloredBackgroundFadeIn = AnimationUtils.loadAnimation(
            context, R.anim.navui_visualcue_background_fadein
        )
        // Background view fade-out
        val backgroundFadeOut = AnimationUtils.loadAnimation(
            context, R.anim.navui_visualcue_background_fadeout
        )
        val animationDelay = context.resources.getInteger(
            R.integer.navui_visualcue_background_animation_delay_ms
        ).toLong()
        // Adds the configured delay to any offset already in the fade-out resource, e.g. 100 ms
        // plus 300 ms starts the fade-out 400 ms after startAnimation.
        backgroundFadeOut.startOffset = backgroundFadeOut.startOffset + animationDelay
        // The darkening transition is created here with factor 0.5, but it executes only after the
        // subclass animation ends.
        val setTintOnComplete = {
            val darkenTransition = if (useTint && transition != null) transition.createTransition(
                context,
                0.5f
            ) else null
            backgroundView.visibility = View.VISIBLE
            animateView(
                backgroundView,
                animationDelay,
                AnimationEndListener {
                    darkenTransition?.execute()
                    colorBackground.startAnimation(backgroundFadeOut)
                }
            )
        }

        // Nothing above starts an animation; this listener links the fade-in to the subclass step.
        coloredBackgroundFadeIn.setAnimationListener(AnimationEndListener(setTintOnComplete))
        // The fade-out starts once the subclass animation ends.
        backgroundFadeOut.setAnimationListener(AnimationEndListener { completionListener.run() })

        // Run transition
        colorBackground.startAnimation(coloredBackgroundFadeIn)
    }
}
