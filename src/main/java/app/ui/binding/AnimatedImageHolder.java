/*
 * Wraps a StockAnimatedImage in a final field; AnimationPathBinding captures one in its load
 * callback.
 */
package app.ui.binding;

import com.obsatro.navui.stockcontrolport.StockAnimatedImage;

/**
 * Holds animated image state
 */
public final class AnimatedImageHolder {

    public final StockAnimatedImage image;

    public AnimatedImageHolder(StockAnimatedImage image) {
        this.image = image;
    }
}
