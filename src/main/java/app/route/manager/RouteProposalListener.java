/*
 * Routing component contract for route proposals. Listeners for single proposals and for proposal
 * lists are added and removed in matching pairs. applyProposals takes route traffic incidents and
 * returns a boolean, and getCurrentProposal returns a TrafficServiceStatus. CompletionListener
 * offers a single onDone callback.
 */
package app.route.manager;

import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficServiceStatus;
import app.nav.client.tasks.traffic.RouteTrafficIncident;

import java.util.List;

public interface RouteProposalListener extends RoutingComponent {
	void addProposalListener(final ProposalListener listener);

	boolean applyProposals(final List<RouteTrafficIncident> updates);

	void addListListener(final ProposalListListener listener);

	TrafficServiceStatus getCurrentProposal();

	void removeProposalListener(final ProposalListener listener);

	void removeListListener(final ProposalListListener listener);
	public interface CompletionListener {
		void onDone();
	}

	public interface ProposalListener {
		void onProposal(final TrafficServiceStatus status);
	}

	public interface ProposalListListener {
		void onProposalList(final List<TrafficInfo> trafficInfos);
	}
}
