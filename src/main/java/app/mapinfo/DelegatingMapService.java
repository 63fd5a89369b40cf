package app.mapinfo;

import app.core.Location2;
import app.core.MapComponentException;
import app.core.MscContext;
import app.core.TaskContext;
import app.mapview.MapViewComponent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Adds optional delegate contexts to a base context; listener, map and location calls go to the
 * base only.
 */
public class DelegatingMapService
    implements TaskContext {

    /**
     * Copy-on-write, so delegates can be added or removed while clear, shutdown or getService is
     * iterating.
     */
    public final Set<TaskContext> delegates = new CopyOnWriteArraySet<>();

    public final TaskContext base;

    public DelegatingMapService(TaskContext service) {
        this.base = service;
    }

    /**
     * The base is cleared before the delegates; an exception from any of them stops the remaining
     * calls.
     */
    @Override public void clear() {
        base.clear();

        for (TaskContext delegate : delegates) {
            delegate.clear();
        }
    }

    @Override public <T extends MscContext> T getService(Class<T> serviceType) {
        // The first delegate that provides the service wins; the base is the fallback
        for (TaskContext delegate : delegates) {
            try {
                // A delegate returns its service unless it throws MapComponentException; any other
                // exception propagates without trying the base.
                return delegate.getService(serviceType);
            } catch (MapComponentException ignored) {}
        }

        // When no delegate provides the service, the base may throw MapComponentException itself.
        return base.getService(serviceType);
    }

    @Override public void removeMapInfoListener(MapInfoListener listener) {
        base.removeMapInfoListener(listener);
    }

    @Override public SystemAdaptation getSystemAdaptation() {
        return base.getSystemAdaptation();
    }

    @Override public MapInfoListener.MapInfo getMapInfo() {
        return base.getMapInfo();
    }

    @Override public void clientInBackground(boolean inBackground) {
        base.clientInBackground(inBackground);
    }

    @Override public void activateMap(MapInfoListener.MapInfo mapInfo) {
        base.activateMap(mapInfo);
    }

    @Override public void removeContextStateListener(TaskContext.ContextStateListener listener) {
        base.removeContextStateListener(listener);
    }

    @Override public void addContextStateListener(ContextStateListener listener) {
        base.addContextStateListener(listener);
    }

    @Override public MapViewComponent.MapItemResolver getMapItemResolver() {
        return base.getMapItemResolver();
    }

    @Override public void addMapInfoListener(MapInfoListener listener) {
        base.addMapInfoListener(listener);
    }

    @Override public Location2 retrieveLocation(String name) {
        return base.retrieveLocation(name);
    }

    @Override public boolean isReady() {
        return base.isReady();
    }

    /**
     * Shuts the base down first, then every delegate.
     */
    @Override public void shutdown() {
        base.shutdown();

        for (TaskContext delegate : delegates) {
            delegate.shutdown();
        }
    }
}
