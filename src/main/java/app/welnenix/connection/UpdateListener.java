package app.welnenix.connection;

import app.mapview.MapViewComponent;
import d.a.a.p1.powersaving.PowerSavingController;
import app.settings.NavigationHost;
import app.settings.SupportLevel;

/**
 * Change listener that hands each new map view holder to the power-saving controller as its
 * frame-cap target. It recomputes the cap only in ADVANCED power mode; in other modes it just
 * stores the target.
 */
public final class UpdateListener implements NavigationHost.ChangeListener {
  public final PowerSavingController owner;

  public UpdateListener(final PowerSavingController owner) {
    this.owner = owner;
  }

  @Override public void onChanged(final MapViewComponent.MapViewHolder holder) {
    owner.frameCapTarget = holder;
    if (owner.powerMode == SupportLevel.ADVANCED) owner.updateFrameCap();
  }
}
