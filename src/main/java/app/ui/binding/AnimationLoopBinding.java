/*
 * On each model change, copies the model's LOOP flag into the image's loop field and into the
 * Lottie view's repeat count.
 */
package app.ui.binding;

import com.airbnb.lottie.LottieAnimationView;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockAnimatedImage;

/**
 * Changes loop state not activating the animation.
 */
public final class AnimationLoopBinding implements Model.Listener {
    public final StockAnimatedImage image;

    public AnimationLoopBinding(StockAnimatedImage image) {
        this.image = image;
    }

    @Override
    public final void onChanged() {
        StockAnimatedImage image = this.image;
        Boolean loop = image.model.getBoolean(NavAnimatedImage.AnimatedImageProperty.LOOP);
        // Stored even when null; a null flag changes only this field and leaves the view's repeat
        // count as it was.
        image.loop = loop;
        if (loop != null) {
            LottieAnimationView animationView = image.lottieView;
            boolean booleanValue = loop;
            // -1 repeats without end
            int repeatCount = booleanValue ? -1 : 0;
            animationView.setRepeatCount(repeatCount);
        }
    }
}
