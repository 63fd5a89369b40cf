/*
 * Mirrors a switch button into a hazard profile: each switch change sets the profile's enabled
 * flag to true for the right side and false for any other side.
 */
package app.navui.binding;

import android.view.View;

import d.a.a.route.hazard.HazardProfile;
import com.obsatro.navui.controlport.NavSwitchButton;

/**
 * Updates {@link HazardProfile#enabled} from switch button change callback.
 *
 */
public final class HazardProfileSwitchListener implements app.text.SwitchButtonListener {

  public final HazardProfile settings;

  public HazardProfileSwitchListener(final HazardProfile settings) {
    this.settings = settings;
  }

  @Override
  public final void onSwitchButtonChange(
      final View v, final NavSwitchButton.Side side) {
    settings.enabled = (side == NavSwitchButton.Side.RIGHT);
  }
}
