/*
 * Model listener that, on every change, restarts the arrival panel's fade animation on its weather
 * temperature view. The panel supplies both the view and the animation.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;

public final class ArrivalPanelAnimator2 implements Model.Listener {
  public final SigLargeSizeArrivalPanelView arrivalPanel;

  @Override public final void onChanged() {
    this.arrivalPanel.weatherTemperature.startAnimation(this.arrivalPanel.fadeAnimation);
  }

  public ArrivalPanelAnimator2(SigLargeSizeArrivalPanelView arrivalPanel) {
    this.arrivalPanel = arrivalPanel;
  }
}
