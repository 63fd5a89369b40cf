/*
 * Model listener that recomputes whether the badge is shown on the bound badged image each time
 * its model changes.
 */
package app.ui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;

public final class BadgedImageResetBinding implements Model.Listener
{
    public final StockBadgedImage badgedImage;

    public BadgedImageResetBinding(final StockBadgedImage badgedImage)
    {
        this.badgedImage = badgedImage;
    }

    @Override
    public final void onChanged()
    {
        badgedImage.updateBadgeVisibility();
    }
}
