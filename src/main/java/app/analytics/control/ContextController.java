package app.analytics.control;

import app.context.ObservableContext;

/**
 * Observable context that also manages actions, boolean listeners, and start and stop.
 */
public interface ContextController extends ObservableContext {

    void addAction(Action action);

    void removeAction(Action event);

    void stop();

    void start();

    void addBoolListener(BooleanCallback callback);

    void removeBoolListener(BooleanCallback callback);
}
