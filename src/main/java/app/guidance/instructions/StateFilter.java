/*
 * Predicate matching route elements of one element type, compared by identity, which for enum
 * constants means equality; and, not, or and xor combine it through Predicates.
 */
package app.guidance.instructions;

import app.data.Predicate;
import app.data.Predicates;
import app.core.value.RouteElement;

public final class StateFilter implements Predicate {
    public final RouteElement.RouteElementType state;

    @Override // app.data.Predicate
    public final boolean test(Object element) {
        return ((RouteElement) element).getElementType() == this.state;
    }

    public StateFilter(RouteElement.RouteElementType routeElementType) {
        this.state = routeElementType;
    }

    @Override // app.data.Predicate
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override // app.data.Predicate
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
