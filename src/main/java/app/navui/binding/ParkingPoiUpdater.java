/*
 * Model listener that binds parking details from the PARKING_POI_DATA object into the parking info
 * holder and shows the holder only when there is parking info to show.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.parking.info.ParkingInfo;
import app.screen.NavUtils;

public final class ParkingPoiUpdater implements Model.Listener {
    public final SigSearchResultView view;

    public ParkingPoiUpdater(SigSearchResultView sigSearchResultView) {
        this.view = sigSearchResultView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigSearchResultView view = this.view;
        int initMarker = SigSearchResultView.INIT_MARKER;
        // The field is overwritten on every change, and set to null when the data is removed.
        // Binding happens only for non-null data.
        if ((view.poiInfoHelper = (ParkingInfo) view.model.getObject(NavSearchResultView.SearchResultProperty.PARKING_POI_DATA)) != null) {
            NavUtils.bindParkingInfo(view.parkingInfoHolder.getValue().getModel(), view.poiInfoHelper);
        }
        ParkingInfo parkingInfo = view.poiInfoHelper;
        // Visible only when parking data is set and hasAnyInfo reports something for this context.
        // Null data leaves the old bound values in place but hides them with GONE.
        int visibility = parkingInfo != null && parkingInfo.hasAnyInfo(view.context) ? View.VISIBLE : View.GONE;
        NavUtils.setVisibilityIfChanged(view.parkingInfoHolder.getValue().getView(), visibility);
    }
}
