package app.event;

import app.context.ObservableContext;
import controller.ViewController;

/**
 * Callbacks for the attach, change and detach lifecycle of events and their properties.
 */
public interface EventListener extends ObservableContext {
    void onAttach(ViewController controller);

    void onEventAdded(Event2 event);

    void onPropertyChanged(PropertyKey key, Property2 property);

    void onEventRemoved(Event2 event);

    void onKeyChanged(PropertyKey key);

    void onFinish();

    void onDetach();
}
