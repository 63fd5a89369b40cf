/*
 * Forwards map mode changes to the MapScaleController, storing the new camera mode before asking
 * it to recompute visibility.
 */
package app.nav.ui;

import app.mapview.MapController;

public final class ProfileUpdateListener implements MapController.ModeChangeListener {

  public final MapScaleController owner;

  public ProfileUpdateListener(MapScaleController owner) {
    this.owner = owner;
  }

  @Override
  public final void onModeChanged(MapController.MapMode mode) {
    owner.cameraMode = mode;
    owner.updateVisibility();
  }
}
