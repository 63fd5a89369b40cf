package app.event;

import app.context.ObservableContext;
import controller.ViewController;

/**
 * Callbacks for the attach, change and detach lifecycle of events and their properties. The
 * app's code reaches some members under several names; those are defaults that hand on to the
 * members an implementation writes.
 */
public interface EventListener extends ObservableContext {
    void addReporter(ViewController controller);

    void sendEvent(Event2 event);

    void putState(PropertyKey key, Property2 property);

    void forceSendEvent(Event2 event);

    void removeState(PropertyKey key);

    void onActive();

    void onInactive();

    void setActive(boolean active);

    default void onEvent(Event2 event) {
        sendEvent(event);
    }

    default void logEvent(Event2 event) {
        sendEvent(event);
    }

    default void track(Event2 event) {
        sendEvent(event);
    }

    default void post(Event2 event) {
        sendEvent(event);
    }

    default void send(Event2 event) {
        sendEvent(event);
    }

    default void report(Event2 event) {
        sendEvent(event);
    }

    default void dispatch(Event2 event) {
        sendEvent(event);
    }

    default void set(PropertyKey key, Property2 property) {
        putState(key, property);
    }

    default void put(PropertyKey key, Property2 property) {
        putState(key, property);
    }

    default void reset(PropertyKey key) {
        removeState(key);
    }

    default boolean isEnabled() {
        return isReady();
    }

    default void enable() {
        onActive();
    }

    default void disable() {
        onInactive();
    }
}
