/*
 * Tests whether a given PlanState equals the target captured at construction, using the
 * candidate's equals method. The and, not, or and xor methods build combined predicates through
 * Predicates, with this predicate as the first operand.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;

public final class EqualityPredicate implements Predicate {
    public final PlanState target;

    public EqualityPredicate(PlanState target) {
        this.target = target;
    }

    /**
     * A non-PlanState argument fails the cast. A null argument fails when equals is called on it.
     */
    @Override
    public final boolean test(Object obj) {
        PlanState target = this.target;
        PlanState proposal = (PlanState) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = ClRouteManagerImpl.ROUTE_MANAGER_TYPE;
        return proposal.equals(target);
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
