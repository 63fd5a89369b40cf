package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.guidance.instructions.RouteTrafficBase;

import java.util.List;

/**
 * Forwards instruction updates to every registered listener, in iteration order.
 */
public final class GuidanceListenerNotifier implements RouteTrafficBase.NavigationContext {
  public final GuidanceManagerImpl guidanceManager;

  @Override
  public final void onInstructionsUpdated(List list) {
    // The listener collection is iterated without a lock here.
    for (RouteManagerInterface.RouteElementsCallback routeElementsCallback : guidanceManager.instructionListeners) {
      routeElementsCallback.onInstructionsUpdated(list);
    }
  }

  public GuidanceListenerNotifier(GuidanceManagerImpl guidanceManagerImpl) {
    this.guidanceManager = guidanceManagerImpl;
  }
}
