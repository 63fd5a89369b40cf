package app.mapinfo;

import app.core.Location2;
import app.core.TaskContext;
import app.mapview.MapViewComponent;

/**
 * Base for TaskContext implementations that override only what they need; every method shown
 * throws UnsupportedOperationException, including isReady, so callers must not probe an
 * unimplemented stub.
 */
public abstract class StubMapService
    implements TaskContext {

    @Override public void activateMap(MapInfoListener.MapInfo mapInfo) {
        throw new UnsupportedOperationException("activateMap() is not supported.");
    }

    @Override public void addMapInfoListener(MapInfoListener listener) {
        throw new UnsupportedOperationException("addMapInfoListener() is not supported.");
    }

    @Override public void addContextStateListener(ContextStateListener listener) {
        throw new UnsupportedOperationException("addContextStateListener() is not supported.");
    }

    @Override public Location2 retrieveLocation(String name) {
        throw new UnsupportedOperationException("retrieveLocation() is not supported.");
    }

    @Override public boolean isReady() {
        throw new UnsupportedOperationException("isReady() is not supported.");
    }

    @Override public MapViewComponent.MapItemResolver getMapItemResolver() {
        throw new UnsupportedOperationException("getMapItemResolver() is not supported.");
    }

    @Override public void removeContextStateListener(ContextStateListener listener) {
        throw new UnsupportedOperationException("removeContextStateListener() is not supported.");
    }

    @Override public void clientInBackground(boolean inBackground) {
        throw new UnsupportedOperationException("clientInBackground() is not supported.");
    }

    @Override public MapInfoListener.MapInfo getMapInfo() {
        throw new UnsupportedOperationException("getMapInfo() is not supported.");
    }

    @Override public void removeMapInfoListener(MapInfoListener listener) {
        throw new UnsupportedOperationException("removeMapInfoListener() is not supported.");
    }

    @Override public SystemAdaptation getSystemAdaptation() {
        throw new UnsupportedOperationException("getSystemAdaptation() is not supported.");
    }
}
