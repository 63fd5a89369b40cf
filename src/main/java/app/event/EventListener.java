/*
 * Contract for an observable context that takes events and keyed property state, registers
 * reporters, and has finish, detach and active-state hooks.
 */
package app.event;

import app.context.ObservableContext;
import controller.ViewController;

public interface EventListener extends ObservableContext {
    void addReporter(ViewController controller);

    void logEvent(Event2 event);

    void put(PropertyKey key, Property2 property);

    void forceSendEvent(Event2 event);

    void removeState(PropertyKey key);

    void onFinish();

    void onDetach();

    void setActive(boolean active);
}
