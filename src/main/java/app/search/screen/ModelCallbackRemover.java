/*
 * Action that, when executed, removes one click listener from the arrival panel screen model's
 * engage-trail-mode button callback slot.
 */
package app.search.screen;

import app.text.ClickListener;
import app.util.Action;

import com.obsatro.navui.viewkit.NavArrivalPanelView;

public final class ModelCallbackRemover implements Action {
  public final ArrivalPanelScreen owner;
  public final ClickListener trailButtonListener;

  public ModelCallbackRemover(ArrivalPanelScreen arrivalPanelScreen, ClickListener clickListener) {
    this.owner = arrivalPanelScreen;
    this.trailButtonListener = clickListener;
  }

  @Override
  public final void execute() {
    // Removes only the listener given at construction from the screen given at construction; other
    // callbacks in that slot are not touched here.
    this.owner.screenModel.removeModelCallback(NavArrivalPanelView.ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_CLICK_LISTENER, this.trailButtonListener);
  }
}
