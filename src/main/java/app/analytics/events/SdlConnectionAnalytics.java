/*
 * Logs an "SDL connection succeeded" event each time the watched map view is shown while the
 * connection state is FULL. start stores the analytics listener and registers this object as a
 * view callback; stop unregisters it, and the connected flag keeps the registration to one at a
 * time.
 */
package app.analytics.events;

import app.connection.ConnectionManager;
import app.connection.ConnectionState;
import app.event.Event2;
import app.event.EventListener;
import app.event.Observer;
import app.map.listener.MapViewListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.sdl.bridge.SdlServiceManager;

public final class SdlConnectionAnalytics implements Observer, MapViewListener.ViewCallback {

    public final ConnectionManager settings;
    public EventListener analytics;
    public final MapViewListener sdlConnection;
    public boolean connected;

    public SdlConnectionAnalytics(ConnectionManager settings,
        MapViewListener sdlConnection) {
        this.sdlConnection = sdlConnection;
        this.settings = settings;
    }

    @Override
    public void onHidden() {
        // NO OP
    }

    @Override
    public void onShown() {
        // settings is read as an SdlServiceManager; any state other than FULL at the moment of
        // showing logs nothing.
        if (ConnectionState.FULL.equals(((SdlServiceManager) settings).getConnectionState())) {
            analytics.logEvent(
                Event2.of(
                    new CategoryProperty("General usage"),
                    new ActionProperty("SDL connection succeeded")));
        }
    }

    @Override
    public void onDismissed() {
        // NO OP
    }

    @Override
    public void start(final EventListener analytics) {
        this.analytics = analytics;
        // A second start only replaces the analytics listener and does not add the callback again.
        if (!connected) {
            sdlConnection.addViewCallback(this);
        }
        connected = true;
    }

    @Override
    public void stop() {
        if (connected) {
            sdlConnection.removeViewCallback(this);
        }
        connected = false;
    }
}
