/*
 * Copies the badge background colour from the badged image's model into the image on each model
 * change. The badge is inflated before the colour is written, and the background is re-applied and
 * layout requested afterwards so the new colour shows.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;

public final class BadgedImageColorBinder implements Model.Listener
{

    public final StockBadgedImage badgedImage;

    @Override
    public final void onChanged()
    {
        badgedImage.inflateBadge();
        badgedImage.badgeBackgroundColor = badgedImage.model.getInt(NavBadgedImage.BadgeProperty.BADGE_BACKGROUND_COLOR);
        badgedImage.applyBadgeBackground();
        badgedImage.requestLayout();
    }

    public BadgedImageColorBinder(StockBadgedImage badgedImage)
    {
        this.badgedImage = badgedImage;
    }
}
