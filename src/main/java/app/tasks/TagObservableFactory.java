package app.tasks;

import m0.a.e0.b;

import o0.v.c.k;

/** Creates the per-tag subscription for one kind of proposed-route event. */
public final class TagObservableFactory extends o0.v.c.l implements o0.v.b.l<String, b> {
  public final int kind;
  public final Object owner;

  @Override
  public final b g(String tag) {
    b disposable;
    switch (kind) {
      case 0: {
        k.e(tag, "tag");
        m0.a.q observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeState(tag);
        OnTripPlanningEvent handler = new OnTripPlanningEvent((ProposedRoutePlanner) owner);
        disposable = observable
            .F(new FunctionConsumer(handler), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
        k.d(disposable, "proposedRouteManager.obs\u2026his::onTripPlanningEvent)");
        return disposable;
      }
      case 1: {
        k.e(tag, "tag");
        m0.a.q observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeItineraries(tag);
        OnRouteStateChange handler = new OnRouteStateChange((ProposedRoutePlanner) owner);
        disposable = observable
            .F(new FunctionConsumer(handler), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
        k.d(disposable, "proposedRouteManager.obs\u2026this::onRouteStateChange)");
        return disposable;
      }
      case 2: {
        k.e(tag, "tag");
        m0.a.q observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeRoutes(tag);
        OnRouteProposed handler = new OnRouteProposed((ProposedRoutePlanner) owner);
        disposable = observable
            .F(new FunctionConsumer(handler), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
        k.d(disposable, "proposedRouteManager.obs\u2026be(this::onRouteProposed)");
        return disposable;
      }
      case 3: {
        k.e(tag, "tag");
        m0.a.q observable = ((ProposedRoutePlanner) owner).proposedRouteManager.observeTrips(tag);
        OnTripDeleted handler = new OnTripDeleted((ProposedRoutePlanner) owner);
        disposable = observable
            .F(new FunctionConsumer(handler), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
        k.d(disposable, "proposedRouteManager.obs\u2026ribe(this::onTripDeleted)");
        return disposable;
      }
    }
    // An unknown kind ends in a NullPointerException from throw null.
    throw null;
  }

  /**
   * kind must be 0 to 3 and owner a ProposedRoutePlanner, or g fails when called.
   */
  public TagObservableFactory(int i, Object obj) {
    super(1);
    this.kind = i;
    this.owner = obj;
  }
}
