/*
 * Mapper that turns an animation descriptor into an animation built with the context of the badged
 * image it was created for; BadgedImageAnimationBinder passes it to the map step of the descriptor
 * it reads from the model.
 */
package app.ui.binding;

import app.data.Mapper;
import app.text.animation.AnimationDescriptor;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;

import java.io.Serializable;

public final class BadgedImageAnimationFunction implements Mapper, Serializable
{

    public final StockBadgedImage badgedImage;

    @Override
    public final Object apply(Object input) {
        AnimationDescriptor descriptor = (AnimationDescriptor) input;
        return descriptor.createAnimation(this.badgedImage.getContext());
    }

    public BadgedImageAnimationFunction(StockBadgedImage badgedImage) {
        this.badgedImage = badgedImage;
    }
}
