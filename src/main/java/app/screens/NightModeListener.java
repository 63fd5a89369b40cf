/*
 * Keeps the junction view's display mode in step with the home model's night mode flag whenever
 * the model reports a change.
 */
package app.screens;

import com.obsatro.welnenix.map.extension.junctionview.JunctionViewDisplayMode;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.map.v2.JunctionBlinker;
import app.mapview.MapCallbacks;

public final class NightModeListener implements Model.Listener {
  public final MainHomeScreen owner;

  public NightModeListener(final MainHomeScreen owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged() {
    final MainHomeScreen owner = this.owner;
    // Nothing happens until both the junction callbacks and the home model exist.
    if (owner.junctionViewCallbacks != null) {
      final Model<NavHomeView.HomeViewAttribute> model = owner.homeViewModel;
      if (model != null) {
        final Boolean nightMode = model.getBoolean(NavHomeView.HomeViewAttribute.NIGHT_MODE);
        final MapCallbacks callbacks = owner.junctionViewCallbacks;
        // A missing flag counts as day because only Boolean.TRUE selects night. The callbacks must
        // be a JunctionBlinker or the cast throws ClassCastException.
        final boolean night = Boolean.TRUE.equals(nightMode);
        ((JunctionBlinker) callbacks).junctionView
            .setDisplayMode(night ? JunctionViewDisplayMode.kNight : JunctionViewDisplayMode.kDay);
      }
    }
  }
}
