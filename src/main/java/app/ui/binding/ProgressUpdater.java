/*
 * On each model change, shows the model's PROGRESS value as a fixed frame of the image's Lottie
 * animation.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockAnimatedImage;

/**
 * Updates progress in lottie view.
 */
public final class ProgressUpdater implements Model.Listener {
    public final StockAnimatedImage image;

    public ProgressUpdater(StockAnimatedImage image) {
        this.image = image;
    }

    @Override
    public final void onChanged() {
        StockAnimatedImage image = this.image;
        Integer progress = image.model.getInt(NavAnimatedImage.AnimatedImageProperty.PROGRESS);
        if (progress != null) {
            // Playback is paused first, so the view holds the frame set next instead of running on
            // from it; for example, 75 becomes 0.75F. A null progress changes nothing.
            image.lottieView.pauseAnimation();
            // the model holds the progress in percent
            image.lottieView.setProgress(progress.intValue() / 100.0F);
        }
    }
}
