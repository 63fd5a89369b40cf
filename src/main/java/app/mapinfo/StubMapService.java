/*
 * Abstract base for TaskContext implementations that support only part of the interface. Every
 * method it overrides throws UnsupportedOperationException with a message naming the operation, so
 * a subclass overrides only the operations it provides. It does not implement clear, getService or
 * shutdown, which come from subclasses.
 */
package app.mapinfo;

import app.core.Location2;
import app.core.TaskContext;
import app.mapview.MapViewComponent;

public abstract class StubMapService
    implements TaskContext {

    @Override public void addLicenseListener(LicenseStatus.LicenseInfo mapInfo) {
        // The messages use their own operation names rather than the Java method names, so trace a
        // failure by its message text.
        throw new UnsupportedOperationException("activateMap() is not supported.");
    }

    @Override public void addStatusListener(LicenseStatus listener) {
        throw new UnsupportedOperationException("addMapInfoListener() is not supported.");
    }

    @Override public void addListener(StateListener listener) {
        throw new UnsupportedOperationException("addContextStateListener() is not supported.");
    }

    @Override public Location2 getTask(String name) {
        throw new UnsupportedOperationException("retrieveLocation() is not supported.");
    }

    /**
     * Even this status check throws, so callers cannot probe a stub to find out whether it is
     * ready.
     */
    @Override public boolean isActive() {
        throw new UnsupportedOperationException("isReady() is not supported.");
    }

    @Override public MapViewComponent.ListenerSet getMapState() {
        throw new UnsupportedOperationException("getMapItemResolver() is not supported.");
    }

    @Override public void removeListener(StateListener listener) {
        throw new UnsupportedOperationException("removeContextStateListener() is not supported.");
    }

    @Override public void setEnabled(boolean inBackground) {
        throw new UnsupportedOperationException("clientInBackground() is not supported.");
    }

    @Override public LicenseStatus.LicenseInfo getLicenseStatus() {
        throw new UnsupportedOperationException("getMapInfo() is not supported.");
    }

    @Override public void removeStatusListener(LicenseStatus listener) {
        throw new UnsupportedOperationException("removeMapInfoListener() is not supported.");
    }

    @Override public ContextServices getServices() {
        throw new UnsupportedOperationException("getSystemAdaptation() is not supported.");
    }
}
