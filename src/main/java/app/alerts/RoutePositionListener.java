package app.alerts;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;

public final class RoutePositionListener implements CurrentPositionTask.SnapshotListener {

    public RoutePositionListener(PoiController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onLocationReady(TripStatus status) {
        // Stores the country first, since matches() reads it when building the value passed to
        // the visibility update.
        this.owner.countryCategory.country = status.getSourceKind();
        this.owner.countryCategory.listener.onStateChanged(this.owner.countryCategory.categoryType, this.owner.countryCategory.matches());
    }
    public final PoiController owner;
}
