/*
 * Mirrors the RTL-mirroring flag from an image's model into the image, treating an absent value as
 * false.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockImage;

public final class ImageMirrorBinder implements Model.Listener
{

    public final StockImage image;

    @Override
    public final void onChanged()
    {
        boolean mirror = image.model.getBoolean(NavImage.ImageProperty.MIRROR_FOR_RTL, false);

        // Invalidating only on a real change avoids a redraw when other model properties change.
        if (mirror != image.mirrorForRtl) {
            image.mirrorForRtl = mirror;
            image.invalidate();
        }
    }

    public ImageMirrorBinder(StockImage image)
    {
        this.image = image;
    }
}
