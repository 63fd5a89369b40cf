package app.welnenix.connection;

import app.context.AppContext;

/**
 * Contract for a source that delivers AppContext events to added callbacks and reports whether it
 * is active.
 */
public interface Observer {
    void addCallback(Callback2 cb);

    void removeCallback(Callback2 cb);

    boolean isActive();

    public interface Callback2 {
        public void onEvent(AppContext event);
    }
}
