/*
 * Application callback that, when onDone fires, clears the tag registered on the activity host. It
 * then marks the controller, which must be a MapScreen, as ready and asks it to initialize.
 * SystemManager calls onDone when the app enters the foreground, or at once on registration if it
 * is already there.
 */
package app.screen;

import app.screens2.MapScreen;
import app.settings.ApplicationHost;
import app.settings.NavigationHost;

import java.util.Objects;

public final class ReadyCallback implements ApplicationHost.ApplicationCallback {
    public final NavigationHost.Tag controller;
    public final NavActivityHost host;

    public ReadyCallback(NavActivityHost navActivityHost, NavigationHost.Tag navigationHost) {
        this.host = navActivityHost;
        this.controller = navigationHost;
    }

    @Override
    public final void onDone() {
        NavActivityHost navActivityHost = this.host;
        NavigationHost.Tag tag = this.controller;
        Objects.requireNonNull(navActivityHost);
        MapScreen mapScreen = (MapScreen) tag;
        navActivityHost.registerTag(null);
        mapScreen.ready = true;
        mapScreen.maybeInitialize();
    }
}
