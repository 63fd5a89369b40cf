/*
 * Model listener that redraws the bound image whenever its model changes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockImage;

public final class ImageDrawableBinding implements Model.Listener
{
    public final StockImage image;

    public ImageDrawableBinding(final StockImage image)
    {
        this.image = image;
    }

    @Override
    public final void onChanged()
    {
        // The model resolves the drawable descriptor against the view's context, and the result
        // replaces the current drawable.
        image.setImageDrawable(image.model.getDrawable(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, image.getContext()));
    }
}
