/*
 * Predicate over safety locations. It passes an element only when the route element manager would
 * show it and the manager's version is below the element's end index. Its combinators delegate to
 * Predicates.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import app.safety.camera.SafetyLocation2;
import app.data.Predicate;
import app.data.Predicates;

public final class RouteElementFilter implements Predicate {

    public final RouteElementManagerImpl manager;

    public RouteElementFilter(RouteElementManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(Object o) {
        RouteElementManagerImpl safetyCameraService = manager;
        SafetyLocation2 element = (SafetyLocation2) o;
        // The show check runs first and short-circuits, so the version is compared only for
        // elements that pass it. For version 7, an element ending at 7 fails and one ending at 8
        // passes.
        return safetyCameraService.shouldShowElement(element) && safetyCameraService.version < element.getEndIndex();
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
