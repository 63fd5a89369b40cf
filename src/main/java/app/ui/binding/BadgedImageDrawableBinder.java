/*
 * On each model change, inflates the badge, resolves the badge contents icon from the model as a
 * drawable using the image's context, and stores it on the image. It then re-applies the badge
 * background and requests a new layout.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;

public final class BadgedImageDrawableBinder implements Model.Listener
{

    public final StockBadgedImage badgedImage;

    @Override
    public final void onChanged()
    {
        badgedImage.inflateBadge();
        badgedImage.badgeContentsIcon = badgedImage.model.getDrawable(NavBadgedImage.BadgeProperty.BADGE_CONTENTS_ICON, badgedImage.getContext());
        badgedImage.applyBadgeBackground();
        badgedImage.requestLayout();
    }

    public BadgedImageDrawableBinder(StockBadgedImage badgedImage)
    {
        this.badgedImage = badgedImage;
    }
}
