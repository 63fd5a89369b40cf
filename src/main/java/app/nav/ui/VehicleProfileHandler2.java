/*
 * Given an AlertController, picks which range-assist state the RangeAssistPresenter shows. It
 * shows low energy when the controller is active, shows an unreachable destination when the
 * presenter says range assist applies, and otherwise clears the state.
 */
package app.nav.ui;

import app.alerts2.AlertController;
import app.data.ValueConsumer;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

public final class VehicleProfileHandler2 implements ValueConsumer {

  public final RangeAssistPresenter owner;
  /**
   * The engine kind passed to showLowEnergy.
   */
  public final VehicleProfileTask.VehicleProfile.EngineKind onCarSelected;
  /**
   * The power type passed to showUnreachableDestination.
   */
  public final VehicleProfileTask.VehicleProfile.PowerType onOtherSelected;


  public VehicleProfileHandler2(RangeAssistPresenter owner,
      VehicleProfileTask.VehicleProfile.EngineKind onCarSelected,
      VehicleProfileTask.VehicleProfile.PowerType onOtherSelected) {
    this.owner = owner;
    this.onCarSelected = onCarSelected;
    this.onOtherSelected = onOtherSelected;
  }

  @Override
  public final void accept(Object o) {
    AlertController controller = (AlertController) o;
    // This check runs first, so an active controller wins even when range assist would also apply.
    if (controller.isActive()) {
      owner.showLowEnergy(onCarSelected);
    } else if (owner.shouldShowRangeAssist()) {
      owner.showUnreachableDestination(onOtherSelected);
    } else {
      owner.rangeAssistState = null;
    }
  }
}
