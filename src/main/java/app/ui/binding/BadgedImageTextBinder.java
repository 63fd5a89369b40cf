/*
 * Keeps the badge text of a badged image in step with its model. Each change inflates the badge,
 * copies the text string across, re-applies the badge background and requests layout, in the same
 * order as the other badge binders.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;

public final class BadgedImageTextBinder implements Model.Listener
{

    public final StockBadgedImage badgedImage;

    @Override
    public final void onChanged()
    {
        badgedImage.inflateBadge();
        badgedImage.badgeText = badgedImage.model.getString(NavBadgedImage.BadgeProperty.BADGE_TEXT);
        badgedImage.applyBadgeBackground();
        badgedImage.requestLayout();
    }

    public BadgedImageTextBinder(StockBadgedImage badgedImage)
    {
        this.badgedImage = badgedImage;
    }
}
