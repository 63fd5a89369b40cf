/*
 * Plays or cancels the image's Lottie animation each time the model changes.
 */
package app.ui.binding;

import com.airbnb.lottie.LottieAnimationView;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockAnimatedImage;

/**
 * Plays or cancels the animation according to the SHOW_ANIMATION attribute.
 */
public final class AnimationVisibilityBinding implements Model.Listener {

    public final StockAnimatedImage image;

    public AnimationVisibilityBinding(StockAnimatedImage image) {
        this.image = image;
    }

    @Override
    public final void onChanged() {
        StockAnimatedImage image = this.image;
        Boolean showAnimation = image.model.getBoolean(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION);
        // A missing SHOW_ANIMATION value counts as false, so the animation is cancelled instead of
        // being left in its current state.
        if (showAnimation != null && showAnimation) {
            image.lottieView.playAnimation();
        } else {
            LottieAnimationView animationView = image.lottieView;
            animationView.cancelAnimation();
        }
    }
}
