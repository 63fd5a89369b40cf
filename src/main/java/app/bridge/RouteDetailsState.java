/*
 * Navigation-mode state seeded from the controller's interactionMode. A UnitChangeForwarder on the
 * controller's stateListeners keeps it in step, and ViewListenerRemover removes the forwarder on
 * disposal.
 */
package app.bridge;

import app.nav.ui.MapInteractionController;
import app.navview.NavigationMode;
import app.model.StateHolder;

public class RouteDetailsState extends StateHolder<NavigationMode> {

  public RouteDetailsState(MapInteractionController controller) {
    super(controller.interactionMode);

    UnitChangeForwarder stateListener = new UnitChangeForwarder(this, controller);
    controller.stateListeners.add(stateListener);
    // Runs the forwarder once right after registering, without waiting for a controller change.
    stateListener.onStateChanged(false, false);
    disposables.add(new ViewListenerRemover(controller, stateListener));
  }

}
