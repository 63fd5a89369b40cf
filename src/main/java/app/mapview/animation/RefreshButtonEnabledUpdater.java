/*
 * Model listener that enables the refresh maps button only when REFRESH_BUTTON_ENABLED is true,
 * reading the flag again on every model change.
 */
package app.mapview.animation;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavListMapView;
import com.obsatro.navui.sigmapviewkit.SigMapListMapView;

public final class RefreshButtonEnabledUpdater implements Model.Listener {
    public final SigMapListMapView mapView;

    public RefreshButtonEnabledUpdater(SigMapListMapView listMapView) {
        this.mapView = listMapView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigMapListMapView listMapView = this.mapView;
        // A null or absent flag fails Boolean.TRUE.equals, which leaves the button disabled.
        this.mapView.refreshMapsButton.getView().setEnabled(Boolean.TRUE.equals(listMapView.model.getBoolean(NavListMapView.ListMapViewProperty.REFRESH_BUTTON_ENABLED)));
    }
}
