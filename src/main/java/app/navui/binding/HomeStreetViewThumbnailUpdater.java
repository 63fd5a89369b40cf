/*
 * Model listener that copies the home view model's STREET_VIEW_THUMBNAIL_VISIBILITY enum onto the
 * street view thumbnail on every change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.Visibility2;

public final class HomeStreetViewThumbnailUpdater implements Model.Listener {
    public final SigHomeView homeView;

    public HomeStreetViewThumbnailUpdater(SigHomeView sigHomeView) {
        this.homeView = sigHomeView;
    }

    @Override
    public final void onChanged() {
        // The stored enum is cast to Visibility2; an enum of any other type throws
        // ClassCastException.
        this.homeView.streetViewThumbnail.setVisibility((Visibility2) this.homeView.model.getEnum(NavHomeView.HomeViewAttribute.STREET_VIEW_THUMBNAIL_VISIBILITY));
    }
}
