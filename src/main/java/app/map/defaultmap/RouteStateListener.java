/*
 * Translates planning status updates into the camera policy's flags, refreshing the policy when
 * planning starts or partial results arrive and clearing flags when planning has not started.
 */
package app.map.defaultmap;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RouteKey;
import app.core.value.TripProposal;
import app.util.DebugFlags;

import java.util.Iterator;

public final class RouteStateListener implements RoutePlanningTask.RouteStatusListener {
	public final CameraFocusPolicy planner;

	@Override
	public final void onStatusChange(TripProposal proposals) {
		// The proposal type is tested before isComplete and isNotStarted, so START and PARTIAL
		// take precedence.
		if (proposals.proposalType == TripProposal.ProposalType.START) {
			this.planner.autoSwitchBlocked = true;
			this.planner.onResume();
		} else if (proposals.proposalType == TripProposal.ProposalType.PARTIAL) {
			this.planner.routeFocusAllowed = true;
			Iterator it = proposals.routeProposals.iterator();

			while(it.hasNext()) {
				RouteKey proposal = (RouteKey)it.next();
				// One active route among the proposals is enough to mark the overview active.
				if (proposal.route.isActive()) {
					this.planner.routeOverviewActive = true;
					break;
				}
			}
			this.planner.onResume();
		} else if (proposals.isComplete()) {
			if (DebugFlags.DEBUG_UI) {
				new StringBuilder("proposals.isComplete(), proposals.getRouteProposals() = ").append(proposals.routeProposals).toString();
			}

			// Stays true only when it was already true and no proposals came back; for example
			// pending with two proposals becomes false.
			this.planner.routeAlternativesPending = proposals.routeProposals.isEmpty() && this.planner.routeAlternativesPending;
		} else if (proposals.isNotStarted()) {
			// Clears the three flags that the START and PARTIAL branches set.
			this.planner.autoSwitchBlocked = false;
			this.planner.routeFocusAllowed = false;
			this.planner.routeOverviewActive = false;
		}
	}

	public RouteStateListener(CameraFocusPolicy planner) {
		this.planner = planner;
	}
}
