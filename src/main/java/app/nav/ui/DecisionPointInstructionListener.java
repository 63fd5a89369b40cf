/*
 * Reacts to upcoming route elements by driving a DecisionPointController and writing the decision
 * point's display state into the controller's home model. A null element ends an active decision
 * point. An element whose instruction equals the controller's rejected alternative is ignored. Any
 * other element starts the decision point when needed and becomes the controller's current
 * decision point. Its formatted distance, signed time difference, alternative type and ETA-panel
 * divider state are then stored as home model attributes. All state is shared through fields of
 * the controller, which this listener reads and writes directly.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.core.value.Maneuver;
import app.navview.RouteAlternativeType;
import app.screens.NavTextUtils;
import app.text.quantity.QuantityDescriptor;
import app.util.DebugFlags;

public final class DecisionPointInstructionListener implements RouteElementsTask.ElementUpdateListener {
    /**
     * Controller whose decisionPoint, rejectedAlternative, homeModel, displaySettings and context
     * fields are read and written in place by onElementUpdate.
     */
    public final DecisionPointController presenter;

    public DecisionPointInstructionListener(DecisionPointController decisionPointController) {
        this.presenter = decisionPointController;
    }

    @Override // com.obsatro.navui.taskkit.route.RouteElementsTask.ElementUpdateListener
    public final void onElementUpdate(Maneuver newElement, int distanceToUpdatedInstructionInMeters) {
        DecisionPointController decisionPointController = this.presenter;
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("onUpcomingDecisionPointInstruction() instr: ").append(newElement).append(" remainingDistance: ").append(distanceToUpdatedInstructionInMeters);
        }
        // A null element means there is no upcoming decision point. finish() runs only while one
        // is held, so repeated nulls do nothing further.
        if (newElement == null) {
            if (decisionPointController.decisionPoint != null) {
                decisionPointController.finish();
            }
        } else if (!newElement.getInstruction().equals(decisionPointController.rejectedAlternative)) {
            // Reached only for a non-null element whose instruction differs from
            // rejectedAlternative; an element equal to it leaves every field and attribute
            // untouched. With a decision point already active, start() is skipped while the route
            // bar shows its zoomed-in decision point section, so such updates only refresh the
            // values below.
            if (decisionPointController.decisionPoint != null) {
                boolean shownRouteBarInDecisionPointMode = false;
                if (decisionPointController.homeModel != null) {
                    NavHomeView.Visibility2 routeBarVisibility = (NavHomeView.Visibility2) decisionPointController.homeModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY);
                    NavRouteBarView.RouteBarSection routeBarState = (NavRouteBarView.RouteBarSection) decisionPointController.homeModel.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE);
                    // Both conditions must hold. A visible route bar in any other section, or a
                    // hidden bar in this section, counts as not shown and leads to a restart.
                    shownRouteBarInDecisionPointMode = routeBarVisibility == NavHomeView.Visibility2.VISIBLE && routeBarState == NavRouteBarView.RouteBarSection.ZOOMED_IN_DECISION_POINT;
                }
                if (!shownRouteBarInDecisionPointMode) {
                    decisionPointController.rejectedAlternative = null;
                    decisionPointController.homeModel.putBoolean(NavHomeView.HomeViewAttribute.DECISION_POINT_IS_ON_SCREEN, true);
                    decisionPointController.start();
                }
            } else {
                // With no active decision point, the element always starts one, and any earlier
                // rejection is cleared first.
                decisionPointController.rejectedAlternative = null;
                decisionPointController.homeModel.putBoolean(NavHomeView.HomeViewAttribute.DECISION_POINT_IS_ON_SCREEN, true);
                decisionPointController.start();
            }
            // Stored before the reads below, which take the index and log text from the controller
            // field rather than from newElement.
            decisionPointController.decisionPoint = newElement;
            // The formatted text uses the raw distance, while the float attribute below is clamped
            // at zero. For example, -15 is formatted as given but stored as 0.0.
            QuantityDescriptor distance = decisionPointController.displaySettings.formatDistance(distanceToUpdatedInstructionInMeters);
            // The time difference is the negated index, formatted as a signed duration with its
            // sign shown. For example, an index of 90 is formatted from -90.
            QuantityDescriptor timeDifference = NavTextUtils.formatSignedDurationWithSign(-decisionPointController.decisionPoint.getIndex(), true);
            float nextDecisionMeters = (float) Math.max(distanceToUpdatedInstructionInMeters, 0);
            decisionPointController.homeModel.putFloat(NavHomeView.HomeViewAttribute.DECISION_POINT_CURRENT_DISTANCE_TO_NEXT_DECISION_POINT, nextDecisionMeters);
            decisionPointController.homeModel.putBoolean(NavHomeView.HomeViewAttribute.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT, true);
            // Each descriptor's value and unit are resolved to strings against the controller's
            // context and stored as two separate attributes.
            decisionPointController.homeModel.putString(NavHomeView.HomeViewAttribute.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_VALUE, distance.value.resolve(decisionPointController.context));
            decisionPointController.homeModel.putString(NavHomeView.HomeViewAttribute.DECISION_POINT_DISTANCE_TO_NEXT_DECISION_POINT_UNIT, distance.unit.resolve(decisionPointController.context));
            decisionPointController.homeModel.putString(NavHomeView.HomeViewAttribute.ALTERNATIVE_TIME_DIFFERENCE_VALUE, timeDifference.value.resolve(decisionPointController.context));
            decisionPointController.homeModel.putString(NavHomeView.HomeViewAttribute.ALTERNATIVE_TIME_DIFFERENCE_UNIT, timeDifference.unit.resolve(decisionPointController.context));
            Maneuver decisionPoint = decisionPointController.decisionPoint;
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("getType() decisionPoint[").append(decisionPoint).append("]");
            }
            RouteAlternativeType decisionPointType;
            // A negative index selects ALTERNATIVE_SLOWER_PRIMARY, while zero or a positive index
            // selects ALTERNATIVE_FASTER, so ALTERNATIVE_SLOWER_SECONDARY is never chosen here.
            if (decisionPoint.getIndex() < 0) {
                decisionPointType = RouteAlternativeType.ALTERNATIVE_SLOWER_PRIMARY;
            } else {
                decisionPointType = RouteAlternativeType.ALTERNATIVE_FASTER;
            }
            decisionPointController.homeModel.putEnum(NavHomeView.HomeViewAttribute.DECISION_POINT_DECISION_POINT_TYPE, decisionPointType);
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("getDividerState() decisionPointInstruction[").append(decisionPointController.decisionPoint).append("]");
            }
            NavEtaPanelView.TrafficState dividerState;
            // By position of the type in RouteAlternativeType
            switch (decisionPointType.ordinal()) {
                case 0:
                    dividerState = NavEtaPanelView.TrafficState.TIME_DIFF_ALTERNATIVE_FASTER;
                    break;
                case 1:
                    dividerState = NavEtaPanelView.TrafficState.TIME_DIFF_ALTERNATIVE_SLOWER_PRIMARY;
                    break;
                case 2:
                    dividerState = NavEtaPanelView.TrafficState.TIME_DIFF_ALTERNATIVE_SLOWER_SECONDARY;
                    break;
                // decisionPointType is always one of the two values chosen above. An ordinal
                // outside 0 to 2 throws here before any divider state is written.
                default:
                    throw new IllegalArgumentException("Unknown type. Got[" + decisionPointType + "]");
            }
            decisionPointController.homeModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DIVIDER_STATE, dividerState);
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("decisionPointType[").append(decisionPointType).append("] dividerState[").append(dividerState).append("]");
            }
        }
    }
}
