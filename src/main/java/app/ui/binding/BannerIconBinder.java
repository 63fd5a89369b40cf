/*
 * Keeps a banner's icon image in step with its model. On each change it reads the icon visibility
 * and, when the model holds a value, applies it to the icon image.
 */
package app.ui.binding;

import app.navview.Visibility2;

import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockBanner;

public final class BannerIconBinder implements Model.Listener {

    public final StockBanner view;

    public BannerIconBinder(final StockBanner view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final StockBanner view = this.view;
        final Visibility2 visibility = (Visibility2) view.model.getEnum(NavBanner.BannerProperty.ICON_VISIBILITY);

        if (visibility != null) {
            visibility.applyTo(view.iconImage);
        }
    }
}
