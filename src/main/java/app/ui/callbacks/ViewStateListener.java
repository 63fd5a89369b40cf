/*
 * Contract for an observable context that tracks view state: handlers can be added and removed,
 * and each handler offers a success callback and a failure callback.
 */
package app.ui.callbacks;

import app.context.ObservableContext;

public interface ViewStateListener extends ObservableContext {

    void addHandler(ViewStateHandler handler);
    void removeHandler(ViewStateHandler handler);
    void start();
    void reset();
    boolean isActive();

    interface ViewStateHandler {
        void onSuccess();

        void onFailure();
    }
}
