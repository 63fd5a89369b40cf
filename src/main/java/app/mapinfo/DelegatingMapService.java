/*
 * Wraps a base TaskContext and a set of delegate contexts. clear and shutdown go first to the base
 * and then to every delegate. Service lookup tries the delegates before the base. All other
 * methods forward only to the base. The delegates are held in a public CopyOnWriteArraySet, so
 * they can be added or removed while a loop runs. Each loop sees a snapshot, and a delegate added
 * twice is stored once.
 */
package app.mapinfo;

import app.core.Location2;
import app.core.MapComponentException;
import app.core.MscContext;
import app.core.TaskContext;
import app.mapview.MapViewComponent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DelegatingMapService
    implements TaskContext {

    public final Set<TaskContext> delegates = new CopyOnWriteArraySet<>();

    public final TaskContext base;

    public DelegatingMapService(TaskContext service) {
        this.base = service;
    }

    @Override public void clear() {
        // If base.clear throws, no delegate is cleared. shutdown follows the same order.
        base.clear();

        for (TaskContext delegate : delegates) {
            delegate.clear();
        }
    }

    @Override public <T extends MscContext> T getService(Class<T> serviceType) {
        // The first delegate that provides the service wins; the base is the fallback
        for (TaskContext delegate : delegates) {
            try {
                // A delegate without the service must throw MapComponentException so the lookup
                // moves on. Any other exception ends the lookup and reaches the caller, and so
                // does any return value, even null.
                return delegate.getService(serviceType);
            } catch (MapComponentException ignored) {}
        }

        // Reached only when there are no delegates or every delegate threw MapComponentException.
        // The base's result or exception is passed through unchanged.
        return base.getService(serviceType);
    }

    @Override public void removeStatusListener(LicenseStatus listener) {
        base.removeStatusListener(listener);
    }

    @Override public ContextServices getServices() {
        return base.getServices();
    }

    @Override public LicenseStatus.LicenseInfo getLicenseStatus() {
        return base.getLicenseStatus();
    }

    @Override public void setEnabled(boolean inBackground) {
        base.setEnabled(inBackground);
    }

    @Override public void addLicenseListener(LicenseStatus.LicenseInfo mapInfo) {
        base.addLicenseListener(mapInfo);
    }

    @Override public void removeListener(StateListener listener) {
        base.removeListener(listener);
    }

    @Override public void addListener(StateListener listener) {
        base.addListener(listener);
    }

    @Override public MapViewComponent.ListenerSet getMapState() {
        return base.getMapState();
    }

    @Override public void addStatusListener(LicenseStatus listener) {
        base.addStatusListener(listener);
    }

    @Override public Location2 getTask(String name) {
        return base.getTask(name);
    }

    @Override public boolean isActive() {
        return base.isActive();
    }

    @Override public void shutdown() {
        base.shutdown();

        for (TaskContext delegate : delegates) {
            delegate.shutdown();
        }
    }
}
