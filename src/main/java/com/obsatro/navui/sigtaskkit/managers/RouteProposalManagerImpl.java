/*
 * Turns the routes observed from RouteManager into route proposals and exposes them through
 * getRouteProposals. registerReflection hands the interface, implementation and dependencies to a
 * registry, and the constructor resolves RouteManager. startObserving runs each route through a
 * RouteProposalMapper, feeds the results into routeProposals and keeps the subscription in
 * disposables. stopObserving releases it through disposables before reporting the stop.
 */
package com.obsatro.navui.sigtaskkit.managers;

import io.a.d.h;

import java.util.Collections;

import com.obsatro.navui.taskkit.route.RouteProposal;

public class RouteProposalManagerImpl extends BaseManager implements
        RouteProposalManager {
    private static final BaseManager.Registration registration =
            new BaseManager.Registration(RouteProposalManager.class, RouteProposalManagerImpl.class);

    final RouteManager routeKit;

    /**
     * Seeded with an initial proposal of type NONE and an empty list, which callers get as the
     * starting value before any route is mapped.
     */
    private final io.a.k.a_2<RouteProposal> routeProposals =
            io.a.k.a_2
                    .a(new RouteProposal(
                            "",
                            Collections.emptyList(),
                            RouteProposal.Type.NONE));

    private final io.a.b.a_2 disposables =
            new io.a.b.a_2();

    static {
        // Runs when the class loads, so the RouteManager dependency is already on the shared
        // registration when registerReflection or the constructor reads it.
        registration.dependencies.add(RouteManager.class);
    }

    public static void registerReflection(com.obsatro.navui.sigtaskkit.reflection.registry.ManagerRegistry registry) {
        BaseManager.Registration registration = RouteProposalManagerImpl.registration;
        registry.register(registration.interfaceClass, registration.implementationClass,
                registration.optionalDependencies, registration.dependencies);
    }

    public RouteProposalManagerImpl(com.obsatro.navui.sigtaskkit.SigTaskContext taskKit, Manager.Config config) {
        super(taskKit, config);
        this.routeKit = registration.resolveDependency(taskKit, RouteManager.class);
    }

    @Override
    public final io.a.r<RouteProposal> getRouteProposals() {
        return routeProposals;
    }

    @Override
    protected final void startObserving() {
        // map the route stream to route proposals and publish them
        io.a.r routes = routeKit.observeRoutes();
        // The mapper is given this manager, and the check below fails with "mapper is null" if it
        // is missing.
        RouteProposalMapper mapper = new RouteProposalMapper(this);
        io.a.e.b.b_2.a(mapper, "mapper is null");
        io.a.r proposals = new io.a.e.e.e.ae<>(routes, mapper);
        // When hook j is set, the built proposal stream passes through it before it is subscribed;
        // otherwise it is used as is.
        h assemblyHook = io.a.h.a_2.j;
        // Each mapped proposal goes to routeProposals::b, and the resulting subscription is added
        // to disposables so stopObserving can release it.
        disposables.a((assemblyHook != null ? (io.a.r) io.a.h.a_2.a(assemblyHook, proposals) : proposals)
                .a(routeProposals::b, io.a.e.b.a_2.f,
                        io.a.e.b.a_2.c,
                        io.a.e.b.a_2.b()));
        // Reported only after the subscription has been added to disposables.
        notifyStarted();
    }

    @Override
    protected final void stopObserving() {
        disposables.b();
        notifyStopped();
    }

    @Override
    protected final void onResumeState() {
        // Resuming only reports the manager as started again; the subscription from startObserving
        // is left as it is.
        notifyStarted();
    }

    @Override
    protected final void onSuspend() {
        // we have nothing to suspend
    }

    @Override
    protected final String getManagerName() {
        return "TaskKit.Manager.RouteProposalManager";
    }

}
