/*
 * On each model change, starts an asynchronous Lottie load of the asset named by ANIMATION_PATH
 * and sets the loaded composition on the image's view.
 */
package app.ui.binding;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockAnimatedImage;

/**
 * Loads the animation from the path set in the model.
 */
public final class AnimationPathBinding implements Model.Listener {
    public final StockAnimatedImage image;
    /**
     * Counts load requests; each callback compares its own number with this one, so only the
     * newest request's composition is applied.
     */
    private int loadGeneration;

    public AnimationPathBinding(StockAnimatedImage image) {
        this.image = image;
    }

    @Override
    public final void onChanged() {
        StockAnimatedImage image = this.image;
        String path = image.model.getString(NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH);
        Context context = image.getContext();
        AnimatedImageHolder holder = new AnimatedImageHolder(image);
        int generation = ++loadGeneration;
        LottieListener<LottieComposition> listener = composition -> {
            // Example: the path changes twice, giving generations 1 and 2; if load 1 finishes
            // after generation 2 has begun, 1 != 2 and its result is dropped.
            if (generation == loadGeneration) {
                holder.image.lottieView.setComposition(composition);
            }
        };
        Context applicationContext = context.getApplicationContext();
        LottieCompositionFactory.fromAsset(applicationContext, path).addListener(listener);
    }
}
