package app.hearing.visualcue;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obsatro.gplay.navapp.nds.R;

import app.hearing.anim.AnimationEndListener;
import app.hearing.anim.AnimationStartEndListener;
import app.text.color.ColorDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Arrival cue bouncing arrow based transitioner.
 * Has multiple levels of importance from [EARLY] to [CONFIRMATION].
 *
 * @property drawableDescriptor Drawable which depends on the current theme.
 * @property colorDescriptor Color which depends on the current theme.
 * @property repeatCount Amount of times the bouncing arrow should repeat.
 * @property dynamicBrightnessOn Passed on to [AnimatedBackgroundView].
 */
public final class BounceVisualCue extends AnimatedBackgroundView<View> {
    /**
     * Resolved against the context's theme when the view is created.
     */
    public final DrawableDescriptor drawableDescriptor;
    public final ColorDescriptor colorDescriptor;
    public final int repeatCount;

    /**
     * Creates a new [BounceVisualCue].
     *
     * @param drawableDescriptor Drawable which depends on the current theme.
     * @param colorDescriptor Color which depends on the current theme.
     * @param repeatCount Amount of times the bouncing arrow should repeat.
     * @param dynamicBrightnessOn Passed on to [AnimatedBackgroundView].
     */
    public BounceVisualCue(DrawableDescriptor drawableDescriptor,
                           ColorDescriptor colorDescriptor,
                           int repeatCount,
                           boolean dynamicBrightnessOn) {
        super(dynamicBrightnessOn);

        Intrinsics.checkNotNullParameter(drawableDescriptor, "drawableDescriptor");
        Intrinsics.checkNotNullParameter(colorDescriptor, "colorDescriptor");

        this.drawableDescriptor = drawableDescriptor;
        this.colorDescriptor = colorDescriptor;
        this.repeatCount = repeatCount;
    }

    @Override
    public View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Inflated without a parent, so the layout params are left for the host to set.
        final View view = LayoutInflater.from(context).inflate(R.layout.navui_visualcue_bounce, null);
        final ImageView image = (ImageView)view.findViewById(R.id.navui_visualcue_bounce_image_id);

        image.setImageDrawable(this.drawableDescriptor.createDrawable(context));
        // MULTIPLY tints the image by the theme color rather than replacing its pixels.
        image.setColorFilter(this.colorDescriptor.resolve(context), PorterDuff.Mode.MULTIPLY);
        return view;
    }

    @Override
    public void animateView(View foreground, long delay, Animation.AnimationListener listener) {
        Intrinsics.checkNotNullParameter(foreground, "foreground");
        Intrinsics.checkNotNullParameter(listener, "listener");

        final View view = foreground.findViewById(R.id.navui_visualcue_bounce_image_id);
        // The countdown starts at repeatCount, so there are repeatCount + 1 bounces. A negative
        // count would never reach 0 and would never finish.
        this.animate(view, delay, this.repeatCount, listener);
    }

    public final void animate(final View view, final long delay, final int repeatCount, final Animation.AnimationListener listener) {
        // The first cycle fades in and the last fades out; with repeatCount 0 one cycle does both.
        final boolean isFirst = repeatCount == this.repeatCount;
        final boolean isLast = repeatCount == 0;
        final Animation outAnimation = AnimationUtils.loadAnimation(
                view.getContext(),
                isLast
                        ? R.anim.navui_visualcue_arrival_bounce_out_fadeout
                        : R.anim.navui_visualcue_arrival_bounce_out);

        // Each out animation either ends the cue or starts the next cycle with one fewer repeat.
        // The listener's end is reported only once.
        outAnimation.setAnimationListener(new AnimationEndListener(() -> {
            if (isLast) {
                listener.onAnimationEnd(outAnimation);
            } else {
                this.animate(view, delay, repeatCount - 1, listener);
            }
            return Unit.INSTANCE;
        }));

        final Animation inAnimation = AnimationUtils.loadAnimation(
                view.getContext(),
                isFirst
                        ? R.anim.navui_visualcue_arrival_bounce_in_fadein
                        : R.anim.navui_visualcue_arrival_bounce_in);

        // The caller's delay applies only to the first in animation. Later cycles follow on
        // directly.
        if (isFirst) {
            inAnimation.setStartOffset(inAnimation.getStartOffset() + delay);
        }

        // The first cycle reports start, and later cycles report repeat. Its end then starts the
        // out animation on the same view.
        inAnimation.setAnimationListener(new AnimationStartEndListener(() -> {
            if (isFirst) {
                listener.onAnimationStart(inAnimation);
            } else {
                listener.onAnimationRepeat(inAnimation);
            }
            return Unit.INSTANCE;
        }, () -> {
            view.startAnimation(outAnimation);
            return Unit.INSTANCE;
        }));

        view.startAnimation(inAnimation);
    }
}
