/*
 * Rebuilds the badge animation of a badged image on every model change. The badge is inflated
 * first, the stored animation descriptor is mapped through BadgedImageAnimationFunction into an
 * animation for the image's context and kept in the animation slot, then the background is
 * re-applied and a new layout is requested.
 */
package app.ui.binding;

import app.data.Maybe;
import app.text.animation.AnimationDescriptor;
import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockBadgedImage;

public final class BadgedImageAnimationBinder implements Model.Listener
{

    public final StockBadgedImage badgedImage;

    @Override
    public final void onChanged()
    {
        badgedImage.inflateBadge();
        badgedImage.animationSlot = Maybe.of((AnimationDescriptor) badgedImage.model.getObject(NavBadgedImage.BadgeProperty.BADGE_ANIMATION))
                .map(new BadgedImageAnimationFunction(badgedImage));
        badgedImage.applyBadgeBackground();
        badgedImage.requestLayout();
    }

    public BadgedImageAnimationBinder(StockBadgedImage badgedImage)
    {
        this.badgedImage = badgedImage;
    }
}
