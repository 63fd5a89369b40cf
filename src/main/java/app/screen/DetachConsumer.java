package app.screen;

import app.context.events.StateListener;
import app.data.ValueConsumer;

/**
 * Tells a state listener that the activity is gone: the counterpart of ActivityConsumer.
 */
public final class DetachConsumer implements ValueConsumer {
    public static final DetachConsumer INSTANCE = new DetachConsumer();

    @Override
    public final void accept(Object value) {
        ((StateListener) value).onStateChanged(new ActivityHolder(null));
    }
}
