/*
 * On each route update, registers the presenter's route event listener with its route task and
 * redraws guidance for the stored next instruction, if there is one.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteInstruction;
import app.util.DebugFlags;

public final class RouteRefreshListener implements CurrentRouteTask.RouteUpdateListener {

    public final NextInstructionPresenter host;

    public RouteRefreshListener(NextInstructionPresenter NextInstructionPresenter) {
        this.host = NextInstructionPresenter;
    }

    @Override
    public final void onUpdate() {
        NextInstructionPresenter nextInstructionPresenter = this.host;
        // The tag name is fetched only when debug flags are on, and its value is discarded.
        if (DebugFlags.ENABLED) {
            nextInstructionPresenter.routeTask.getMscTagName();
        }
        nextInstructionPresenter.routeTask.addUpdateListener(nextInstructionPresenter.routeEventListener);
        RouteInstruction routeInstruction = nextInstructionPresenter.nextInstruction;
        // Without a stored instruction, no guidance update is made.
        if (routeInstruction != null) {
            nextInstructionPresenter.updateGuidance(routeInstruction, nextInstructionPresenter.simulationState);
        }
    }
}
