/*
 * Shows a route-list placeholder row whose two animated vector images play in a repeating cycle:
 * the left image animates, then the right one, then both fade out together and the left one starts
 * again. showSpace starts the cycle when the host allows animation. hideSpace removes the shared
 * end callback and resets both drawables to full opacity. The space view's visibility is driven
 * separately, by a listener that setModelReader attaches to the model's space-visibility
 * attribute.
 */
package com.obsatro.navui.sigviewkit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavRouteListPlaceholderItemView
import app.screen.NavUtils
import app.model.ModelReader
import app.navview.LayoutDirectionHelper
import app.navview.ViewHost
import app.navview.ModelViewAccessors
import app.navview.Visibility2
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

@SuppressLint("ViewConstructor")
class SigRouteListPlaceholderItemView : ConstraintLayout, NavRouteListPlaceholderItemView {

    /**
     * Nullable because AnimatedVectorDrawableCompat.create returns null when the resource cannot
     * be loaded; every use is a safe call, so a missing animation just leaves that image empty.
     */
    private val leftImageDrawable: AnimatedVectorDrawableCompat?
    private val rightImageDrawable: AnimatedVectorDrawableCompat?
    private val disappearAnimator: ValueAnimator
    private val spaceView: View
    /**
     * Read from theme attributes with 0 as the fallback, so without the attribute the fade has no
     * delay and jumps straight to alpha 0.
     */
    private val disappearAnimationDuration: Long
    private val disappearAnimationDelay: Long
    /**
     * Shared by both drawables, so one onAnimationEnd decides the next step from which drawable
     * finished.
     */
    private val drawableCallback: Animatable2Compat.AnimationCallback

    private val viewContext: ViewHost

    override fun getView() = this

    override fun getViewContext() = viewContext

    override fun isVisible() = LayoutDirectionHelper.isRightToLeft(this)

    @Deprecated("Use setModelReader")
    @Suppress("UNCHECKED_CAST")
    override fun getModel(): Model<NavRouteListPlaceholderItemView.Attributes> =
        ModelViewAccessors.getModel2(this) as Model<NavRouteListPlaceholderItemView.Attributes>

    @Deprecated("Use setModelReader")
    override fun setModel(m: Model<NavRouteListPlaceholderItemView.Attributes>?) = ModelViewAccessors.setModel2(this, m)

    constructor(
        viewContext: ViewHost,
        context: Context,
        attrs: AttributeSet?,
    ) : this(viewContext, context, attrs, R.attr.navui_routeListPlaceholderItemStyle)

    constructor(
        viewContext: ViewHost,
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        this.viewContext = viewContext
        // Inflation must come first, since the requireViewById calls below throw if the layout
        // lacks any of the three ids.
        inflate(context, R.layout.navui_sigroutelistplaceholderitemview, this)
        val leftImage = requireViewById<ImageView>(R.id.navui_route_list_placeholder_image_left)
        val rightImage = requireViewById<ImageView>(R.id.navui_route_list_placeholder_image_right)
        spaceView = requireViewById<View>(R.id.navui_space)
        disappearAnimationDuration = NavUtils.getAttrDataOrDefault(
            context,
            R.attr.navui_routeListPlaceholderItemDisappearAnimationDuration,
            0,
        ).toLong()
        disappearAnimationDelay = NavUtils.getAttrDataOrDefault(
            context,
            R.attr.navui_routeListPlaceholderItemDisappearAnimationDelay,
            0,
        ).toLong()

        val leftAnimationResId = NavUtils.resolveAttrResourceId(
            context,
            R.attr.navui_routeListPlaceholderItemAnimationLeft,
        )
        leftImageDrawable = AnimatedVectorDrawableCompat.create(getContext(), leftAnimationResId)

        val rightAnimationResId = NavUtils.resolveAttrResourceId(
            context,
            R.attr.navui_routeListPlaceholderItemAnimationRight,
        )
        rightImageDrawable = AnimatedVectorDrawableCompat.create(getContext(), rightAnimationResId)

        leftImage.setImageDrawable(leftImageDrawable)
        rightImage.setImageDrawable(rightImageDrawable)

        // the right animation follows the left one, then both fade out
        drawableCallback = object : Animatable2Compat.AnimationCallback() {

            // Built before disappearAnimator is assigned, which works because it reads that field
            // only when an animation ends, after the constructor has finished.
            override fun onAnimationEnd(d: Drawable?) {
                d?.let {
                    // The left drawable finishing reveals and starts the right one; any other
                    // drawable finishing, in practice the right one, starts the fade.
                    if (it.current == leftImageDrawable?.current) {
                        rightImageDrawable?.alpha = 255
                        rightImageDrawable?.start()
                    } else {
                        disappearAnimator.start()
                    }
                }
            }
        }

        // Example: if the theme gives a delay of 100 and a duration of 300, both images stay
        // opaque for 100 ms after the right animation ends, then reach alpha 0 300 ms later.
        disappearAnimator = ValueAnimator.ofInt(255, 0).apply {
            duration = disappearAnimationDuration
            startDelay = disappearAnimationDelay
            addUpdateListener { animation ->
                leftImageDrawable?.alpha = (animation.animatedValue) as Int
                rightImageDrawable?.alpha = (animation.animatedValue) as Int
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    leftImageDrawable?.alpha = 255
                    leftImageDrawable?.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                    leftImageDrawable?.alpha = 255
                    rightImageDrawable?.alpha = 255
                }
            })
        }
    }

    private fun resetAnimations() {
        // Cancelling a started animator calls onAnimationCancel and then onAnimationEnd, so the
        // left drawable is restarted here; the stop calls below are what leave it stopped.
        disappearAnimator.cancel()
        // restores full opacity and leaves the drawables stopped
        leftImageDrawable?.let {
            it.alpha = 255
            if (!it.isRunning) {
                it.start()
            }
            it.stop()
        }
        rightImageDrawable?.let {
            it.alpha = 255
            if (!it.isRunning) {
                it.start()
            }
            it.stop()
        }
    }

    /**
     * The host's animation setting must allow it. Otherwise the images stay still.
     */
    private fun isAnimationEnabled(): Boolean = viewContext.isAnimationEnabled()

    /**
     * The right drawable is made transparent so only the left image shows until the callback
     * reveals it. The callbacks are registered before start so the first end is caught.
     */
    override fun showSpace() {
        if (isAnimationEnabled()) {
            leftImageDrawable?.registerAnimationCallback(drawableCallback)
            rightImageDrawable?.registerAnimationCallback(drawableCallback)
            rightImageDrawable?.alpha = 0
            leftImageDrawable?.start()
        } else {
            resetAnimations()
        }
    }

    /**
     * When animation is off, nothing is needed, because showSpace then only reset the drawables
     * and registered no callback.
     */
    override fun hideSpace() {
        if (isAnimationEnabled()) {
            // Unregistering before the reset keeps drawables that end during it from advancing the
            // cycle.
            rightImageDrawable?.unregisterAnimationCallback(drawableCallback)
            leftImageDrawable?.unregisterAnimationCallback(drawableCallback)
            resetAnimations()
        }
    }

    /**
     * A null reader registers nothing. Each call adds a new listener, and it reacts only to
     * SPACE_VISIBILITY.
     */
    override fun setModelReader(modelReader: ModelReader<NavRouteListPlaceholderItemView.Attributes>?) {
        modelReader?.addModelChangedListener(
            NavRouteListPlaceholderItemView.Attributes.SPACE_VISIBILITY,
            SpaceVisibilityListener(modelReader, this),
        )
    }

    private class SpaceVisibilityListener(
        private val modelReader: ModelReader<NavRouteListPlaceholderItemView.Attributes>,
        private val view: SigRouteListPlaceholderItemView,
    ) : Model.Listener {

        /**
         * VISIBLE shows the space view; any other value hides it with GONE so it takes no room,
         * and a null value leaves it unchanged.
         */
        override fun onChanged() {
            (modelReader.getEnum(NavRouteListPlaceholderItemView.Attributes.SPACE_VISIBILITY) as Visibility2?)?.let {
                view.spaceView.visibility = if (it === Visibility2.VISIBLE) View.VISIBLE else View.GONE
            }
        }
    }
}
