/*
 * A singleton RxJava predicate that passes only route segment holders whose route type is INVALID.
 */
package app.route.manager;

import app.core.value.RouteTask;
import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import io.reactivex.functions.Predicate;

public final class InvalidStateFilter implements Predicate {

    public static final InvalidStateFilter INSTANCE = new InvalidStateFilter();

    @Override
    public final boolean test(final Object obj) {
        // Any other input type throws ClassCastException; the comparison is by identity, which is
        // exact for enum constants.
        RouteSegmentHolder holder = (RouteSegmentHolder) obj;
        RouteManagerBase.ManagerRegistration registration = GuidanceManagerImpl.REGISTRY;
        return holder.routeType == RouteTask.RouteTaskState.INVALID;
    }
}
