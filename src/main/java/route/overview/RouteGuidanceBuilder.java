/*
 * Fills a PaymentOptions object with one payment group per route step that has a usable turn
 * direction. The turn-direction enum and the toll payment-method enum are mapped to the view's
 * types. The state object comes from a supplier that is read once per build. routeSteps must be
 * assigned before build is called, or the state is returned untouched.
 */
package route.overview;

import app.ui.search.AppUtilsKt;
import app.core.value.RouteDetails;
import app.data.LazySupplier;
import app.navview.PaymentOptions;
import app.navview.ViewHost;
import app.guidance.instruction2.InstructionType;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RouteGuidanceBuilder {
    /**
     * The mapping uses the declaration order of TurnDirection, so reordering that enum changes the
     * result. Any ordinal above 8 throws IllegalArgumentException.
     */
    public static InstructionType toDirection(RouteDetails.TurnDirection direction) {
        switch (direction.ordinal()) {
            case 0:
                return InstructionType.STRAIGHT;
            case 1:
                return InstructionType.BEAR_RIGHT;
            case 2:
                return InstructionType.RIGHT;
            case 3:
                return InstructionType.SHARP_RIGHT;
            case 4:
                return InstructionType.U_TURN_RIGHT;
            case 5:
                return InstructionType.BEAR_LEFT;
            case 6:
                return InstructionType.LEFT;
            case 7:
                return InstructionType.SHARP_LEFT;
            case 8:
                return InstructionType.U_TURN_LEFT;
            default:
                throw new IllegalArgumentException("not recognized direction: " + direction);
        }
    }

    public RouteGuidanceBuilder(LazySupplier<PaymentOptions> stateProvider) {
        this.stateProvider = stateProvider;
    }

    /**
     * Fetches PaymentOptions from the view host each time get is called on the supplier.
     */
    public RouteGuidanceBuilder(ViewHost host) {
        Preconditions.requireNonNull(host);
        stateProvider = new ValueProvider(host);
    }

    public PaymentOptions build() {
        PaymentOptions state = stateProvider.get();
        List<RouteDetails> steps = routeSteps;
        // With no steps, the state comes back with no groups added.
        if (steps == null) {
            return state;
        }
        int size = steps.size();
        for (int i = 0; i < size; i++) {
            RouteDetails routeDetails = routeSteps.get(i);
            Set uturnDirections = routeDetails.getTurnDirections();
            Set allowedTurns = routeDetails.getAllowedTurns();
            boolean created = false;
            EnumSet paymentMethods = routeDetails.getPaymentMethods();
            // Collects every toll payment method of this step into a fresh EnumSet, which
            // TollPaymentTypeMapper fills as a side effect of map.
            EnumSet<PaymentOptions.PaymentType> of = EnumSet.noneOf(PaymentOptions.PaymentType.class);
            AppUtilsKt.map(paymentMethods, new TollPaymentTypeMapper(of));
            Set uturnAllowedTurns = Collections.emptySet();
            // A direction found in both sets is added with both flags true, and further checks for
            // the step are skipped.
            if (!allowedTurns.isEmpty() && !uturnAllowedTurns.isEmpty()) {
                Set uturnsToAdd = EnumSet.copyOf(allowedTurns);
                uturnsToAdd.retainAll(uturnAllowedTurns);
                RouteDetails.TurnDirection firstUturn = (RouteDetails.TurnDirection) NavUtils.firstOrNull(uturnsToAdd);
                if (firstUturn != null) {
                    state.createPaymentGroup(toDirection(firstUturn), true, true, of);
                    created = true;
                }
            }
            // In order of preference, the first allowed turn gives flags (true, false), the first
            // u-turn-allowed turn gives (false, true), and the first listed turn direction gives
            // (false, false). A step with none of these adds no group.
            if (!created) {
                if (!allowedTurns.isEmpty()) {
                    state.createPaymentGroup(toDirection((RouteDetails.TurnDirection) NavUtils.firstOrNull(allowedTurns)), true, false, of);
                } else if (!uturnAllowedTurns.isEmpty()) {
                    state.createPaymentGroup(toDirection((RouteDetails.TurnDirection) NavUtils.firstOrNull(uturnAllowedTurns)), false, true, of);
                } else if (!uturnDirections.isEmpty()) {
                    state.createPaymentGroup(toDirection((RouteDetails.TurnDirection) NavUtils.firstOrNull(uturnDirections)), false, false, of);
                } else {
                    boolean warn = DebugFlags.WARNING_LOGGING;
                }
            }
        }
        return state;
    }

    /**
     * Read once at the start of each build, so a memoizing supplier makes every build share the
     * same state object.
     */
    public final LazySupplier<PaymentOptions> stateProvider;
    /**
     * Steps processed by build in list order. The field can be null.
     */
    public List<RouteDetails> routeSteps;
}
