/*
 * Holds a trip's proposed route keys, together with how far proposing has got and a planning
 * action that may still be pending. empty() gives the starting value, and isComplete and
 * isNotStarted read the proposal type, so empty().isNotStarted() is true. equals and hashCode use
 * all four fields.
 */
package app.core.value;

import app.data.Maybe;

import java.util.Collections;
import java.util.List;

/**
 * An immutable value class holding the route proposals of a trip, the proposal type and the
 * pending planning action.
 */
public final class TripProposal {

  public final String tripId;
  public final List<RouteKey> routeProposals;
  public final ProposalType proposalType;
  public final Maybe<RoutePlanner.PlanningAction> pendingAction;

  public TripProposal(String tripId, List<RouteKey> routeProposals, ProposalType proposalType, Maybe<RoutePlanner.PlanningAction> pendingAction) {
    this.tripId = tripId;
    this.routeProposals = routeProposals;
    this.proposalType = proposalType;
    this.pendingAction = pendingAction;
  }

  public static TripProposal empty() {
    // The list from Collections.emptyList cannot be modified, and the empty trip id makes this
    // value equal to any other TripProposal built the same way.
    return new TripProposal("", Collections.emptyList(), ProposalType.NONE, Maybe.NOTHING);
  }

  public boolean isComplete() {
    return proposalType == ProposalType.COMPLETE;
  }

  public boolean isNotStarted() {
    return proposalType == ProposalType.NONE;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TripProposal that = (TripProposal) o;

    // Calls equals on tripId, the list and pendingAction directly, so these fields must not be
    // null when compared.
    return tripId.equals(that.tripId)
        && routeProposals.equals(that.routeProposals)
        && proposalType == that.proposalType
        && pendingAction.equals(that.pendingAction);
  }

  @Override
  public int hashCode() {
    int result = tripId.hashCode();
    result = 31 * result + routeProposals.hashCode();
    result = 31 * result + proposalType.hashCode();
    result = 31 * result + pendingAction.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "TripProposal{"
        + "mTripId=" + tripId
        + ", mRouteProposals=" + routeProposals
        + ", mProposalType=" + proposalType
        + '}';
  }

  public enum ProposalType {
    NONE,
    START,
    PARTIAL,
    COMPLETE
  }
}
