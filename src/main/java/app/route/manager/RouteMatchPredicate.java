/*
 * An RxJava filter over RouteSegmentHolder values that passes holders whose route equals the route
 * captured at construction.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.route.plan.PlannedRoute;

import io.reactivex.functions.Predicate;

public final class RouteMatchPredicate implements Predicate {
   public final PlannedRoute routeKey;
   @Override
   public final boolean test(Object t) {
      PlannedRoute route = this.routeKey;
      RouteSegmentHolder holder = (RouteSegmentHolder) t;
      RouteManagerBase.ManagerRegistration type = ClRouteManagerImpl.ROUTE_MANAGER_TYPE;
      // The captured route's equals is called, so that route must not be null. Input that is not a
      // RouteSegmentHolder fails the cast.
      return route.equals(holder.route);
   }

   public RouteMatchPredicate(PlannedRoute routeKey) {
      this.routeKey = routeKey;
   }
}
