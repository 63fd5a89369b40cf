package app.context.events.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus: an event posted on it reaches every registered subscriber of its class.
 */
public final class EventBusHolder {

    public static final Bus bus = new Bus(ThreadEnforcer.ANY);

    private EventBusHolder() {
    }
}
