/*
 * Shows a non-cancelable "finding alternative routes" dialog when a trip is removed under the
 * comparison settings, and hands each new trip proposal to the consumer once. Four route-planning
 * listeners are built in the constructor and share two pieces of state: activeToast, the dialog
 * being shown, and lastTripId, the last trip passed on. Insertions, avoid changes, ready results
 * and execute all close the dialog. Both feature settings are reread from the settings store on
 * every check.
 */
package app.routes.comparison;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.AppContext;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.value.TripProposal;
import app.dialog.Dialog;
import app.reporting.SuggestionController;
import app.settings.NavigationHost;
import app.util.Action;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RouteComparisonNotifier implements Action {

    private final NavigationHost settings;
    /**
     * Called at most once per distinct trip id, through the status listener.
     */
    private final Function0<?> tripConsumer;

    private final RoutePlanningTask.RouteModifyListener tripListener;
    private final RoutePlanningTask.RouteOptionsListener routeListener;
    private final RoutePlanningTask.RouteStatusListener proposalListener;
    private final RoutePlanningTask.RouteResultListener routeProposalListener;

    private RoutePlanningTask routePlanningTask;

    /**
     * Starts empty and is reset to empty by a not-started proposal, so the same trip id can
     * trigger the consumer again afterwards.
     */
    private String lastTripId;
    /**
     * Non-null while the dialog is shown; a second removal does not open another one.
     */
    private Dialog activeToast;

    public RouteComparisonNotifier(AppContext appContext, final Function0<?> tripProposalConsumer) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(tripProposalConsumer, "tripProposalConsumer");
        this.tripConsumer = tripProposalConsumer;

        this.settings = appContext.getSystemPort();
        this.lastTripId = "";
        this.tripListener = new RoutePlanningTask.RouteModifyListener() {
            @Override
            public void onInserted(RoutePlanner trip, RoutePlanner.PlanningAction reason) {
                Intrinsics.checkNotNullParameter(trip, "trip");
                Intrinsics.checkNotNullParameter(reason, "reason");
                // A newly inserted trip ends the wait, so the dialog is closed.
                dismissToast();
            }

            @Override
            public void onRemoved(RoutePlanner trip, RoutePlanner.PlanningAction reason) {
                Intrinsics.checkNotNullParameter(trip, "trip");
                Intrinsics.checkNotNullParameter(reason, "reason");
                boolean needDialog;
                List routes;
                if (DebugFlags.DEBUG_UI) {
                    StringBuilder sb = new StringBuilder("showNotification: notificationEnabled = ");
                    sb.append(isComparisonPanelEnabled() && !isDynamicComparisonEnabled());
                    sb.append(", reason = ");
                    sb.append(reason);
                    sb.append(", trip = ");
                    sb.append(trip);
                    sb.toString();
                }
                // The dialog is wanted only when the comparison panel is on and dynamic comparison
                // is off.
                if (isComparisonPanelEnabled() && !isDynamicComparisonEnabled()) {
                    needDialog = true;
                } else {
                    needDialog = false;
                }
                // Replanning, waypoint edits and send-to-driver removals never show it.
                if (needDialog && !reason.isReplanning() && !reason.isWaypointEdit() &&
                        reason != RoutePlanner.PlanningAction.SEND_TO_DRIVER) {

                    routes = trip.getRouteSummaries();
                    Intrinsics.checkNotNullExpressionValue(routes, "trip.routePlans");
                    // An empty route list counts as not saved; the loop stops at the first saved
                    // route. For example, with three routes where the second is saved, the flag
                    // ends false and no dialog appears.
                    boolean areRoutesNotSaved = true;
                    if (!routes.isEmpty()) {
                        Iterator it = routes.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            if (((RouteRequest) it.next()).isSaved()) {
                                areRoutesNotSaved = false;
                                break;
                            }
                        }
                    }
                    if (areRoutesNotSaved && activeToast == null) {
                        // Built from the suggestion controller's snapshot as non-cancelable and
                        // not transient, then shown and stored so dismissToast can close it.
                        Dialog localD = settings.getViewModel(SuggestionController.class).getSnapshot()
                                .setMessage(R.string.navui_finding_alternative_routes)
                                .setCancelable(false).setTransientMode(false).build();
                        localD.show();
                        activeToast = localD;
                    }
                }
            }
        };
        // Only an avoid change closes the dialog; the other two callbacks just check their
        // arguments.
        this.routeListener = new RoutePlanningTask.RouteOptionsListener() {
            @Override
            public void onOptionChanged(RouteTask route, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode type, int value) {
                Intrinsics.checkNotNullParameter(route, "route");
                Intrinsics.checkNotNullParameter(type, "type");
            }

            @Override
            public void onAvoid(RouteTask route, EnumSet<PositionSample.RoadType> failedCriteria) {
                Intrinsics.checkNotNullParameter(route, "route");
                Intrinsics.checkNotNullParameter(failedCriteria, "failedCriteria");
            }

            @Override
            public void onAvoidChanged(int selection, EnumSet<PositionSample.RoadType> failedCriteria) {
                Intrinsics.checkNotNullParameter(failedCriteria, "failedCriteria");
                dismissToast();
            }
        };
        this.proposalListener = new RoutePlanningTask.RouteStatusListener() {
            @Override
            public void onStatusChange(final TripProposal proposals) {
                Intrinsics.checkNotNullParameter(proposals, "proposals");

                boolean hasProposal = false;
                if (DebugFlags.DEBUG_UI) {
                    StringBuilder sb = new StringBuilder("onTripProposal: panelEnabled = ");
                    sb.append(isComparisonPanelEnabled());
                    sb.append(",  ");
                    sb.append(proposals);
                    sb.toString();
                }
                // With the panel off, status changes are ignored.
                if (isComparisonPanelEnabled()) {
                    TripProposal.ProposalType proposalType = proposals.proposalType;
                    TripProposal.ProposalType noneType = TripProposal.ProposalType.NONE;
                    // Any type other than NONE counts as a proposal.
                    if (proposalType != noneType) {
                        hasProposal = true;
                    }
                    if (hasProposal) {
                        String tripId = proposals.tripId;
                        Intrinsics.checkNotNullExpressionValue(tripId, "proposal.tripId");
                        boolean complete = proposals.isComplete();
                        // The panel setting is read a second time here; if it now reads false, the
                        // call ends in IllegalArgumentException.
                        if (isComparisonPanelEnabled()) {
                            if (DebugFlags.DEBUG_UI) {
                                isDynamicComparisonEnabled();
                            }
                            // The consumer runs when the proposal is complete or dynamic
                            // comparison is on, and only for a new trip id. Two complete updates
                            // for the same trip invoke it once; the second just returns.
                            if ((complete || isDynamicComparisonEnabled()) && !Intrinsics.areEqual(tripId, lastTripId)) {
                                tripConsumer.invoke();
                                lastTripId = tripId;
                                return;
                            }
                            return;
                        }
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    // A NONE proposal must be not-started and carry an empty trip id; otherwise an
                    // exception is thrown. The empty id clears lastTripId.
                    if (proposals.isNotStarted()) {
                        String tripId = proposals.tripId;
                        Intrinsics.checkNotNullExpressionValue(tripId, "proposal.tripId");
                        if (!(tripId.length() == 0)) {
                            throw new IllegalArgumentException("TripID of the NONE proposal is always empty".toString());
                        } else {
                            lastTripId = "";
                            return;
                        }
                    } else {
                        throw new IllegalStateException("proposal state is not covered");
                    }
                }
            }
        };
        this.routeProposalListener = new RoutePlanningTask.RouteResultListener() {
            @Override
            public final void onResultReady(RoutePlanner trip) {
                // A ready route result closes the dialog.
                dismissToast();
            }
        };
    }

    @Override
    public void execute() {
        if (DebugFlags.DEBUG_UI) {

        }
        dismissToast();
    }

    /**
     * Cancels any shown dialog and always clears the field, so showing becomes possible again.
     */
    private void dismissToast() {
        if (activeToast != null) {
            if (DebugFlags.DEBUG_UI) {

            }
            activeToast.cancel();
        }
        activeToast = null;
    }

    /**
     * Both feature flags default to false when unset.
     */
    private boolean isDynamicComparisonEnabled() {
        return settings.getSettings("com.obsatro.navui.settings").getBoolean("com.obsatro.navui.setting.feature.dynamic_route_comparison", false);
    }

    private boolean isComparisonPanelEnabled() {
        return settings.getSettings("com.obsatro.navui.settings").getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel", false);
    }

}
