package app.screens2;

import app.map.cache.MapStoreHost;

import java.util.concurrent.Callable;

/**
 * Looks up the map store kit from the screen's kits when called (none: null).
 */
public final class ProfileCallable implements Callable {
    public final MapScreen screen;

    public ProfileCallable(MapScreen mapScreen) {
        this.screen = mapScreen;
    }

    @Override
    public final Object call() {
        return this.screen.getTheme().getKitAsync(MapStoreHost.class).orNull();
    }
}
