/*
 * Queued listener event that, when executed, hands its stored value to its stored consumer. The
 * base class gets the target set and the token; the listeners argument is not kept.
 */
package app.core;

import app.data.ValueConsumer;

public final class ListenerNotifier extends ListenerSet.ListenerEvent {
    public final ValueConsumer listenerConsumer;
    public final Object value;

    public ListenerNotifier(ValueConsumer listenerConsumer, Object value, ListenerSet listeners, ListenerSet target, Object token) {
        super(target, token);
        this.listenerConsumer = listenerConsumer;
        this.value = value;
    }

    @Override
    public void execute() {
        listenerConsumer.accept(value);
    }
}
