package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;

/**
 * Refreshes the background of the next-instruction view whenever its model changes.
 */
public final class NextInstructionUpdater implements Model.Listener {
  public final SigNextInstructionView view;

  @Override public final void onChanged() {
    // The color is recomputed before the background is applied.
    this.view.updateBackgroundColor();
    this.view.applyBackground();
  }

  public NextInstructionUpdater(SigNextInstructionView view) {
    this.view = view;
  }
}
