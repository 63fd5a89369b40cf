/*
 * Model listener that rebuilds the badge on the bound badged image each time its model reports a
 * change.
 */
package app.ui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;

public final class BadgedImageRefreshBinding implements Model.Listener
{
    public final StockBadgedImage badgedImage;

    public BadgedImageRefreshBinding(final StockBadgedImage badgedImage)
    {
        this.badgedImage = badgedImage;
    }

    @Override
    public final void onChanged()
    {
        this.badgedImage.inflateBadge();
    }
}
