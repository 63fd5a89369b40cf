package app.screens2;

import app.map.cache.MapStoreHost;

import java.util.concurrent.Callable;

/**
 * Looks up the map store service from the screen's services when called.
 */
public final class ProfileCallable implements Callable {
    public final MapScreen screen;

    public ProfileCallable(MapScreen mapScreen) {
        this.screen = mapScreen;
    }

    @Override
    public final Object call() {
        return (MapStoreHost) this.screen.services.getService(MapStoreHost.class);
    }
}
