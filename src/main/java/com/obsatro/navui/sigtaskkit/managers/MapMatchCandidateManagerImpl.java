/*
 * Passes listener registrations and match requests straight to a map-match task that it resolves
 * from the registry at construction. Each interface method makes exactly one call, and the method
 * names do not match the action taken. For example, onLocationSaved removes a candidate listener
 * and onLocationRemoved adds one. The manager keeps no state of its own.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.tasks.TaskContext;
import app.task.listener.MapMatchListener;
import app.route.manager.LocationEventListener;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;

public final class MapMatchCandidateManagerImpl extends RouteManagerBase implements LocationEventListener {

    /**
     * Registers this class under LocationEventListener and declares the map-match task as an
     * internal dependency, which the constructor then fetches with getInternal.
     */
    public static final ManagerRegistration managerDescriptor = new ManagerRegistration(
            LocationEventListener.class, MapMatchCandidateManagerImpl.class
    );
    static {
        managerDescriptor.internalDependencies.add(MapMatchListener.class);
    }
    public final MapMatchListener matchCandidateService;

    public MapMatchCandidateManagerImpl(TaskContext aContext, RoutingComponent.ComponentStateListener aListener) {
        super(aContext, aListener);

        matchCandidateService = managerDescriptor.getInternal(aContext, MapMatchListener.class);
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.MapMatchCandidateManager";
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onLocationSaved(MapMatchListener.CandidateListener listener) {
        // Unregisters the candidate listener; adding it happens in onLocationRemoved.
        matchCandidateService.removeCandidateListener(listener);
    }

    @Override
    public void onLocationRemoved(MapMatchListener.CandidateListener listener) {
        matchCandidateService.addCandidateListener(listener);
    }

    @Override
    public void onLocationsChanged(MapMatchListener.MapMatchStatusListener listener) {
        // Attaches a status listener; onLocationUpdated detaches it.
        matchCandidateService.attachMapMatchListener(listener);
    }

    @Override
    public void onLocationError(MapMatchListener.MapMatchResultCallback listener) {
        matchCandidateService.addResultListener(listener);
    }

    @Override
    public void onLocationUpdated(MapMatchListener.MapMatchStatusListener listener) {
        matchCandidateService.detachMapMatchListener(listener);
    }

    @Override
    public void onLocationProgress(MapMatchListener.MapMatchCallback listener, int characteristics) {
        // Starts a map-match request, passing the characteristics value through unchanged.
        matchCandidateService.requestMapMatch(listener, characteristics);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onInitialize() {
        onActivate();

    }


    @Override
    public void onStop() { }
}
