package app.route.manager;

import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficServiceStatus;
import app.nav.client.tasks.traffic.RouteTrafficIncident;

import java.util.List;

/**
 * Registration for proposal and proposal-list listeners, plus applying traffic incidents and
 * reading the current proposal.
 */
public interface RouteProposalListener extends RoutingComponent {
	void addProposalListener(final ProposalListener p0);

	boolean applyProposals(final List<RouteTrafficIncident> p0);

	void addListListener(final ProposalListListener p0);

	TrafficServiceStatus getCurrentProposal();

	void removeProposalListener(final ProposalListener p0);

	void removeListListener(final ProposalListListener p0);
	/**
	 * Notified once an operation has finished.
	 */
	public interface CompletionListener {
		void onDone();
	}

	public interface ProposalListener {
		void onProposal(final TrafficServiceStatus p0);
	}

	public interface ProposalListListener {
		void onProposalList(final List<TrafficInfo> p0);
	}
}
