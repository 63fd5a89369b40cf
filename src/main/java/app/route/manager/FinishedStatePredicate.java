/*
 * A stateless RxJava filter, shared through INSTANCE, that passes only planning events whose
 * status is FINISHED. Input that is not a PlanningEvent fails the cast.
 */
package app.route.manager;

import app.core.value.RoutePlanner.PlanningEvent;

import io.reactivex.functions.Predicate;

public final class FinishedStatePredicate implements Predicate {
   public static final FinishedStatePredicate INSTANCE = new FinishedStatePredicate();

   @Override
   public final boolean test(Object t) {
      return ((PlanningEvent) t).status == PlanningEvent.PlanningStatus.FINISHED;
   }
}
