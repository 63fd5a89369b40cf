/*
 * Works as a one-argument function from tag to Disposable, with kind choosing which TripQuery
 * stream of the owning ProposedRoutePlanner to subscribe. Each branch binds a new handler to the
 * owner, wraps it in a FunctionConsumer and subscribes with RxJava's default completion and
 * subscription hooks. The returned subscription is what a TagObserverRegistry stores for that tag.
 * The owner is held as Object and cast on each call, so it must be a ProposedRoutePlanner.
 */
package app.tasks;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

/** Creates the per-tag subscription for one kind of proposed-route event. */
public final class TagObservableFactory extends kotlin.jvm.internal.Lambda<Disposable> implements kotlin.jvm.functions.Function1<String, Disposable> {
  /**
   * Values 0 to 3 are the only ones handled; any other kind falls out of the switch to throw null,
   * which raises NullPointerException on invoke, not at construction.
   */
  public final int kind;
  public final Object owner;

  @Override
  public final Disposable invoke(String tag) {
    Disposable disposable;
    switch (kind) {
      // Kind 0 serves the planner's tripPlanningEvents registry.
      case 0: {
        Intrinsics.checkNotNullParameter(tag, "tag");
        io.reactivex.Observable observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeState(tag);
        TripPlanningEventHandler handler = new TripPlanningEventHandler((ProposedRoutePlanner) owner);
        disposable = observable
            .subscribe(new FunctionConsumer(handler), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "proposedRouteManager.obs\u2026his::onTripPlanningEvent)");
        return disposable;
      }
      // Kind 1 serves routeStateEvents.
      case 1: {
        Intrinsics.checkNotNullParameter(tag, "tag");
        io.reactivex.Observable observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeItineraries(tag);
        RouteStateChangeHandler handler = new RouteStateChangeHandler((ProposedRoutePlanner) owner);
        disposable = observable
            .subscribe(new FunctionConsumer(handler), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "proposedRouteManager.obs\u2026this::onRouteStateChange)");
        return disposable;
      }
      // Kind 2 serves routeProposedEvents.
      case 2: {
        Intrinsics.checkNotNullParameter(tag, "tag");
        io.reactivex.Observable observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeRoutes(tag);
        RouteProposedHandler handler = new RouteProposedHandler((ProposedRoutePlanner) owner);
        disposable = observable
            .subscribe(new FunctionConsumer(handler), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "proposedRouteManager.obs\u2026be(this::onRouteProposed)");
        return disposable;
      }
      // Kind 3 serves tripDeletedEvents, the registry used by addRouteResultListener.
      case 3: {
        Intrinsics.checkNotNullParameter(tag, "tag");
        io.reactivex.Observable observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeTrips(tag);
        TripDeletedHandler handler = new TripDeletedHandler((ProposedRoutePlanner) owner);
        disposable = observable
            .subscribe(new FunctionConsumer(handler), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "proposedRouteManager.obs\u2026ribe(this::onTripDeleted)");
        return disposable;
      }
    }
    throw null;
  }

  public TagObservableFactory(int i, Object obj) {
    // Declares the lambda's arity as one, matching Function1.
    super(1);
    this.kind = i;
    this.owner = obj;
  }
}
