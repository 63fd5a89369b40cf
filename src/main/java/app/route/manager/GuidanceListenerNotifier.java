/*
 * Forwards a list of route elements to every instruction listener registered on the guidance
 * manager, in that collection's iteration order, and serves as the navigation context that route
 * traffic code calls back into.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.guidance.instructions.RouteTrafficBase;

import java.util.List;

public final class GuidanceListenerNotifier implements RouteTrafficBase.NavigationContext {
  public final GuidanceManagerImpl guidanceManager;

  public final void notifySegments(List list) {
    for (RouteManagerInterface.InstructionListener instructionListener : guidanceManager.instructionListeners) {
      instructionListener.onRouteElements(list);
    }
  }

  public GuidanceListenerNotifier(GuidanceManagerImpl guidanceManagerImpl) {
    this.guidanceManager = guidanceManagerImpl;
  }
}
