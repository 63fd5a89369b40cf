package app.hearing.visualcue;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;

import app.hearing.anim.AnimationStartEndListener;
import app.text.color.ColorDescriptor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Speed camera warning style flash.
 *
 * @property colorDescriptor Color which depends on the current theme.
 * @property repeatCount Amount of times the flash should repeat.
 * @property dynamicBrightnessOn Passed on to [AnimatedBackgroundView].
 */
public class FlashVisualCue extends AnimatedBackgroundView<View> {
    /**
     * Resolved against the theme when the view is created and used as the flash background.
     */
    public final ColorDescriptor colorDescriptor;
    public final int repeatCount;

    /**
     * Creates a new [FlashVisualCue].
     *
     * @param colorDescriptor Color which depends on the current theme.
     * @param repeatCount Amount of times the flash should repeat.
     * @param dynamicBrightnessOn Passed on to [AnimatedBackgroundView].
     */
    public FlashVisualCue(ColorDescriptor colorDescriptor, int repeatCount, boolean dynamicBrightnessOn) {
        super(dynamicBrightnessOn);

        Intrinsics.checkNotNullParameter(colorDescriptor, "colorDescriptor");

        this.colorDescriptor = colorDescriptor;
        this.repeatCount = repeatCount;
    }

    @Override
    public View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final LinearLayout layout = new LinearLayout(context);
        // The whole layout is the flash surface; it holds no children.
        layout.setBackgroundColor(this.colorDescriptor.resolve(context));
        return layout;
    }

    @Override
    public void animateView(View foreground, long delay, Animation.AnimationListener listener) {
        Intrinsics.checkNotNullParameter(foreground, "foreground");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // There are repeatCount + 1 flashes. For example, repeatCount 1 gives two flashes.
        this.animate(foreground, delay, this.repeatCount, listener);
    }

    public final void animate(final View view, final long delay, final int repeatCount, final Animation.AnimationListener listener) {
        final boolean isFirst = repeatCount == this.repeatCount;
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.navui_visualcue_flash);
        // The first flash waits for the caller's delay, and later flashes wait for the configured
        // repeat delay, each added to the animation's own offset.
        animation.setStartOffset(animation.getStartOffset() + (isFirst
                ? delay
                : (long)view.getContext().getResources().getInteger(R.integer.navui_visualcue_flash_repeat_delay_ms)));
        animation.setAnimationListener(new AnimationStartEndListener(() -> {
            if (isFirst) {
                listener.onAnimationStart(animation);
            } else {
                listener.onAnimationRepeat(animation);
            }
            return Unit.INSTANCE;
        }, () -> {
            // The end of each flash chains the next one until the count reaches 0. A negative
            // count ends after one flash.
            if (repeatCount > 0) {
                this.animate(view, delay, repeatCount - 1, listener);
            } else {
                listener.onAnimationEnd(animation);
            }
            return Unit.INSTANCE;
        }));
        view.startAnimation(animation);
    }
}
