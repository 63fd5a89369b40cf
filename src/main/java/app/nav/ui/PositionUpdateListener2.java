/*
 * When a current-position snapshot arrives, stores it on the owning TimelineController and
 * rebuilds the distance formatter from the chosen distance unit and the position's source kind. It
 * then refreshes the next distance and publishes the new formatter to the home view model.
 */
package app.nav.ui;

import route.overview.DistanceFormatterAdapter;
import app.core.value.TripStatus;
import app.util.DistanceFormatter;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.viewkit.NavHomeView;

/**
 * Updates the timeline distance formatter when the current position is ready.
 */
public final class PositionUpdateListener2 implements CurrentPositionTask.SnapshotListener {

  public final TimelineController owner;

  public PositionUpdateListener2(TimelineController owner) {
    this.owner = owner;
  }

  @Override
  public final void onLocationReady(TripStatus tripStatus) {
    // Stored first so that SettingChangeListener can reuse this status's source kind when a later
    // setting change rebuilds the formatter.
    owner.currentPosition = tripStatus;
    DistanceFormatter.DistanceFormatterType type =
        DistanceFormatter.DistanceFormatterType.fromUnits(owner.distanceUnit,
            tripStatus.getSourceKind());
    owner.distanceFormatter = new DistanceFormatterAdapter(type);
    // Called only after owner.distanceFormatter has been replaced with the new adapter.
    owner.updateNextDistance();
    owner.homeModel
        .putObject(NavHomeView.HomeViewAttribute.TIMELINE_DISTANCE_STRINGS_PROVIDER,
            owner.distanceFormatter);
  }
}
